/*
 * Opens WXPayEntryActivity for the order on the detail screen. It passes the order amount, id,
 * type and list position as extras. The type and position are the same pair the cancel and comment
 * actions pass along.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.view.View;

import com.pelverix.dingdong.wxapi.WXPayEntryActivity;

class PayClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    PayClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WXPayEntryActivity.class);
        intent.putExtra("key_total_price", activity.order.getAmount());
        intent.putExtra("key_order_id", activity.order.getId());
        intent.putExtra("key_order_type", activity.type);
        intent.putExtra("key_position", activity.position);
        activity.startActivity(intent);
    }
}
