/*
 * Handles a JSON reply by passing the raw response to NoOpHelper.discard and showing the server's
 * info text as a short toast when status is 0.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.pelverix.dingdong.BaseApplication;

import org.json.JSONObject;

/**
 * Only surfaces server errors; a status 1 response posts no event and its data is never read.
 */
final class RemoveFromCartCallback implements ApiService.ResponseCallback {
    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getGoods", response.toString());
        if (response.optInt("status") == 0) {
            Toast.makeText(BaseApplication.getContext(), response.optString("info"), Toast.LENGTH_SHORT).show();
            NoOpHelper.discard("getGoods", response.optString("info"));
        }
        // Statuses other than 0 and 1 stop here, and status 1 reaches only the final discard call.
        if (response.optInt("status") != 1) return;
        NoOpHelper.discard("getGoods", "successful！");
    }
}
