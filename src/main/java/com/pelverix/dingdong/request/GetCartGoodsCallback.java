/*
 * Loads the cart's goods and reports each handled outcome as a GoodsEvent "goods_event_cart" on
 * the default EventBus, so a subscriber can end its refresh whether or not goods arrived. Network
 * failure and status 0 post the event without a list, and status 1 posts the parsed list when
 * there is one. The status 0 toast appears only when the constructor flag is true.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.GoodsEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

final class GetCartGoodsCallback implements ApiService.ResponseCallback {
    final boolean showErrorToast;

    GetCartGoodsCallback(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void onFailure() {
        EventBus.getDefault().post(new GoodsEvent("goods_event_cart"));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getGoods", response.toString());
        if (response.optInt("status") == 0) {
            if (showErrorToast) {
                Toast.makeText(BaseApplication.getContext(), response.optString("info"), Toast.LENGTH_SHORT).show();
            }
            EventBus.getDefault().post(new GoodsEvent("goods_event_cart"));
            NoOpHelper.discard("getGoods", response.optString("info"));
            return;
        }
        // Statuses other than 0 and 1 post nothing, so a subscriber waiting for this event gets no
        // signal.
        if (response.optInt("status") == 1) {
            // A missing "data" key gives an empty string from optString, which Gson also parses to
            // null, so that reply takes the empty cart branch.
            String data = response.optString("data");
            List list = new Gson().fromJson(data, new CartGoodsTypeToken(this).getType());
            // Null data, e.g. for an empty cart, posts the empty cart event.
            EventBus.getDefault().post(list != null ? new GoodsEvent("goods_event_cart", list)
                    : new GoodsEvent("goods_event_cart"));
            NoOpHelper.discard("getGoods", "successful！");
        }
    }
}
