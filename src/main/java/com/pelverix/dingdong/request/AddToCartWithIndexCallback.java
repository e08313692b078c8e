package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.callback.ResultCallback;

import org.json.JSONObject;

/**
 * Hands the stored index back through ResultCallback, so the caller knows which item was added.
 */
final class AddToCartWithIndexCallback implements ApiService.ResponseCallback {
    final ResultCallback callback;
    final int index;

    AddToCartWithIndexCallback(ResultCallback paramResultCallback, int paramInt) {
        this.callback = paramResultCallback;
        this.index = paramInt;
    }

    @Override
    public void onFailure() {
        this.callback.onFailure();
    }

    @Override
    public void onSuccess(int paramInt, Header[] paramArrayOfi_2, JSONObject paramJSONObject) {
        NoOpHelper.discard("addToCart", paramJSONObject.toString());
        if (paramJSONObject.optInt("status") == 0) {
            Toast.makeText(BaseApplication.getContext(), paramJSONObject.optString("info"), 0).show();
            this.callback.onFailure();
            NoOpHelper.discard("addToCart", paramJSONObject.optString("info"));
        }
        while (paramJSONObject.optInt("status") != 1) return;
        // Status 0 has already called onFailure above; a status other than 0 or 1 calls neither
        // method.
        this.callback.onResult(this.index);
    }
}
