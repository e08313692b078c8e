/*
 * Reports whether claiming a coupon worked. Status 0 toasts the server's reason and posts
 * CouponEvent(false), while status 1 toasts a fixed success message and posts CouponEvent(true). A
 * transport failure posts nothing, so listeners hear only about requests the server answered.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.CouponEvent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class ReceiveCouponCallback implements ApiService.ResponseCallback {
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getMyCouponList",
                response.toString());

        if (response.optInt("status") == 0) {
            Toast.makeText(BaseApplication.getInstance(),
                    response.optString("info"), Toast.LENGTH_SHORT)
                    .show();
            EventBus.getDefault().post(new CouponEvent(false));
            NoOpHelper.discard("getCoupon",
                    response.optString("info"));
        } else if (response.optInt("status") == 1) {
            // Success uses a fixed message rather than the server's info text.
            Toast.makeText(BaseApplication.getInstance(),
                    "成功获得优惠券，快去购物吧！", Toast.LENGTH_SHORT)
                    .show();
            EventBus.getDefault().post(new CouponEvent(true));
            NoOpHelper.discard("getCoupon", "successful！");
        }
    }

    @Override
    public void onFailure() {
    }
}
