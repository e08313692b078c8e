/*
 * Gives Gson the full List<Goods> type, which erasure would hide, for the goods-list reply.
 * callback holds the creating GoodsListCallback.
 */
package com.pelverix.dingdong.request;

import com.google.gson.reflect.TypeToken;
import com.pelverix.dingdong.model.Goods;

import java.util.List;

class GoodsListTypeToken extends TypeToken<List<Goods>>{

    final GoodsListCallback callback;
    GoodsListTypeToken(GoodsListCallback callback){
        this.callback = callback;
    }
}
