/*
 * Handles replies the same way as AddMuchToCartCallback. Network failure and status 0 call
 * onFailure, and status 0 also toasts the "info" text. Status 1 calls onResult(0), and any other
 * status is ignored.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.callback.ResultCallback;

import org.json.JSONObject;

final class AddMuchToCartListener implements ApiService.ResponseCallback {
    final ResultCallback callback;

    AddMuchToCartListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        this.callback.onFailure();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("addMuchToCart", response.toString());
        // A reply without a status reads as 0 through optInt, so it takes the failure branch.
        if (response.optInt("status") == 0) {
            this.callback.onFailure();
            Toast.makeText(BaseApplication.getContext(), response.optString("info"), Toast.LENGTH_SHORT).show();
            NoOpHelper.discard("addMuchToCart", response.optString("info"));
        }
        if (response.optInt("status") != 1) return;
        this.callback.onResult(0);
    }
}
