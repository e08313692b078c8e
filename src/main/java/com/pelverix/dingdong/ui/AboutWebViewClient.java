/*
 * Maps WebView page events onto one ProgressLayout: each page start shows loading, an error shows
 * the error view, and the finish shows content only if no error came since that start.
 */
package com.pelverix.dingdong.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelverix.dingdong.progresslayout.ProgressLayout;

/**
 * Drives the page's progress layout: loading while the page loads, then the page or the error view.
 */
class AboutWebViewClient extends WebViewClient {

    final ProgressLayout progressLayout;
    /**
     * Set by onReceivedError and cleared at each page start, so a later onPageFinished cannot
     * replace the error view with content.
     */
    private boolean failed;

    AboutWebViewClient(AboutActivity activity) {
        this(activity.progressLayout);
    }

    AboutWebViewClient(ProgressLayout progressLayout) {
        this.progressLayout = progressLayout;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        failed = false;
        progressLayout.showLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        failed = true;
        progressLayout.showError();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!failed) {
            progressLayout.showContent();
        }
    }
}
