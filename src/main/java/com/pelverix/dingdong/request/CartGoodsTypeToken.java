/*
 * Gives Gson the full List<Goods> type, which erasure would hide, for the cart-goods reply. owner
 * holds the creating callback.
 */
package com.pelverix.dingdong.request;

import com.google.gson.reflect.TypeToken;
import com.pelverix.dingdong.model.Goods;

import java.util.List;

class CartGoodsTypeToken extends TypeToken<List<Goods>> {
    CartGoodsTypeToken(GetCartGoodsCallback owner) {
        this.owner = owner;
    }

    final GetCartGoodsCallback owner;
}
