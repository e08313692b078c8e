package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.pelverix.dingdong.BaseApplication;

import org.json.JSONObject;

/**
 * Only surfaces server errors; a status 1 response posts no event and its data is never read.
 */
final class GetGoodsCallback implements ApiService.ResponseCallback {
    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int paramInt, Header[] paramArrayOfi_2, JSONObject paramJSONObject) {
        NoOpHelper.discard("getGoods", paramJSONObject.toString());
        if (paramJSONObject.optInt("status") == 0) {
            Toast.makeText(BaseApplication.getContext(), paramJSONObject.optString("info"), 0).show();
            NoOpHelper.discard("getGoods", paramJSONObject.optString("info"));
        }
        while (paramJSONObject.optInt("status") != 1) return;
        NoOpHelper.discard("getGoods", "successful！");
    }
}
