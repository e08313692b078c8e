/*
 * Gives Gson the full List<Coupon> type, which erasure would hide, for the coupon-page reply.
 * owner holds the creating callback.
 */
package com.pelverix.dingdong.request;

import com.google.gson.reflect.TypeToken;
import com.pelverix.dingdong.model.Coupon;

import java.util.List;

class CouponListTypeToken extends TypeToken<List<Coupon>> {
    CouponListTypeToken(CouponListCallback owner) {
        this.owner = owner;
    }

    final CouponListCallback owner;
}
