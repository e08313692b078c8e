/*
 * Handles the reply to an address deletion. Status 1 posts an AddrEvent that carries no data, only
 * the refresh flag, leaving subscribers to fetch the list again. Status 0 shows the server's info
 * text as a toast, and other statuses do nothing.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.AddrEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/** 删除服务区域配送地址 */
final class DeleteAddressCallback implements ApiService.ResponseCallback {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("deleteAddress",response.toString());
        // optInt yields 0 when status is missing, so a reply without a status takes this toast
        // branch.
        if(response.optInt("status")==0){
            Toast.makeText(BaseApplication.getInstance(), response.optString("info"), Toast.LENGTH_SHORT).show();
            NoOpHelper.discard("deleteAddress", response.optString("info"));
        }else if(response.optInt("status")==1){
            EventBus.getDefault().post(new AddrEvent().setRefresh(true));
            NoOpHelper.discard("deleteAddress", "successful！");
        }
    }

    @Override
    public void onFailure() {

    }
}
