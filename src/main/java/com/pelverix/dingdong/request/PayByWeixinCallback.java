/*
 * Handles the reply to a payment request. Status 1 parses the data field into a PayEvent and posts
 * it, and status 0 toasts the server's info text. A transport failure does nothing at all.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.PayEvent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Works like PayByAlipayCallback, but tags the PayEvent with type 2.
 */
final class PayByWeixinCallback implements ApiService.ResponseCallback {
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("submitOrder",
                response.toString());
        if (response.optInt("status") == 0) {
            Toast.makeText(BaseApplication.getInstance(),
                    response.optString("info"), Toast.LENGTH_SHORT)
                    .show();
            NoOpHelper.discard("submitOrder",
                    response.optString("info"));
        } else if (response.optInt("status") == 1) {
            // 成功
            String data = response.optString("data");
            Gson gson = new Gson();
            // Gson fills the PayEvent fields whose names match keys in the data object and skips
            // keys that have no matching field.
            PayEvent payEvent = gson.fromJson(data, PayEvent.class);
            EventBus.getDefault().post(
                    payEvent.setType(2));
            NoOpHelper.discard("submitOrder", "successful！");
        }
    }

    /**
     * Unlike PayByAlipayCallback, this does not pass a transport failure to NoOpHelper.discard.
     */
    @Override
    public void onFailure() {
    }
}
