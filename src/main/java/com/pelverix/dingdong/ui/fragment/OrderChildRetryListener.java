/*
 * Retry on an order list's error view calls requestOrders, the same path pull-to-refresh takes.
 */
package com.pelverix.dingdong.ui.fragment;

import android.view.View;

class OrderChildRetryListener implements View.OnClickListener {
    final OrderChildFragment fragment;

    OrderChildRetryListener(OrderChildFragment orderChildFragment) {
        fragment = orderChildFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestOrders();
    }
}
