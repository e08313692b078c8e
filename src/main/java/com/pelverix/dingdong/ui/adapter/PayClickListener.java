/*
 * Opens WXPayEntryActivity to pay for the tapped order. It passes the order's amount and id, the
 * adapter's mode and the row position.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.pelverix.dingdong.model.Order;
import com.pelverix.dingdong.wxapi.WXPayEntryActivity;

class PayClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final Order order;
    final int position;

    PayClickListener(OrderAdapter adapter, Order order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent(adapter.context, WXPayEntryActivity.class);
        // The amount is taken from the Order as it stood when the row was bound, not fetched
        // again.
        intent.putExtra("key_total_price", order.getAmount());
        intent.putExtra("key_order_id", order.getId());
        intent.putExtra("key_order_type", adapter.mode);
        intent.putExtra("key_position", position);
        adapter.context.startActivity(intent);
    }
}
