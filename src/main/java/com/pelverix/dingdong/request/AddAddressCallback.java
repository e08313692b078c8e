/*
 * Handles the add-address reply. Status 0 toasts the server's info text and status 1 posts a
 * successful AddrEvent on the default EventBus. Other statuses and transport failures produce
 * nothing. Each branch also passes a label and text to NoOpHelper.discard.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.AddrEvent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class AddAddressCallback implements ApiService.ResponseCallback {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("addAddress", response.toString());

        // optInt yields 0 when status is missing or not numeric, so such a reply takes the error
        // branch.
        if (response.optInt("status") == 0) {
            Toast.makeText(BaseApplication.getInstance(),
                    response.optString("info"), Toast.LENGTH_SHORT)
                    .show();
            NoOpHelper.discard("addAddress", response.optString("info"));
        } else if (response.optInt("status") == 1) {
            // 成功
            EventBus.getDefault().post(new AddrEvent(true));
            NoOpHelper.discard("addAddress", "successful！");
        }
    }

    /**
     * No AddrEvent(false) is posted anywhere here, so listeners only ever see the success event.
     */
    @Override
    public void onFailure() {
    }
}
