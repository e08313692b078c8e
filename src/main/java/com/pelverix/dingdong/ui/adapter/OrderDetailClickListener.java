/*
 * Opens OrderDetailActivity for the tapped order, passing the Order object, the adapter's mode and
 * the row position.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.pelverix.dingdong.model.Order;
import com.pelverix.dingdong.ui.OrderDetailActivity;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final Order order;
    final int position;

    OrderDetailClickListener(OrderAdapter adapter, Order order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
        // The whole Order is put in the intent, so it must be Serializable or Parcelable.
        intent.putExtra("key_order", order);
        intent.putExtra("key_type", adapter.mode);
        intent.putExtra("key_position", position);
        adapter.context.startActivity(intent);
    }
}
