/*
 * Subclassing TypeToken captures List<Category>, which getType() hands to Gson; the callback
 * reference is only stored.
 */
package com.pelverix.dingdong.request;

import com.google.gson.reflect.TypeToken;
import com.pelverix.dingdong.model.Category;

import java.util.List;

class CategoryTypeToken extends TypeToken<List<Category>>{

    final CategoryListCallback callback;

    CategoryTypeToken(CategoryListCallback callback){
        this.callback = callback;
    }
}
