/*
 * Gson type token subclass; the subclassing lets getType() report the full Map<Long, Integer> type
 * despite erasure.
 */
package com.pelverix.dingdong.ui;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class GoodsCountTypeToken extends TypeToken<Map<Long, Integer>> {

    final GoodsActivity activity;

    GoodsCountTypeToken(GoodsActivity goodsActivity) {
        super();
        activity = goodsActivity;
    }

}
