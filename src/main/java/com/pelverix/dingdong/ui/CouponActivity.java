/*
 * Lists the user's coupons, in one of two modes chosen by an intent flag. Browse mode pages
 * through all coupons with pull-to-refresh and load-more. Select mode fetches the valid coupons
 * once, sorts them, and turns off both refresh and load-more. Responses arrive as EventBus events
 * on the main thread and also clear any spinner that is showing. Pressing back always returns
 * RESULT_OK with the current coupon id and value, using -1 when no coupon is chosen.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.event.CouponEvent;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.model.Coupon;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.NoOpHelper;
import com.pelverix.dingdong.ui.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CouponActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener
{
    public static final String KEY_SHOW_SELECT = "key_show_select";
    public static final String KEY_SUM_MONEY = "key_sum_money";
    public static final String KEY_COUPON_ID = "key_coupon_id";
    public static final String KEY_COUPON_VALUE = "key_coupon_value";

    private boolean showSelect;
    int sumMoney;
    SwipeToLoadLayout swipeLayout;
    private ListView listView;
    CouponAdapter couponAdapter;
    private List<Coupon> coupons = new ArrayList<>();
    /**
     * Holds the last page the server reported. Load-more asks for page + 1.
     */
    private int page = 0;
    /**
     * Starts from the extras passed in, or -1 when none are given. These values are returned to
     * the caller on back press.
     */
    long couponId = -1;
    int couponValue = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews()
    {
        showBackTitle("优惠券");
        showSelect = getIntent().getBooleanExtra(KEY_SHOW_SELECT, false);
        sumMoney = getIntent().getIntExtra(KEY_SUM_MONEY, 0);
        couponId = getIntent().getLongExtra(KEY_COUPON_ID, -1);
        couponValue = getIntent().getIntExtra(KEY_COUPON_VALUE, -1);

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);
        if (showSelect)
        {
            // In select mode the whole valid list comes in one request, so load-more is disabled
            // from the start.
            swipeLayout.setLoadMoreEnabled(false);
        }

        listView = (ListView) findViewById(R.id.swipe_target);
        couponAdapter = new CouponAdapter(this, coupons, showSelect, sumMoney, couponId);
        listView.setAdapter(couponAdapter);
        // Posting runs the initial refresh runnable after the layout is attached, instead of
        // during onCreate.
        swipeLayout.post(new CouponRefreshRunnable(this));

        bindItemClick();
    }

    /**
     * 绑定 item 点击事件
     */
    private void bindItemClick()
    {
        listView.setOnItemClickListener(new CouponItemClickListener(this));
    }

    private List<Coupon> sortCoupons(List<Coupon> unSort)
    {
        Collections.sort(unSort, new CouponComparator(this));
        return unSort;
    }

    public void onEventMainThread(CouponEvent couponEvent)
    {
        if (swipeLayout.isRefreshing())
        {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore())
        {
            swipeLayout.setLoadingMore(false);
        }

        // Select mode disables refresh after the first response. An empty or null list keeps
        // whatever the adapter already holds.
        if (showSelect)
        {
            swipeLayout.setRefreshEnabled(false);
            if (couponEvent.getCouponList() != null && couponEvent.getCouponList().size() > 0)
            {
                couponAdapter.setItems(sortCoupons(couponEvent.getCouponList()));
            }
        } else
        {
            page = couponEvent.getPage();
            if (couponEvent.getCouponList() != null && couponEvent.getCouponList().size() > 0)
            {
                // Any non-empty page in browse mode resets the selection to -1.
                couponId = -1;
                couponValue = -1;
                // Page 1 replaces the list and later pages append to it.
                if (page == 1)
                {
                    couponAdapter.setItems(couponEvent.getCouponList());
                } else
                {
                    couponAdapter.appendItems(couponEvent.getCouponList());
                }
            } else
            {
                // An empty page steps page back by one, so the next load-more asks for the same
                // page again. For example, page 3 comes back empty, page becomes 2, and load-more
                // then requests 3.
                page--;
            }
        }
    }

    public void onEventMainThread(HttpErrorEvent event)
    {
        showToast("加载失败");

        if (swipeLayout.isRefreshing())
        {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore())
        {
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh()
    {
        if (showSelect)
        {
            ApiService.getValidCoupons();
        } else
        {
            // A refresh in browse mode always starts over at page 1.
            ApiService.getCouponList(1);
        }
    }

    @Override
    public void onLoadMore()
    {
        ApiService.getCouponList(page + 1);
    }

    @Override
    public void onBackPressed()
    {
        // The launching intent is reused as the result. Callers read the extras "coupon_id" and
        // "coupon_value", not the KEY_ constants.
        Intent intent = getIntent();
        intent.putExtra("coupon_id", couponId);
        intent.putExtra("coupon_value", couponValue);
        setResult(RESULT_OK, intent);
        NoOpHelper.discard("setResult", couponId + "  " + couponValue);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
