/*
 * Gives Gson the full List<Goods> type, which erasure would hide, for the order-check reply. owner
 * holds the creating callback.
 */
package com.pelverix.dingdong.request;

import com.google.gson.reflect.TypeToken;
import com.pelverix.dingdong.model.Goods;

import java.util.List;

class CheckOrderGoodsTypeToken extends TypeToken<List<Goods>> {
    CheckOrderGoodsTypeToken(CheckOrderCallback owner) {
        this.owner = owner;
    }

    final CheckOrderCallback owner;
}
