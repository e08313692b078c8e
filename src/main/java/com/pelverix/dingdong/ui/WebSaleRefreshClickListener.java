/*
 * Retry click handler that delegates to WebSaleActivity.loadPage and holds only the activity
 * passed at construction.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

/**
 * 重新载入
 */
class WebSaleRefreshClickListener implements View.OnClickListener {

    final WebSaleActivity activity;

    WebSaleRefreshClickListener(WebSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking reloads the page through loadPage.
        activity.loadPage();
    }
}
