/*
 * Checks an order before submission and reports through GoodsEvent keys. Status 0 and transport
 * failures both post "goods_event_check_order_failure". Status 1 unpacks the data object into the
 * goods list, total, onsale value, tip text and shipping fee, and posts them together under
 * "goods_event_check_order_success". Listeners therefore get one of the two keys per request,
 * unless the status is neither 0 nor 1.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.model.Goods;

import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class CheckOrderCallback implements ApiService.ResponseCallback {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        NoOpHelper.discard("getGoods",
                response.toString());

        if (response.optInt("status") == 0) {
            // The server's info text is toasted before the failure event is posted, so the user
            // sees the reason whatever the listeners do.
            Toast.makeText(BaseApplication.getInstance(),
                    response.optString("info"), Toast.LENGTH_SHORT)
                    .show();
            EventBus.getDefault().post(
                    new GoodsEvent(
                            "goods_event_check_order_failure"));
            NoOpHelper.discard("getGoods",
                    response.optString("info"));
        } else if (response.optInt("status") == 1) {
            // 成功
            JSONObject data = response.optJSONObject("data");
            // The goods list arrives as a nested goodslist field inside the data object.
            // CheckOrderGoodsTypeToken lets Gson parse it into List<Goods>.
            String goodsList = data.optString("goodslist");
            Gson gson = new Gson();
            List<Goods> list = gson.fromJson(goodsList,
                    new CheckOrderGoodsTypeToken(this).getType());
            // optDouble yields NaN for a missing total or ship_fee, and optInt yields 0 for a
            // missing onsale. A reply lacking total and ship_fee therefore posts NaN for both.
            double total = data.optDouble("total");
            int order_onsale = data.optInt("onsale");
            // A missing order_tipinfo becomes an empty string, not null.
            String order_tipinfo = data.optString("order_tipinfo");
            double ship_fee = data.optDouble("ship_fee");

            EventBus.getDefault().post(
                    new GoodsEvent(
                            "goods_event_check_order_success",
                            list, total, order_onsale, order_tipinfo, ship_fee));
            NoOpHelper.discard("getGoods", "successful！");
        }
    }

    /**
     * A transport failure posts the same failure key as status 0, but without a toast.
     */
    @Override
    public void onFailure() {
        EventBus.getDefault().post(
                new GoodsEvent(
                        "goods_event_check_order_failure"));
    }
}
