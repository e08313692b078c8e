/*
 * Dialog button handler tied to a PayClickListener. It cancels the order shown on that listener's
 * detail screen, using the screen's order id, order type and list position.
 */
package com.pelverix.dingdong.ui;

import android.content.DialogInterface;

import com.pelverix.dingdong.request.ApiService;

class PayReturnDialogListener implements DialogInterface.OnClickListener {

    final PayClickListener outer;

    PayReturnDialogListener(PayClickListener payClickListener) {
        this.outer = payClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiService.cancelOrder(outer.activity.order.getId(), outer.activity.type, outer.activity.position);
    }
}
