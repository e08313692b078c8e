package com.pelverix.dingdong.ui;

class DDWindowRunnable implements Runnable {

    final WebSaleActivity.DDWindow window;

    DDWindowRunnable(WebSaleActivity.DDWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        // Shows the progress dialog while the coupon is requested.
        window.activity.showProgressDialog();
    }
}
