/*
 * Resolves the current city. A parsed location in the data field is posted as a LocationEvent.
 * Status 0, an empty data array and a transport failure each instead save a fixed default city (id
 * 23) through DBHelper.saveCurrentLocation. The fallback paths post no event and the success path
 * saves nothing itself, so the two outcomes reach the app by different routes.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.LocationEvent;
import com.pelverix.dingdong.model.CurrentLocation;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class LocationCallback implements ApiService.ResponseCallback {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getLocation", response.toString());
        if (response.optInt("status") == 0) {
            NoOpHelper.discard("getLocation", response.optString("info"));

            // Status 0 falls back to the same default city as the empty-array and failure paths.
            // All three build it inline with identical values.
            CurrentLocation city = new CurrentLocation();
            city.setCityid(23);
            city.setCityname("重庆市");
            DBHelper.saveCurrentLocation(city);
        } else if (response.optInt("status") == 1) {
            // 成功
            String data = response.optString("data");

            // 空数组时使用默认城市
            if ("[]".equals(data)) {
                NoOpHelper.discard("getLocation", "isArray " + response.optString("info"));
                CurrentLocation city = new CurrentLocation();
                city.setCityid(23);
                city.setCityname("重庆市");
                DBHelper.saveCurrentLocation(city);
                // The return keeps the empty array away from Gson, which cannot parse [] into a
                // single CurrentLocation object.
                return;
            }

            Gson gson = new Gson();
            // Any other data text is parsed as one CurrentLocation object. A missing data field
            // gives an empty string, which Gson turns into null, so the event then carries null.
            CurrentLocation currentLocation = gson
                    .fromJson(data, CurrentLocation.class);
            EventBus.getDefault().post(
                    new LocationEvent(currentLocation));
            NoOpHelper.discard("getLocation", "successful！");
        }
    }

    @Override
    public void onFailure() {
        // 失败处理
        NoOpHelper.discard("getLocation", "failed！");
        CurrentLocation city = new CurrentLocation();
        city.setCityid(23);
        city.setCityname("重庆市");
        DBHelper.saveCurrentLocation(city);
    }
}
