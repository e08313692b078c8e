package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.model.Page;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles one page of custom home goods and broadcasts it with its page position.
 */
final class HomeCustomGoodsCallback implements ApiService.ResponseCallback {
    final int pageNum;

    HomeCustomGoodsCallback(int paramInt) {
        this.pageNum = paramInt;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int paramInt, Header[] paramArrayOfi_2, JSONObject paramJSONObject) {
        NoOpHelper.discard("homeCustomGoods", paramJSONObject.toString());
        if (paramJSONObject.optInt("status") == 0) {
            Toast.makeText(BaseApplication.getContext(), paramJSONObject.optString("info"), 0).show();
            NoOpHelper.discard("homeCustomGoods", paramJSONObject.optString("info"));
        }
        while (paramJSONObject.optInt("status") != 1) return;
        // Only status 1 reaches here; status 0 first toasts the server's info text, and any other
        // status returns silently.
        JSONObject localJSONObject = paramJSONObject.optJSONObject("data");
        String str = localJSONObject.optString("data");
        int totalPage = localJSONObject.optInt("totalpage");
        List localList = (List) new Gson().fromJson(str, new CustomGoodsListTypeToken(this).getType());
        // Page pairs the page number requested with the server's total page count.
        EventBus.getDefault().post(new GoodsEvent("goods_event_custom", localList, new Page(pageNum, totalPage)));
        NoOpHelper.discard("homeCustomGoods", "successful！");
    }
}
