/*
 * Runs when the user confirms cancelling. It sends the order's id, the adapter's mode and the row
 * position to ApiService.cancelOrder.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.DialogInterface;

import com.pelverix.dingdong.request.ApiService;

class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener cancelClick;

    CancelOrderConfirmListener(CancelOrderClickListener cancelClick) {
        this.cancelClick = cancelClick;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        ApiService.cancelOrder(cancelClick.order.getId(), cancelClick.adapter.mode, cancelClick.position);
    }

}
