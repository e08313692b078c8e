package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Reports the device-token upload with no user-visible result; no outcome shows a toast or posts
 * an event.
 */
final class SendDeviceTokenCallback implements ApiService.ResponseCallback {
    @Override
    public void onFailure() {
        NoOpHelper.discard("sendDeviceToken", "failed！");
    }

    @Override
    public void onSuccess(int paramInt, Header[] paramArrayOfi_2, JSONObject paramJSONObject) {
        NoOpHelper.discard("DaoManager", paramJSONObject.toString());
        if (paramJSONObject.optInt("status") == 0) {
            NoOpHelper.discard("sendDeviceToken", paramJSONObject.optString("info"));
        }
        while (paramJSONObject.optInt("status") != 1) return;
        NoOpHelper.discard("sendDeviceToken", "successful！");
    }
}
