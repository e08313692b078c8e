package com.pelverix.dingdong.ui;

class DDWindowRunnable implements Runnable {

    final WebSaleActivity.DDWindow window;

    DDWindowRunnable(WebSaleActivity.DDWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        // Dismisses the window through the activity that owns it.
        window.activity.dismissWindow();
    }
}
