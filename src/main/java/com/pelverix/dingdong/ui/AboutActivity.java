/*
 * Shows an about page in a WebView. onCreate sets the layout, and initViews wires the title bar, a
 * progress layout with loading and error views, and the WebView settings. loadAboutPage then loads
 * the URL from ApiService.buildUrl and attaches the client.
 */
package com.pelverix.dingdong.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.progresslayout.ProgressLayout;
import com.pelverix.dingdong.request.ApiService;

public class AboutActivity extends BaseActivity {
    private WebView webView;
    ProgressLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        loadAboutPage();
    }

    private void initViews() {
        showBackTitle("关于");
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setLoadingViewRes(R.layout.progress_layout_progress);
        progressLayout.setErrorViewRes(R.layout.progress_layout_error);
        progressLayout.setErrorViewClickListener(new AboutClickListener(this));
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The app cache is stored in the app's private cache directory and switched on by
        // setAppCacheEnabled.
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
    }

    /**
     * Package-private and final, so other classes in this package can call it to load the page
     * again.
     */
    final void loadAboutPage() {
        webView.loadUrl(ApiService.buildUrl("/Show/about.html"));
        webView.setWebViewClient(new AboutWebViewClient(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
