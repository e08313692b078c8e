/*
 * Switches the order list to its content view and turns on the refresh spinner.
 */
package com.pelverix.dingdong.ui.fragment;

class OrderChildStartRefreshTask implements Runnable {
    final OrderChildFragment fragment;

    OrderChildStartRefreshTask(OrderChildFragment orderChildFragment) {
        fragment = orderChildFragment;
    }

    @Override
    public void run() {
        fragment.progressLayout.showContent();
        fragment.refreshLayout.setRefreshing(true);
    }
}
