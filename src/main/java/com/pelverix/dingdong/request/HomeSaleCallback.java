/*
 * Parses the list of sale entries for one position id and posts it as a HomeSaleEvent carrying
 * that position. Status 0 shows the info text as a toast. Failures and other statuses post nothing
 * from here.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.HomeSaleEvent;
import com.pelverix.dingdong.model.HomeSale;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/** 获取主营商品列表 */
final class HomeSaleCallback implements ApiService.ResponseCallback {

    /**
     * The positionid that was sent with the request, copied into the event so subscribers can tell
     * which position's list arrived.
     */
    final int position;
    HomeSaleCallback(int position){
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getHomeSale",response.toString());
        if(response.optInt("status")==0){
            Toast.makeText(BaseApplication.getInstance(), response.optString("info"), Toast.LENGTH_SHORT).show();
            NoOpHelper.discard("getHomeSale", response.optString("info"));
        }else if(response.optInt("status")==1){
            // data holds the list directly. It is read as JSON text and turned into HomeSale
            // objects through HomeSaleTypeToken.
            String dataJson = response.optString("data");
            Gson gson = new Gson();
            List<HomeSale> list = gson.fromJson(dataJson,new HomeSaleTypeToken(this).getType());
            EventBus.getDefault().post(new HomeSaleEvent(position, list));
            NoOpHelper.discard("getHomeSale", "successful！");
        }
    }

    @Override
    public void onFailure() {

    }
}
