package com.pelverix.dingdong.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    CancelOrderClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.a_2 builder = new AlertDialog.a_2(activity);
        builder.b("确定取消该订单？");
        // Only the first button gets the cancel listener; the second passes null, so declining
        // leaves the order untouched.
        builder.a("是", new CancelOrderAlternateConfirmListener(this));
        builder.b("否", null);
        builder.a(false);
        builder.c();
    }
}
