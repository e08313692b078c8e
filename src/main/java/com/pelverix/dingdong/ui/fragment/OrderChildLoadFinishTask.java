package com.pelverix.dingdong.ui.fragment;

class OrderChildLoadFinishTask implements Runnable {
    final OrderChildFragment fragment;

    OrderChildLoadFinishTask(OrderChildFragment orderChildFragment) {
        fragment = orderChildFragment;
    }

    @Override
    public void run() {
        // progressLayout.showError() is called only for page 0. Later pages only stop the spinner, which
        // the second check handles.
        if (fragment.currentPage == 0 && fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
            fragment.progressLayout.showError();
        }
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
