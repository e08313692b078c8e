package com.pelverix.dingdong.request;

import com.pelverix.dingdong.model.Goods;

import java.util.List;

import com.google.gson.reflect.TypeToken;

// Carries the List<Goods> type for Gson deserialization.
class SearchGoodsTypeToken extends TypeToken<List<Goods>> {
    /**
     * The argument is ignored; the subclass exists only to carry its type.
     */
    SearchGoodsTypeToken(SearchGoodsCallback owner) {
    }
}
