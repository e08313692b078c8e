/*
 * Reuses AboutWebViewClient's loading, error and content switching on WebSaleActivity's progress
 * layout.
 */
package com.pelverix.dingdong.ui;

class WebSaleWebViewClient extends AboutWebViewClient {

    WebSaleWebViewClient(WebSaleActivity activity) {
        super(activity.progressLayout);
    }
}
