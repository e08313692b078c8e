/*
 * Asks the user to confirm buying the shown order again, with RepurchaseConfirmListener on yes.
 * Unlike the cancel dialogs, this one stays cancelable, so back or an outside tap also dismisses
 * it.
 */
package com.pelverix.dingdong.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

class RepurchaseDialogClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    RepurchaseDialogClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确定再次购买？");
        builder.setPositiveButton("是", new RepurchaseConfirmListener(this));
        builder.setNegativeButton("否", null);
        builder.show();
    }
}
