/*
 * Opens OrderDetailActivity with the tapped Order, the adapter's mode and the row position as
 * extras.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.pelverix.dingdong.model.Order;
import com.pelverix.dingdong.ui.OrderDetailActivity;

class OrderDetailOpenListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final Order order;
    final int position;

    OrderDetailOpenListener(OrderAdapter adapter, Order order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
        // The detail screen reads these extras by the keys "key_order", "key_type" and
        // "key_position".
        intent.putExtra("key_order", order);
        intent.putExtra("key_type", adapter.mode);
        intent.putExtra("key_position", position);
        adapter.context.startActivity(intent);
    }
}
