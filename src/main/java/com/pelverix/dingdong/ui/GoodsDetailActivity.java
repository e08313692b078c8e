/*
 * Shows one goods item, requested by the id in the intent, with the loading and error states of a
 * ProgressLayout. The GoodsEvent keyed "goods_event_detail" fills the views and resets the
 * quantity to 1. Adding to cart takes one of two paths: without a current user the goods is
 * written to the local cart and the global cart count is raised, and with a user it goes to the
 * server with a callback. If the local path was used, a CartEvent is posted on destroy so other
 * screens can refresh.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.LocalCart;
import com.pelverix.dingdong.event.CartEvent;
import com.pelverix.dingdong.event.ChangeTabEvent;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.progresslayout.ProgressLayout;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import de.greenrobot.event.EventBus;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity {

    private ImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private TextView desView;
    /**
     * Holds the quantity; the count listeners update it.
     */
    TextView countView;
    private TextView minusButton;
    private TextView addButton;

    public static final String KEY_GOODS_ID = "key_goods_id";
    Goods goods;
    /**
     * Stays 0 when the intent carries no goods id.
     */
    long goodsId;
    ProgressLayout progressLayout;

    /**
     * Set only by the guest add-to-cart path, and read in onDestroy.
     */
    boolean addedToCart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        EventBus.getDefault().register(this);
        initViews();
        loadGoods();
    }

    private void initViews() {
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setLoadingViewRes(R.layout.progress_layout_progress);
        progressLayout.setErrorViewRes(R.layout.progress_layout_error);
        // Tapping the error view goes to GoodsDetailLoadListener.
        progressLayout.setErrorViewClickListener(new GoodsDetailLoadListener(this));

        imageView = (ImageView) findViewById(R.id.image);
        nameView = (TextView) findViewById(R.id.name);
        desView = (TextView) findViewById(R.id.des);
        priceView = (TextView) findViewById(R.id.price);
        countView = (TextView) findViewById(R.id.num);
        minusButton = (TextView) findViewById(R.id.minus);
        addButton = (TextView) findViewById(R.id.add);

        minusButton.setOnClickListener(new CountDecreaseListener(this));
        addButton.setOnClickListener(new CountIncreaseListener(this));

    }

    private void loadGoods() {
        if (getIntent().hasExtra(KEY_GOODS_ID)) {
            goodsId = getIntent().getLongExtra(KEY_GOODS_ID, 0);
        }
        // Loading is shown before the request so a later HttpErrorEvent, seen while still loading,
        // switches to the error view.
        progressLayout.showLoading();
        ApiService.getGoodsDetail(goodsId, DBHelper.getCurrentLocation().getXiaoquid());
    }

    private void bindGoods() {
        if (goods != null) {
            ImageLoader.getInstance().displayImage(goods.getIco(), new ImageViewAware(imageView, false), DisplayOptionsFactory.createDefaultImageOptions());
            nameView.setText(goods.getName());
            // The price is formatted through the R.string.rmb format string.
            priceView.setText(String.format(getResources().getString(R.string.rmb), goods.getPrice()));
            desView.setText(goods.getDes());
            countView.setText(goods.getCount() + "");
        }
    }

    /////////// Events
    public void onEventMainThread(GoodsEvent event) {
        // Only detail responses are handled. Content is shown even when the reply holds no goods,
        // leaving the views empty.
        if (event.getKey() != null && "goods_event_detail".equals(event.getKey())) {
            progressLayout.showContent();
            if (event.getGoods() != null) {
                goods = event.getGoods();
                // Every load starts the quantity at 1.
                goods.setCount(1);
                bindGoods();
            }
        }
    }

    public void onEventMainThread(HttpErrorEvent event) {
        // Errors that arrive after content is shown are ignored.
        if (progressLayout.isLoading()) {
            progressLayout.showError();
        }
    }

    public void backClick(View view) {
        finish();
    }

    public void cartClick(View view) {
        // The tab change is posted before MainActivity is brought up, and this screen then closes.
        EventBus.getDefault().post(new ChangeTabEvent(1));
        navigateTo(new Intent(this, MainActivity.class));
        finish();
    }

    public void addToCartClick(View view) {
        if (DBHelper.getCurrentUser() == null) {
            if (goods != null) {
                // The guest path always stores quantity 1 and a timestamp, whatever the count
                // field shows.
                DBHelper.addToLocalCart(new LocalCart(goods.getId(), goods.getName(),
                        goods.getIco(), goods.getPrice(), goods.getOprice(),
                        goods.getWeight(), goods.getDes(), 1, System.currentTimeMillis()));
                BaseApplication.cartCount++;
                addedToCart = true;
                showToast("已成功加入购物车");
            }
        } else {
            if (goods != null) {
                // The logged-in path sends the goods' current count for the current location.
                ApiService.addToCartWithCallback(goods.getId(),
                        DBHelper.getCurrentLocation().getXiaoquid(),
                        goods.getCount(),
                        new AddCartSuccessCallback(this));
            }
        }
    }

    public void toBuyClick(View view) {
        if (goods != null) {
            Intent intent = new Intent(this, QuickBuyActivity.class);
            // The whole Goods object travels as an intent extra.
            intent.putExtra("key_goods", goods);
            navigateTo(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the refresh event is posted only if the local cart
        // changed, and this subscriber unregisters last.
        if (addedToCart) {
            EventBus.getDefault().post(new CartEvent("goods_event_cart_refresh"));
        }
        EventBus.getDefault().unregister(this);
    }
}
