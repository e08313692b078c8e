/*
 * Shows a promotional web page in a WebView. The page calls back into the app through a JavaScript
 * object named "ddwindow", which can open a product's detail screen or claim a coupon. The URL and
 * title come from the intent extras EXTRA_URL and EXTRA_NAME. A CouponEvent from the event bus
 * dismisses the progress dialog and finishes the screen. A transparent full-window layer and
 * helpers animate a small image along a curve.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelverix.dd.DensityUtil;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.CouponEvent;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.progresslayout.ProgressLayout;
import com.pelverix.dingdong.request.ApiService;

public class WebSaleActivity extends BaseActivity {

    public static final String EXTRA_URL = "key_url";
    public static final String EXTRA_NAME = "key_name";

    ProgressLayout progressLayout;
    /**
     * Default title; loadPage replaces it with the EXTRA_NAME extra.
     */
    private String title = "活动商品";

    private String url;
    private WebView webView;
    /**
     * Transparent overlay covering the whole window; flying images are placed in it.
     */
    FrameLayout flyLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_sale);

        // Registered here and unregistered in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
        initViews();
        loadPage();
    }

    private void initViews() {
        flyLayer = createFlyLayer();
        webView = (WebView) findViewById(R.id.webView);

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setLoadingViewRes(R.layout.progress_layout_progress);
        progressLayout.setErrorViewRes(R.layout.progress_layout_error);
        progressLayout.setErrorViewClickListener(new WebSaleRefreshClickListener(this));

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the page to reach the "ddwindow" interface added below.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        // Application cache files are kept in the app's cache directory.
        webSettings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // The page can call only the DDWindow methods marked @JavascriptInterface, as
        // window.ddwindow.
        webView.addJavascriptInterface(new DDWindow(), "ddwindow") ;
    }

    final void loadPage() {
        url = getIntent().getStringExtra(EXTRA_URL) ;
        title = getIntent().getStringExtra(EXTRA_NAME);
        showBackTitle(title);

        webView.loadUrl(url) ;
        webView.setWebViewClient(new WebSaleWebViewClient(this));
    }

    public void onEventMainThread(GoodsEvent event) {

    }

    public void onEventMainThread(CouponEvent event) {
        // The dialog is dismissed before finishing, so it is not left attached to a closed window.
        dismissProgressDialog();
        finish();
    }

    private FrameLayout createFlyLayer() {
        // The decor view is the window's root, so the layer spans the whole window.
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();

        FrameLayout flyLayer = new FrameLayout(this);
        FrameLayout.LayoutParams flyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flyLayer.setLayoutParams(flyParams);
        flyLayer.setBackgroundResource(android.R.color.transparent);
        // Added last, so it draws above the existing content.
        parent.addView(flyLayer);

        return flyLayer;
    }

    /**
     * Adds view to parent as a 25dp square with 5px padding. Its left and top margins are set to
     * the x and y in location.
     */
    private View placeView(ViewGroup parent, View view, int[] location) {
        int x = location[0];
        int y = location[1];

        parent.addView(view);
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(
                DensityUtil.dipToPx(25.0F), DensityUtil.dipToPx(25.0F));
        vlp.leftMargin = x;
        vlp.topMargin = y;
        view.setPadding(5,5,5,5);
        view.setLayoutParams(vlp);
        return view;
    }

    /**
     * Wraps drawable in a new ImageView, places it at location in the overlay and animates it
     * toward cart.
     */
    private void addFlyingImage(Drawable drawable, int[] location) {
        ImageView imageView = new ImageView(this);
        //获取图片，需要飞的图片
        imageView.setImageDrawable(drawable);

        // cart is a fresh array, so the target is (0, 0).
        int[] cart = new int[2];
        //动画执行
        animateToCart(placeView(flyLayer, imageView, location), location, cart);
    }

    /**
     * Animates view for 800 ms from start toward end; WebSaleBezierEvaluator is given start, end
     * and the horizontal distance x.
     */
    public void animateToCart(final View view, int[] start, int[] end) {

        // Horizontal distance to travel: a start of (300, 900) and an end of (0, 0) give x = -300.
        final int x = end[0] - start[0];

        com.nineoldandroids.animation.ValueAnimator animator = new com.nineoldandroids.animation.ValueAnimator();
        animator.setDuration(800L);
        // Only the starting PointF is supplied; the evaluator produces every later point.
        animator.setObjectValues(new Object[]{new PointF(start[0], start[1])});
        animator.setInterpolator(PathInterpolatorCompat.create(0.2F, 0.2F));

        animator.setEvaluator(new WebSaleBezierEvaluator(this, start, x, end));
        animator.start() ;

        // Both listeners are given view so they can act on the flying image.
        animator.addUpdateListener(new WebSaleFlyUpdateListener(this, view));
        //动画监听事件
        animator.addListener(new WebSaleFlyAnimatorListener(this, view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Object exposed to the page as "ddwindow". The WebView calls its methods on a background
     * thread, not the UI thread.
     */
    class DDWindow {
        final WebSaleActivity activity = WebSaleActivity.this;

        @JavascriptInterface
        public void open(long goodsId) {
            // Uses the same "key_goods_id" extra as the goods grid.
            Intent detailIntent = new Intent(WebSaleActivity.this, GoodsDetailActivity.class);
            detailIntent.putExtra("key_goods_id", goodsId);
            startActivity(detailIntent);
        }

        @JavascriptInterface
        public void getcoupon(long couponId) {
            // A signed-in user gets DDWindowRunnable posted to the UI thread and the coupon
            // request sent. A guest is sent to the login screen instead, and no request is made.
            if (DBHelper.getCurrentUser() != null ) {
                runOnUiThread(new DDWindowRunnable(this));
                ApiService.receiveCoupon(couponId);
            } else {
                navigateTo(LoginActivity.class);
            }
        }

    }
}
