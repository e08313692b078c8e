package com.pelverix.dingdong.ui;

import android.view.View;

/**
 * 重新载入
 */
class WebSaleBackListener implements View.OnClickListener {

    final WebSaleActivity activity;

    WebSaleBackListener(WebSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking reloads the page through loadPage; it does not go back.
        activity.loadPage();
    }
}
