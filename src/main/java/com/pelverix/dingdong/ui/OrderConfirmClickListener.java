/*
 * Submit button on the order confirmation screen. It does nothing while no address is chosen.
 * Otherwise it shows a progress dialog and creates the order from the address id, the goods and
 * the coupon id.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.request.ApiService;

class OrderConfirmClickListener implements View.OnClickListener {

    final OrderConfirmationActivity activity;

    OrderConfirmClickListener(OrderConfirmationActivity orderConfirmationActivity) {
        this.activity = orderConfirmationActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.address != null) {
            activity.showProgressDialog();
            ApiService.createOrder(activity.address.getId(), activity.goods, activity.couponId);
        }
    }
}
