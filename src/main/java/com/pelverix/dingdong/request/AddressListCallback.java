/*
 * Turns the server's delivery-address reply into a list of Address objects and posts it in an
 * AddrEvent on the default EventBus. Status 0 shows the reply's info text as a toast, status 1 is
 * parsed, and any other status does nothing. A failed request gets nothing here beyond
 * ApiJsonHandler's HttpErrorEvent.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.AddrEvent;
import com.pelverix.dingdong.model.Address;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/** 获取服务区域配送地址 */
final class AddressListCallback implements ApiService.ResponseCallback {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getAddress",response.toString());
        if(response.optInt("status")==0){
            Toast.makeText(BaseApplication.getInstance(), response.optString("info"), Toast.LENGTH_SHORT).show();
            NoOpHelper.discard("getAddress", response.optString("info"));
        }else if(response.optInt("status")==1){
            // Unlike the category reply, the list is not under data itself but one level deeper,
            // under data.data.
            String dataJson = response.optJSONObject("data").optString("data");
            Gson gson = new Gson();
            // AddressListTypeToken supplies the generic type List<Address>, which a plain class
            // literal cannot express.
            List<Address> list = gson.fromJson(dataJson,new AddressListTypeToken(this).getType());
            EventBus.getDefault().post(new AddrEvent(list));
            NoOpHelper.discard("getAddress", "successful！");
        }
    }

    @Override
    public void onFailure() {

    }
}
