/*
 * Turns the cart reply into one unit count. Status 1 parses the data field as a list of Goods
 * through CartCountTypeToken, sums their counts and posts the total as a CartEvent keyed
 * "cart_count_more". Status 0 only passes the info text to NoOpHelper.discard, and failures are
 * ignored.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.pelverix.dingdong.event.CartEvent;
import com.pelverix.dingdong.model.Goods;

import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class CartCountCallback implements ApiService.ResponseCallback {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (response.optInt("status") == 0) {
            NoOpHelper.discard("getCartCounts",
                    response.optString("info"));
        } else if (response.optInt("status") == 1) {
            String goodsList = response.optString("data");
            Gson gson = new Gson();
            // A fresh Gson is built per reply. The token subclass supplies List<Goods>, so
            // elements are parsed as Goods rather than as generic maps.
            List<Goods> list = gson.fromJson(goodsList,
                    new CartCountTypeToken(this).getType());
            // The total counts units, not distinct goods: items with counts 2 and 3 post 5.
            // Null data, e.g. for an empty cart, posts 0.
            int count = 0;
            if (list != null) {
                for (Goods g : list) {
                    // This is plain int addition, so a total above Integer.MAX_VALUE would wrap to
                    // a negative number.
                    count += g.getCount();
                }
            }
            EventBus.getDefault().post(
                    new CartEvent("cart_count_more", count));
        }
    }

    @Override
    public void onFailure() {

    }
}
