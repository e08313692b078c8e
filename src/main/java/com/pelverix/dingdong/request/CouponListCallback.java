/*
 * Fetches one page of the user's coupons and answers both status 0 and status 1 with a
 * CouponEvent. Status 0 toasts the info text and posts an event holding just the page. Status 1
 * parses the coupon array nested under data.data and posts it with the page. Transport failures
 * post nothing, so a listener waiting on a page gets no event in that case.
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
 * page is echoed into every CouponEvent so listeners can tell which page the response
 * answers.
 */
final class CouponListCallback implements ApiService.ResponseCallback {
    CouponListCallback(int page) {
        this.page = page;
    }

    final int page;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getMyCouponList",
                response.toString());

        if (response.optInt("status") == 0) {
            Toast.makeText(BaseApplication.getInstance(),
                    response.optString("info"), Toast.LENGTH_SHORT)
                    .show();
            // Status 0 still posts an event carrying only the page, so listeners get a reply on
            // failure too.
            EventBus.getDefault().post(new CouponEvent(page));
            NoOpHelper.discard("getMyCouponList",
                    response.optString("info"));
        } else if (response.optInt("status") == 1) {
            // 成功
            JSONObject data = response.optJSONObject("data");
            // The coupon array is the inner data field of the outer data object, and
            // CouponListTypeToken makes Gson build Coupon elements. For page 3 with two coupons,
            // the event carries a two-element list and page 3.
            String couponList = data.optString("data");
            Gson gson = new Gson();
            List<Coupon> list = gson.fromJson(couponList,
                    new CouponListTypeToken(this).getType());
            EventBus.getDefault().post(
                    new CouponEvent(list, page));
            NoOpHelper.discard("getMyCouponList", "successful！");
        }
    }

    /**
     * No CouponEvent is posted here, unlike on the status-0 path.
     */
    @Override
    public void onFailure() {
    }
}
