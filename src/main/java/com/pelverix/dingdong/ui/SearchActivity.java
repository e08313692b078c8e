/*
 * Goods search screen: search history from DBHelper is listed until results arrive, then a
 * GridView shows result pages appended through GoodsAdapter. Results come back as a GoodsEvent
 * keyed "goods_event_search" and failures as HttpErrorEvent, both on the main thread, and these
 * update currentPage, totalPage and loading. Input, scrolling and taps go to listener objects that
 * receive this activity. flyToCart places a small oval copy of a goods image on a full-window
 * overlay and animates it toward the cart icon, whose badge mirrors BaseApplication.cartCount.
 */
package com.pelverix.dingdong.ui;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelverix.dd.DensityUtil;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.SearchHistory;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.progresslayout.ProgressLayout;
import com.pelverix.dingdong.ui.adapter.GoodsAdapter;
import com.pelverix.dingdong.ui.adapter.SearchHistoryAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {

    View historyLayout;
    ProgressLayout progressLayout;
    FrameLayout overlayLayout;
    EditText searchEdit;
    TextView noResultView;
    private ImageView cartIcon;
    private TextView cartTipsView;
    ListView historyList;
    GridView goodsGrid;

    /* 商品列表 */
    GoodsAdapter goodsAdapter;
    /* 搜索历史 */
    SearchHistoryAdapter historyAdapter;
    SearchHistoryTask searchTask;

    /**
     * The list shown by historyAdapter, also scanned by SearchHistoryTask for an existing keyword.
     */
    List<SearchHistory> histories = new ArrayList<SearchHistory>();
    List<Goods> goodsList = new ArrayList<Goods>();
    String keyword = "";
    /**
     * Created on the main thread with the activity, so runnables posted to it run on the main
     * thread.
     */
    Handler handler = new Handler();

    int currentPage = 0;
    int totalPage = 0;
    /**
     * loading is cleared by both event handlers; currentPage and totalPage come from the last
     * result page.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EventBus.getDefault().register(this);
        initViews();
        initAdapters();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up cart changes made on other screens.
        refreshCartBadge();
    }

    private void initViews() {
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setLoadingViewRes(R.layout.progress_layout_progress);
        progressLayout.setErrorViewRes(R.layout.progress_layout_error);
        progressLayout.setErrorViewClickListener(new SearchRefreshClickListener(this));

        historyList = (ListView) findViewById(R.id.list);
        searchEdit = (EditText) findViewById(R.id.edit);
        cartIcon = (ImageView) findViewById(R.id.cart);
        cartTipsView = (TextView) findViewById(R.id.tv_cart_tips);
        noResultView = (TextView) findViewById(R.id.no_result);
        goodsGrid = (GridView) findViewById(R.id.gridview);
        historyLayout = findViewById(R.id.history_layout);
        View footerView = getLayoutInflater().inflate(R.layout.footerview_clear_history, null);
        // The clear-history footer is added before any adapter is set; taps on it go to
        // ClearSearchHistoryClickListener.
        historyList.addFooterView(footerView);
        footerView.setOnClickListener(new ClearSearchHistoryClickListener(this));
        // One overlay is created here and reused for every flying image.
        overlayLayout = createOverlay();
    }

    private void initAdapters() {
        refreshCartBadge();

        histories = DBHelper.getSearchHistory();
        historyAdapter = new SearchHistoryAdapter(this, histories);
        // The adapter is only attached when history exists, so an empty history shows neither rows
        // nor the clear footer.
        if (histories.size() > 0) {
            historyList.setAdapter(historyAdapter);
        }

        goodsAdapter = new GoodsAdapter(this, goodsList);
        goodsGrid.setAdapter(goodsAdapter);
    }

    private void bindListeners() {
        cartIcon.setOnClickListener(new SearchBackToHomeClickListener(this));
        goodsGrid.setOnScrollListener(new SearchScrollListener(this));
        goodsGrid.setOnTouchListener(new SearchTouchListener(this));
        historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        historyList.setOnTouchListener(new SearchTouchDismissListener(this));
        // Must run after initAdapters, because it sets child listeners on both adapters.
        historyAdapter.setOnChildClickListener(R.id.delete, new SearchHistoryDeleteListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        goodsGrid.setOnItemClickListener(new SearchGoodsItemClickListener(this));
        goodsAdapter.setOnChildClickListener(R.id.add, new SearchAddToCartListener(this));
    }

    /**
     * 搜索商品列表结果
     */
    public void onEventMainThread(GoodsEvent event) {
        // Only search results are handled; GoodsEvents with other keys are ignored.
        if (event.getKey() != null && "goods_event_search".equals(event.getKey())) {
            loading = false;
            currentPage = event.getPage().getCurrentPage();
            totalPage = event.getPage().getTotalPage();
            // goodsList now holds only this page, while the adapter accumulates every page through
            // appendItems.
            goodsList = event.getGoodses();
            goodsAdapter.appendItems(goodsList);
            progressLayout.showContent();

            // A non-empty page hides the history and no-result views and shows the grid. An empty
            // page only shows the no-result text and leaves the other views as they were.
            if (goodsList.size() > 0) {
                noResultView.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                goodsGrid.setVisibility(View.VISIBLE);
            } else {
                noResultView.setVisibility(View.VISIBLE);
            }

        }
    }

    public void onEventMainThread(HttpErrorEvent event) {
        loading = false;
        // The error view only replaces the loading state, so a failure while content is on screen
        // keeps that content.
        if (progressLayout.isLoading()){
            progressLayout.showError();
        }
    }

    /**
     * 商品飞入购物车效果
     *
     * @param drawable           商品图片
     * @param viewLocationOnPage 商品起始坐标
     */
    void flyToCart(Drawable drawable, int[] viewLocationOnPage) {
        // Builds a round copy of the goods image, adds it to the overlay at the start point and
        // animates it toward the cart's window location.
        RoundedImageView goodsView = new RoundedImageView(this);
        goodsView.setImageDrawable(drawable);
        goodsView.setOval(true);
        View view = addFlyingView(overlayLayout, goodsView, viewLocationOnPage);
        int[] windowLocation = new int[2];
        cartIcon.getLocationInWindow(windowLocation);
        animateToCart(view, viewLocationOnPage, windowLocation);
    }

    private FrameLayout createOverlay() {
        // A transparent, full-size child of the window's decor view, so it draws above the layout
        // and its margins count from the window's top-left, matching the getLocationInWindow
        // coordinates used for the cart.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(frameLayout);
        return frameLayout;
    }

    private View addFlyingView(ViewGroup frameLayout, View v, int[] viewLocationOnPage) {
        int x = viewLocationOnPage[0];
        int y = viewLocationOnPage[1];
        frameLayout.addView(v);
        // Fixed 25dp square whose margins put its top-left corner at the start point; start (100,
        // 600) places it 100px from the left and 600px down.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dipToPx(25.0F), DensityUtil.dipToPx(25.0F));
        params.leftMargin = x;
        params.topMargin = y;
        v.setPadding(5, 5, 5, 5);
        v.setLayoutParams(params);
        return v;
    }

    public void animateToCart(View view, int[] start, int[] end) {
        // Delta from start to end in x. For example, start (100, 600) and end (300, 50) give x = 200.
        int x = end[0] - start[0];
        com.nineoldandroids.animation.ValueAnimator animator = new com.nineoldandroids.animation.ValueAnimator();
        // Runs 800 ms from a single PointF at the start point; FlyCurveEvaluator receives the
        // start, the x delta and the end to produce each position, and the listeners below receive
        // the flying view.
        animator.setDuration(800L);
        PointF point = new PointF(start[0], start[1]);
        animator.setObjectValues(new Object[]{point});
        // The control point (0.2, 0.2) lies on the diagonal, so this quadratic curve maps elapsed
        // time to progress linearly.
        animator.setInterpolator(PathInterpolatorCompat.create(0.2F, 0.2F));
        FlyCurveEvaluator evaluator = new FlyCurveEvaluator(this, start, x, end);
        animator.setEvaluator(evaluator);
        animator.start();
        animator.addUpdateListener(new FlyAnimatorUpdateListener(this, view));
        animator.addListener(new FlyAnimatorListener(this, view));
    }

    final void refreshCartBadge() {
        // A zero or negative count hides the badge with INVISIBLE, which keeps its layout space.
        if (BaseApplication.cartCount > 0) {
            cartTipsView.setVisibility(View.VISIBLE);
            cartTipsView.setText(BaseApplication.cartCount + "");
        } else {
            cartTipsView.setVisibility(View.INVISIBLE);
        }
    }

    public void onBack(View view) {
        hideKeyboard();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending post of searchTask so it cannot run after the activity is destroyed.
            handler.removeCallbacks(searchTask);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 搜索记录任务
     */
    class SearchHistoryTask implements Runnable {

        /**
         * Captured at construction, independent of the activity's own keyword field.
         */
        private String keyword;

        public SearchHistoryTask(String keyword) {
            super();
            this.keyword = keyword;
        }

        @Override
        public void run() {
            SearchHistory history = new SearchHistory();
            history.setKeyword(keyword);
            // Matching is case-sensitive. With no match, a new entry with this keyword is saved;
            // otherwise the existing entry is reused, so its time is refreshed instead of a
            // duplicate being added. If several entries match, the last one wins.
            for (SearchHistory searchHistory : histories) {
                if (searchHistory.getKeyword().equals(keyword)) {
                    history = searchHistory;
                }
            }
            updateSearchHistory(history);
        }

        private void updateSearchHistory(SearchHistory history) {
            // Stamps the current time before the save, so the entry records its latest search.
            history.setUpdatetime(System.currentTimeMillis());
            DBHelper.addSearchHistory(history);
        }
    }

}
