/*
 * Subclassing TypeToken captures List<HomeSale>, which getType() hands to Gson; the callback
 * reference is only stored.
 */
package com.pelverix.dingdong.request;

import com.google.gson.reflect.TypeToken;
import com.pelverix.dingdong.model.HomeSale;

import java.util.List;

class HomeSaleTypeToken extends TypeToken<List<HomeSale>>{

    final HomeSaleCallback callback;

    HomeSaleTypeToken(HomeSaleCallback callback){
        this.callback = callback;
    }
}
