/*
 * Shows a paged grid of goods for one sale id taken from the intent, with a cart icon and a badge
 * counting the items in the cart. The first page is requested on create. GoodsEvent replies tagged
 * for this screen are appended to the adapter, and currentPage, totalPage and the loading flag are
 * updated for the scroll listener. Adding a good plays an animation: a round copy of its image is
 * put on a transparent full-screen layer above the window content and flies along a curve to the
 * cart icon. The badge reads the application-wide cart count and is refreshed on resume.
 */
package com.pelverix.dingdong.ui;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelverix.dd.DensityUtil;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.progresslayout.ProgressLayout;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.ui.adapter.GoodsAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CustomSaleActivity extends BaseActivity
{
    public static final String KEY_ZYID = "key_zyid";
    public static final String KEY_ZY_NAME = "key_zy_name";
    int zyId;

    GridView goodsGrid;
    private TextView noResult;
    private ImageView cartIcon;
    private TextView cartCount;
    private String title = "活动商品";
    private List<Goods> goods = new ArrayList<>();
    int currentPage = 0;
    int totalPage = 0;
    /**
     * Set false when a page arrives or a request fails, so another page request can be started.
     */
    boolean loading = false;


    ProgressLayout progressLayout;
    private GoodsAdapter goodsAdapter;
    FrameLayout animLayer;

    /**
     * 启动加入购物车动画
     */
    static void startFlyToCart(CustomSaleActivity activity, Drawable drawable, int[] startLocation)
    {
        activity.flyImageToCart(drawable, startLocation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_sale);
        EventBus.getDefault().register(this);
        // The order matters. initViews finds the views that loadData uses, and loadData creates
        // goodsAdapter, which bindListeners needs for its child click listener.
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs again whenever the screen comes back into view, so the badge picks up cart changes
        // made on other screens.
        refreshCartCount();
    }

    private void initViews()
    {
        cartIcon = (ImageView) findViewById(R.id.cart);
        cartCount = (TextView) findViewById(R.id.tv_cart_tips);
        noResult = (TextView) findViewById(R.id.no_result);
        goodsGrid = (GridView) findViewById(R.id.gridview);
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setLoadingViewRes(R.layout.progress_layout_progress);
        progressLayout.setErrorViewRes(R.layout.progress_layout_error);
        progressLayout.setErrorViewClickListener(new CustomSaleRefreshClickListener(this));
        progressLayout.showLoading();

        animLayer = createOverlayLayer();
    }

    private void loadData()
    {
        refreshCartCount();
        zyId = getIntent().getIntExtra(KEY_ZYID, 0);
        title = getIntent().getStringExtra(KEY_ZY_NAME);
        showBackTitle(title);
        goodsAdapter = new GoodsAdapter(this, goods);
        goodsGrid.setAdapter(goodsAdapter);
        ApiService.getActiveGoods(DBHelper.getCurrentLocation().getXiaoquid(), zyId, 1);
    }

    private void bindListeners()
    {
        cartIcon.setOnClickListener(new CustomSaleHomeClickListener(this));
        goodsGrid.setOnScrollListener(new CustomSaleScrollListener(this));
        goodsGrid.setOnItemClickListener(new CustomSaleGoodsClickListener(this));
        goodsAdapter.setOnChildClickListener(R.id.add, new CustomSaleAddToCartListener(this));
    }

    public void onEventMainThread(GoodsEvent event)
    {
        // Only events tagged for this screen are handled, so goods loaded elsewhere are ignored.
        if (event.getKey() != null && "goods_event_custom".equals(event.getKey()))
        {
            progressLayout.showContent();
            loading = false;
            currentPage = event.getPage().getCurrentPage();
            totalPage = event.getPage().getTotalPage();
            goods = event.getGoodses();
            // Every page, the first included, is appended. The goods field holds only the most
            // recent page.
            goodsAdapter.appendItems(goods);
        }
    }


    public void onEventMainThread(HttpErrorEvent event)
    {
        loading = false;
        // The error view appears only when no page has loaded yet. A failure while loading a later
        // page just clears the loading flag.
        if (currentPage == 0 && progressLayout.isLoading())
        {
            progressLayout.showError();
        }
    }

    /**
     * 创建浮在上层的View
     */
    private FrameLayout createOverlayLayer()
    {
        // The layer is added to the window's decor view, so the flying image can be drawn above
        // the action bar and all content.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        FrameLayout animLayer = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        animLayer.setLayoutParams(layoutParams);
        animLayer.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayer);
        return animLayer;
    }

    /**
     * 把View添加到动画层
     */
    private View attachToGroup(ViewGroup parent, View view, int[] location)
    {
        int x = location[0];
        int y = location[1];
        parent.addView(view);
        // Each flying image is a 25 dp square, placed with margins at the start point. The padding
        // of 5 is in pixels, not dp.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dipToPx(25.0F), DensityUtil.dipToPx(25.0F));
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 加入购物车动画
     */
    private void flyImageToCart(Drawable drawable, int[] startLocation)
    {
        RoundedImageView rivGoods = new RoundedImageView(this);
        rivGoods.setImageDrawable(drawable);
        rivGoods.setOval(true);
        View goods = attachToGroup(animLayer, rivGoods, startLocation);
        int[] endLocation = new int[2];
        // Both points are in window coordinates, which matches the full-window layer.
        // startLocation is expected to be in window coordinates as well.
        cartIcon.getLocationInWindow(endLocation);
        animateToCart(goods, startLocation, endLocation);
    }

    /**
     * 位移动画
     */
    public void animateToCart(final View goods, int[] startLocation, int[] endLocation)
    {
        int unDrawOffsetX, unDrawOffsetY;
        unDrawOffsetX = endLocation[0] - startLocation[0];
        unDrawOffsetY = endLocation[1] - startLocation[1];
        com.nineoldandroids.animation.ValueAnimator anim = new com.nineoldandroids.animation.ValueAnimator();
        anim.setDuration(800L);
        // Only a start point is given. CustomSaleBezierEvaluator builds the curved path from the
        // start, the horizontal offset and the end point. For example, a start of (100, 800) and
        // an end of (600, 100) give an offset of 500.
        anim.setObjectValues(new Object[]{new PointF(startLocation[0], startLocation[1])});
        // A quadratic path interpolator with control point (0.2, 0.2) sets how fast the image
        // moves along the curve over the 800 ms.
        anim.setInterpolator(PathInterpolatorCompat.create(0.2F, 0.2F));
        anim.setEvaluator(new CustomSaleBezierEvaluator(this, startLocation, unDrawOffsetX, endLocation));
        anim.start();
        // The update listener moves the image to each evaluated point, and the end listener
        // receives the same view when the animation finishes.
        anim.addUpdateListener(new CustomSaleFlyUpdateListener(this, goods));
        anim.addListener(new FlyAnimEndListener(this, goods));
    }

    /**
     * 更新购物车数量
     */
    final void refreshCartCount()
    {
        if (BaseApplication.cartCount > 0)
        {
            cartCount.setVisibility(View.VISIBLE);
            cartCount.setText("" + BaseApplication.cartCount);
        } else
        {
            // INVISIBLE hides the badge but keeps its layout space, so the views around it do not
            // shift when the count drops to zero.
            cartCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
