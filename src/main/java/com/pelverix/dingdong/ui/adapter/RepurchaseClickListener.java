/*
 * Handles a row's buy-again button by asking the user to confirm. The positive button hands the
 * order to RepurchaseConfirmListener.
 */
package com.pelverix.dingdong.ui.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pelverix.dingdong.model.Order;

class RepurchaseClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final Order order;

    RepurchaseClickListener(OrderAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    public void onClick(final View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage("确定再次购买？");
        // The confirm listener keeps this object, and AddToCartCallback later reaches the
        // adapter's context through it.
        builder.setPositiveButton("是", new RepurchaseConfirmListener(this));
        builder.setNegativeButton("否", null);
        builder.show();
    }
}
