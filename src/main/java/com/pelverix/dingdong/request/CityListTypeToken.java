/*
 * Gives Gson the full List<City> type, which erasure would hide, for the city-list reply. owner
 * holds the creating callback.
 */
package com.pelverix.dingdong.request;

import com.google.gson.reflect.TypeToken;
import com.pelverix.dingdong.model.City;

import java.util.List;

class CityListTypeToken extends TypeToken<List<City>> {
    CityListTypeToken(CityListCallback owner) {
        this.owner = owner;
    }

    final CityListCallback owner;
}
