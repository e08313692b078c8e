/*
 * Orders coupons by their getMan() value, smallest first. compare casts both arguments to Coupon
 * and delegates to compareByMan.
 */
package com.pelverix.dingdong.ui;

import com.pelverix.dingdong.model.Coupon;

import java.util.Comparator;

/**
 * 优惠券比较器，按满额升序

 */
class CouponComparator implements Comparator {

    final CouponActivity activity;

    CouponComparator(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Coupon left = (Coupon) lhs;
        Coupon right = (Coupon) rhs;
        return compareByMan(left, right);
    }

    public int compareByMan(Coupon left, Coupon right) {
        // Returns a negative value when left is lower. For example, 50 and 100 give -50, so the
        // left coupon sorts first.
        return left.getMan() - right.getMan();
    }
}
