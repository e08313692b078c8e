/*
 * Positive-button handler for the cancel dialog built by CancelOrderClickListener. It reads the
 * order id, order type and list position from that listener's OrderDetailActivity and asks
 * ApiService to cancel the order.
 */
package com.pelverix.dingdong.ui;

import android.content.DialogInterface;

import com.pelverix.dingdong.request.ApiService;

class CancelOrderAlternateConfirmListener implements DialogInterface.OnClickListener {

    final CancelOrderClickListener outer;

    CancelOrderAlternateConfirmListener(CancelOrderClickListener cancelOrderClickListener) {
        this.outer = cancelOrderClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiService.cancelOrder(outer.activity.order.getId(), outer.activity.type, outer.activity.position);
    }
}
