/*
 * Loads the city list. Status 1 reads the citys array from the data object, parses it as a list of
 * City via CityListTypeToken and posts it in a CityEvent. Status 0 and transport failures post
 * nothing, so listeners receive only successful lists.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.pelverix.dingdong.event.CityEvent;
import com.pelverix.dingdong.model.City;

import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class CityListCallback implements ApiService.ResponseCallback {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getCities", response.toString());

        if (response.optInt("status") == 0) {
            NoOpHelper.discard("getCities", response.optString("info"));
        } else if (response.optInt("status") == 1) {
            // 成功
            JSONObject data = response.optJSONObject("data");
            // The list sits one level down, under data.citys. A missing citys field gives an empty
            // string, which Gson parses to null, so the event then carries a null list.
            String cities = data.optString("citys");
            Gson gson = new Gson();
            List<City> list = gson.fromJson(cities,
                    new CityListTypeToken(this).getType());

            EventBus.getDefault().post(new CityEvent(list));

            NoOpHelper.discard("getCities", "successful！");
        }
    }

    @Override
    public void onFailure() {
    }
}
