/*
 * Opens CommentActivity for the tapped order, passing along the adapter's mode, the order id and
 * the row position.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.pelverix.dingdong.model.Order;
import com.pelverix.dingdong.ui.CommentActivity;

class CommentClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final Order order;
    final int position;

    CommentClickListener(OrderAdapter adapter, Order order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent(adapter.context, CommentActivity.class);
        // The receiving screen reads these three extras by these exact keys, so they must match
        // there.
        intent.putExtra("key_order_type", adapter.mode);
        intent.putExtra("key_orderid", order.getId());
        intent.putExtra("key_position", position);
        adapter.context.startActivity(intent);
    }
}
