/*
 * Response handler for an add-to-cart request that carries a count alongside its ResultCallback.
 * On a network failure it forwards onFailure. On a reply it reads status: 0 shows the server's
 * info text as a toast and reports failure, while 1 reports success by passing the stored count to
 * onResult.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.callback.ResultCallback;

import org.json.JSONObject;

/**
 * Hands the requested count change back through ResultCallback.
 */
final class AddToCartWithCountCallback implements ApiService.ResponseCallback {
    final ResultCallback callback;
    /**
     * The count given at construction, passed to onResult unchanged; the reply's own data is not
     * read for it.
     */
    final int count;

    AddToCartWithCountCallback(ResultCallback callback, int count) {
        this.callback = callback;
        this.count = count;
    }

    @Override
    public void onFailure() {
        this.callback.onFailure();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("addToCart", response.toString());
        if (response.optInt("status") == 0) {
            // Shows the server's info message to the user through the application context, since
            // this callback has no Activity of its own.
            Toast.makeText(BaseApplication.getContext(), response.optString("info"), Toast.LENGTH_SHORT).show();
            this.callback.onFailure();
            NoOpHelper.discard("addToCart", response.optString("info"));
        }
        if (response.optInt("status") != 1) return;
        // Status 0 has already called onFailure above; a status other than 0 or 1 calls neither
        // method.
        this.callback.onResult(this.count);
    }
}
