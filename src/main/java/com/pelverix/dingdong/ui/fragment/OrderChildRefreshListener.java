/*
 * Pull-to-refresh on an order list reloads it through OrderChildFragment.requestOrders.
 */
package com.pelverix.dingdong.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderChildRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderChildFragment fragment;

    OrderChildRefreshListener(OrderChildFragment orderChildFragment) {
        fragment = orderChildFragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestOrders();
    }
}
