/*
 * On a tap, highlights the coupon row. When the order total allows it, the tapped coupon is
 * toggled as the chosen one in activity.couponId and couponValue.
 */
package com.pelverix.dingdong.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pelverix.dingdong.model.Coupon;

/**
 * 优惠券列表点击事件

 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final CouponActivity activity;

    CouponItemClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.couponAdapter.selectCoupon(position);
        Coupon coupon = (Coupon) activity.couponAdapter.getItem(position);
        if (coupon != null) {
            // A coupon applies only when sumMoney is at least its getMan() value, and tapping the
            // chosen coupon again resets both fields to -1. For example, with sumMoney 80, a
            // coupon needing 100 changes neither field.
            if (activity.sumMoney >= coupon.getMan()) {
                if (activity.couponId != coupon.getId()) {
                    activity.couponId = coupon.getId();
                    activity.couponValue = coupon.getJian();
                } else {
                    activity.couponId = -1;
                    activity.couponValue = -1;
                }
            }
        }
    }
}
