/*
 * Fetches the user's currently valid coupons in one request. The list sits under data.data and is
 * parsed through ValidCouponListTypeToken into Coupon objects. Status 0 toasts the server's info
 * text before posting, and a transport failure posts nothing.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.CouponEvent;
import com.pelverix.dingdong.model.Coupon;

import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Works like CouponListCallback but without a page. Status 0 posts an empty CouponEvent(), and
 * status 1 posts the list.
 */
final class ValidCouponListCallback implements ApiService.ResponseCallback {
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getMyValidCouponList",
                response.toString());

        if (response.optInt("status") == 0) {
            Toast.makeText(BaseApplication.getInstance(),
                    response.optString("info"), Toast.LENGTH_SHORT)
                    .show();
            // The empty event still gives listeners an answer on status 0. They must tell it apart
            // from the list-bearing success event.
            EventBus.getDefault().post(new CouponEvent());
            NoOpHelper.discard("getMyValidCouponList",
                    response.optString("info"));
        } else if (response.optInt("status") == 1) {
            // 成功
            JSONObject data = response.optJSONObject("data");
            String couponList = data.optString("data");
            Gson gson = new Gson();
            // A missing inner data field gives an empty string, which Gson parses to null, so the
            // success event would then carry a null list.
            List<Coupon> list = gson.fromJson(couponList,
                    new ValidCouponListTypeToken(this).getType());
            EventBus.getDefault().post(
                    new CouponEvent(list));
            NoOpHelper.discard("getMyValidCouponList", "successful！");
        }
    }

    /**
     * No event is posted here, so unlike status 0, a transport failure leaves listeners without a
     * reply.
     */
    @Override
    public void onFailure() {
    }
}
