/*
 * Reads one product from the reply's data object with Gson and posts it as a GoodsEvent tagged
 * goods_event_detail, which sets it apart from list results. Status 0 shows the info text; a
 * failed request adds nothing beyond ApiJsonHandler's HttpErrorEvent.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.model.Goods;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/** 获取商品详情 */
final class GoodsDetailCallback implements ApiService.ResponseCallback {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getGoodsDetail",response.toString());
        if(response.optInt("status")==0){
            Toast.makeText(BaseApplication.getInstance(), response.optString("info"), Toast.LENGTH_SHORT).show();
            NoOpHelper.discard("getGoodsDetail", response.optString("info"));
        }else if(response.optInt("status")==1){
            // optString gives the data object's JSON text, which Gson maps onto a single Goods.
            String dataJson = response.optString("data");
            Gson gson = new Gson();
            Goods goods = gson.fromJson(dataJson,Goods.class);
            EventBus.getDefault().post(new GoodsEvent("goods_event_detail", goods));
            NoOpHelper.discard("getGoodsDetail", "successful！");
        }
    }

    @Override
    public void onFailure() {

    }
}
