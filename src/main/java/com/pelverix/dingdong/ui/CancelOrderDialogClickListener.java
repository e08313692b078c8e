/*
 * Shows a non-cancelable yes/no dialog on the order detail screen before cancelling the order. The
 * yes button goes to CancelOrderConfirmListener, and the no button has a null listener, so it only
 * closes the dialog.
 */
package com.pelverix.dingdong.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CancelOrderDialogClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    CancelOrderDialogClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确定取消该订单？");
        builder.setPositiveButton("是", new CancelOrderConfirmListener(this));
        builder.setNegativeButton("否", null);
        builder.setCancelable(false);
        builder.show();
    }
}
