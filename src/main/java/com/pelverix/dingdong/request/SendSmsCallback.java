/*
 * Handles the SMS-sending reply by passing its outcome to NoOpHelper.discard only; no toast or
 * event follows for any status or failure.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

final class SendSmsCallback implements ApiService.ResponseCallback {
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (response.optInt("status") == 0) {
            NoOpHelper.discard("sendSMS",
                    response.optString("info"));
        } else if (response.optInt("status") == 1) {
            NoOpHelper.discard("sendSMS", "sendSMS successful！");
        }
    }

    @Override
    public void onFailure() {
        // 发送失败处理
        NoOpHelper.discard("sendSMS", "sendSMS failed！");
    }
}
