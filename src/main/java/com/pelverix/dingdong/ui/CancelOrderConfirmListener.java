/*
 * Positive-button handler for the dialog built by CancelOrderDialogClickListener. It cancels the
 * shown order using that screen's order id, order type and list position.
 */
package com.pelverix.dingdong.ui;

import android.content.DialogInterface;

import com.pelverix.dingdong.request.ApiService;

class CancelOrderConfirmListener implements DialogInterface.OnClickListener {

    final CancelOrderDialogClickListener outer;

    CancelOrderConfirmListener(CancelOrderDialogClickListener cancelOrderDialogClickListener) {
        this.outer = cancelOrderDialogClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiService.cancelOrder(outer.activity.order.getId(), outer.activity.type, outer.activity.position);
    }
}
