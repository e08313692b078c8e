/*
 * Turns a page of search results into Goods and posts them as a GoodsEvent tagged
 * goods_event_search, with a Page(page, totalpage). Unlike GoodsListCallback, it posts no empty
 * event on status 0 or on failure, so search subscribers see only the toast or ApiJsonHandler's
 * HttpErrorEvent.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.model.Page;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/** 搜索商品 */
final class SearchGoodsCallback implements ApiService.ResponseCallback {

    /**
     * The requested page number. The reply supplies only the total, so the page is kept here to
     * build the Page.
     */
    final int page;
    SearchGoodsCallback(int page){
        this.page = page;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("searchGoods",response.toString());
        if(response.optInt("status")==0){
            Toast.makeText(BaseApplication.getInstance(), response.optString("info"), Toast.LENGTH_SHORT).show();
            NoOpHelper.discard("searchGoods", response.optString("info"));
        }else if(response.optInt("status")==1){
            JSONObject dataJson = response.optJSONObject("data");
            String data = dataJson.optString("data");
            int totalpage = dataJson.optInt("totalpage");
            Gson gson = new Gson();
            List<Goods> list = gson.fromJson(data,new SearchGoodsTypeToken(this).getType());
            // The fixed tag, rather than a key built from the keyword, makes every search reply
            // look alike to subscribers.
            EventBus.getDefault().post(new GoodsEvent("goods_event_search", list, new Page(page, totalpage)));
            NoOpHelper.discard("searchGoods", "successful！");
        }
    }

    @Override
    public void onFailure() {

    }
}
