/*
 * Turns off the order list's refresh spinner and leaves the progress layout's state unchanged.
 */
package com.pelverix.dingdong.ui.fragment;

class OrderChildStopRefreshTask implements Runnable {
    final OrderChildFragment fragment;

    OrderChildStopRefreshTask(OrderChildFragment orderChildFragment) {
        fragment = orderChildFragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
