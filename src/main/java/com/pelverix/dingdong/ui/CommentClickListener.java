/*
 * Opens CommentActivity for the order on the detail screen. It passes the order type, order id and
 * list position as extras so the comment screen can identify the order and the row it concerns.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.view.View;

class CommentClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    CommentClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("key_order_type", activity.type);
        intent.putExtra("key_orderid", activity.order.getId());
        intent.putExtra("key_position", activity.position);
        activity.startActivity(intent);
    }
}
