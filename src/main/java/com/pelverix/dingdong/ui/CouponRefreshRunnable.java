/*
 * Runnable that turns on the refresh indicator of activity.swipeLayout when it runs.
 */
package com.pelverix.dingdong.ui;

/**
 * 刷新

 */
class CouponRefreshRunnable implements Runnable {

    final CouponActivity activity;

    CouponRefreshRunnable(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeLayout.setRefreshing(true);
    }
}
