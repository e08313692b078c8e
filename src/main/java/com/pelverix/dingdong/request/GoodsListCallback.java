/*
 * Handles one page of a category's product list. On status 1 it unwraps data.data as the goods
 * JSON and data.totalpage as the page count, then posts a GoodsEvent keyed by category and page,
 * with a Page(page, totalpage). On status 0 and on failure it posts an empty GoodsEvent, so list
 * subscribers hear back even when nothing arrived; other statuses post nothing.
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

final class GoodsListCallback implements ApiService.ResponseCallback {

    /**
     * Both values come from ApiService.getGoodsList and are only used to label the result.
     */
    final long cateId;
    final int page;
    GoodsListCallback(long cateId, int page){
        this.cateId = cateId;
        this.page = page;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getGoods",response.toString());
        if(response.optInt("status")==0){
            Toast.makeText(BaseApplication.getInstance(), response.optString("info"), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new GoodsEvent());
            NoOpHelper.discard("getGoods", response.optString("info"));
        }else if(response.optInt("status")==1){
            JSONObject dataJson = response.optJSONObject("data");
            String data = dataJson.optString("data");
            // optInt gives 0 when totalpage is absent.
            int totalpage = dataJson.optInt("totalpage");
            Gson gson = new Gson();
            List<Goods> list = gson.fromJson(data,new GoodsListTypeToken(this).getType());
            // The key joins the two values with @: category 3, page 2 gives "3@2".
            EventBus.getDefault().post(new GoodsEvent(cateId+"@"+page, list, new Page(page, totalpage)));
            NoOpHelper.discard("getGoods", "successful！");
        }
    }

    @Override
    public void onFailure() {
        NoOpHelper.discard("onFailure1", "onFailure ");
        // This runs after ApiJsonHandler has already posted its HttpErrorEvent.
        EventBus.getDefault().post(new GoodsEvent());
    }
}
