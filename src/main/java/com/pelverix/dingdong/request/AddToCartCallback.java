/*
 * Reports a single add-to-cart reply by broadcast instead of a callback. Status 1 posts a
 * CartEvent "add_success" on the default EventBus, and status 0 shows the server's "info" as a
 * toast. Network failures and other statuses do nothing, so subscribers hear only about success.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.CartEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class AddToCartCallback implements ApiService.ResponseCallback {
    /**
     * Network failures are dropped with no event or toast.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("addToCart", response.toString());
        if (response.optInt("status") == 0) {
            Toast.makeText(BaseApplication.getContext(), response.optString("info"), Toast.LENGTH_SHORT).show();
            NoOpHelper.discard("addToCart", response.optString("info"));
        }
        if (response.optInt("status") != 1) return;
        EventBus.getDefault().post(new CartEvent("add_success"));
        NoOpHelper.discard("addToCart", "successful！");
    }
}
