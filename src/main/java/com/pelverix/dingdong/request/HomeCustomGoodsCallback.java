/*
 * Turns one page of the home screen's custom goods reply into a GoodsEvent "goods_event_custom".
 * The event carries the goods list and a Page built from the requested page number and the
 * server's page total. Status 0 only shows the "info" toast and network failures are ignored, so
 * neither case posts an event.
 */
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

final class HomeCustomGoodsCallback implements ApiService.ResponseCallback {
    /**
     * The requested page number, passed back in the event's Page because the reply is read only
     * for the total.
     */
    final int pageNum;

    HomeCustomGoodsCallback(int page) {
        this.pageNum = page;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("homeCustomGoods", response.toString());
        if (response.optInt("status") == 0) {
            Toast.makeText(BaseApplication.getContext(), response.optString("info"), Toast.LENGTH_SHORT).show();
            NoOpHelper.discard("homeCustomGoods", response.optString("info"));
        }
        if (response.optInt("status") != 1) return;
        // The list sits one level down, at data.data, next to data.totalpage.
        JSONObject dataJson = response.optJSONObject("data");
        String data = dataJson.optString("data");
        int totalPage = dataJson.optInt("totalpage");
        List list = new Gson().fromJson(data, new CustomGoodsListTypeToken(this).getType());
        // For page 2 of a reply with totalpage 5 this posts Page(2, 5); a missing totalpage gives
        // 0.
        EventBus.getDefault().post(new GoodsEvent("goods_event_custom", list, new Page(pageNum, totalPage)));
        NoOpHelper.discard("homeCustomGoods", "successful！");
    }
}
