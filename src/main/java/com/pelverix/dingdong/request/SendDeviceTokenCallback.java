/*
 * Handles the reply to a device token upload without telling any caller or the UI. Failure, status
 * 0 and status 1 each only pass a label and text to NoOpHelper.discard, and nothing is stored or
 * retried.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

final class SendDeviceTokenCallback implements ApiService.ResponseCallback {
    @Override
    public void onFailure() {
        NoOpHelper.discard("sendDeviceToken", "failed！");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("DaoManager", response.toString());
        if (response.optInt("status") == 0) {
            NoOpHelper.discard("sendDeviceToken", response.optString("info"));
        }
        if (response.optInt("status") != 1) return;
        NoOpHelper.discard("sendDeviceToken", "successful！");
    }
}
