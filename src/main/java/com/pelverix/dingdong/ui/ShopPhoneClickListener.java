/*
 * Shop phone button on the order detail screen. It reads the shop mobile number from the order and
 * shows the call dialog only when that number is neither null nor empty.
 */
package com.pelverix.dingdong.ui;

import android.text.TextUtils;
import android.view.View;

class ShopPhoneClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    ShopPhoneClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.order.getShopmobile();
        if (!TextUtils.isEmpty(phone)) {
            activity.showCallDialog(phone);
        }
    }
}
