/*
 * Loads the districts of a city. Status 1 parses the top-level data field as a list of District
 * via CityCommunityTypeToken and posts it in a CityEvent built with setDistrict. Status 0 and
 * transport failures post nothing.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.pelverix.dingdong.event.CityEvent;
import com.pelverix.dingdong.model.District;

import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class CityCommunityCallback implements ApiService.ResponseCallback {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getCityCommunities", response.toString());

        if (response.optInt("status") == 0) {
            NoOpHelper.discard("getCityCommunities", response.optString("info"));
        } else if (response.optInt("status") == 1) {
            String data = response.optString("data");
            Gson gson = new Gson();
            List<District> list = gson.fromJson(data,
                    new CityCommunityTypeToken(this).getType());
            // setDistrict is chained on the new event, and its return value is what gets posted.
            EventBus.getDefault().post(
                    new CityEvent().setDistrict(list));

            NoOpHelper.discard("getCityCommunities", "successful！");
        }
    }

    @Override
    public void onFailure() {
    }
}
