/*
 * Handles a row's cancel button by asking the user to confirm first. Only the positive button
 * passes the captured order and row on to CancelOrderConfirmListener.
 */
package com.pelverix.dingdong.ui.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pelverix.dingdong.model.Order;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final Order order;
    final int position;

    /**
     * The position is the row index when the listener was bound, so it identifies the row only
     * while the list stays unchanged.
     */
    CancelOrderClickListener(final OrderAdapter adapter, final Order order, final int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    public void onClick(final View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage("确定取消该订单？");
        builder.setPositiveButton("是", new CancelOrderConfirmListener(this));
        // A null listener makes the negative button just close the dialog, so nothing is
        // cancelled.
        builder.setNegativeButton("否", null);
        builder.show();
    }
}
