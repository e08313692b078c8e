/*
 * Handles the order-submission reply. Status 1 parses the data field into a PayEvent, keys it
 * PayEvent.ORDER_CONFIRM and posts it. Status 0 toasts the server's info text, and transport
 * failures do nothing.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.PayEvent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class SubmitOrderCallback implements ApiService.ResponseCallback {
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
            // The payment callbacks parse the same way but tag with setType. Here setKey marks the
            // event as an order confirmation, and whatever setKey returns is posted.
            PayEvent payEvent = gson.fromJson(data, PayEvent.class);
            EventBus.getDefault().post(
                    payEvent.setKey(PayEvent.ORDER_CONFIRM));
            NoOpHelper.discard("submitOrder", "successful！");
        }
    }

    @Override
    public void onFailure() {
    }
}
