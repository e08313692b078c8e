/*
 * Fills the home screen from event bus replies, registered from onCreate to onDestroy. loadData
 * starts a chain: the CategoryEvent handler fills the grid, reveals content and then requests each
 * sale position's list. HomeSaleEvent replies are kept per position and merged into one list.
 * HttpErrorEvent turns a still-loading screen into the error view. A LocationEvent either updates
 * the community label or asks whether to switch. Sale clicks open a web page, a zone or a category
 * screen, but only once a community is stored.
 */
package com.pelverix.dingdong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.CategoryEvent;
import com.pelverix.dingdong.event.HomeSaleEvent;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.event.LocationEvent;
import com.pelverix.dingdong.model.Category;
import com.pelverix.dingdong.model.CurrentLocation;
import com.pelverix.dingdong.model.HomeSale;
import com.pelverix.dingdong.progresslayout.ProgressLayout;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.ui.CustomSaleActivity;
import com.pelverix.dingdong.ui.GoodsActivity;
import com.pelverix.dingdong.ui.WebSaleActivity;
import com.pelverix.dingdong.ui.adapter.CategoryAdapter;
import com.pelverix.dingdong.ui.adapter.HomeSaleAdapter;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Home tab: community label, search entry, category grid and the sale lists of positions 1 and 2.
 */
public class HomeFragment extends BaseFragment {

    /** Sale position ids; their lists are shown one after the other in saleListView. */
    static final int[] SALE_POSITIONS = {1, 2};
    /** HomeSale.type values as the shop server sends them. */
    static final int SALE_TYPE_WEB = 1, SALE_TYPE_ZONE = 2, SALE_TYPE_CATEGORY = 3;

    TextView locationView;
    ProgressLayout progressLayout;
    SwipeToLoadLayout swipeLayout;
    GridView categoryGridView;
    AbsListView saleListView;

    CategoryAdapter categoryAdapter;
    HomeSaleAdapter saleAdapter;
    /**
     * Keyed by sale position; SparseArray keeps keys sorted, so position 1's sales come before
     * position 2's whichever reply arrives first, and a reload of a position replaces its entry.
     */
    SparseArray<List<HomeSale>> saleLists = new SparseArray<List<HomeSale>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from here to onDestroy, while the handlers use views and adapters
        // that exist only after initViews.
        EventBus.getDefault().register(this);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because loadData uses progressLayout and the replies it
        // triggers use the adapters and swipeLayout.
        initViews();
        loadData();
    }

    void initViews() {
        locationView = (TextView) findView(R.id.home_community);
        locationView.setOnClickListener(new HomeCommunityClickListener(this));
        findView(R.id.home_search).setOnClickListener(new HomeSearchClickListener(this));
        CurrentLocation location = DBHelper.getCurrentLocation();
        // A stored location without a positive community id counts as none, and the label keeps
        // its layout text.
        if (location != null && location.getXiaoquid() > 0) {
            locationView.setText(location.getXiaoquname());
        }

        progressLayout = (ProgressLayout) findView(R.id.progress_layout);
        progressLayout.setLoadingViewRes(R.layout.progress_layout_progress);
        progressLayout.setErrorViewRes(R.layout.progress_layout_error);
        progressLayout.setErrorViewClickListener(new HomeRetryClickListener(this));

        // Home has no further pages to load.
        swipeLayout = (SwipeToLoadLayout) findView(R.id.home_swipe);
        swipeLayout.setOnRefreshListener(new HomeRefreshListener(this));
        swipeLayout.setOnLoadMoreListener(new HomeLoadMoreListener(this));
        swipeLayout.setLoadMoreEnabled(false);

        categoryGridView = (GridView) findView(R.id.home_category_grid);
        categoryAdapter = new CategoryAdapter(getActivity(), new ArrayList<Category>());
        categoryGridView.setAdapter(categoryAdapter);
        categoryGridView.setOnItemClickListener(new HomeCategoryItemListener(this));

        saleListView = (AbsListView) findView(R.id.home_sale_list);
        saleAdapter = new HomeSaleAdapter(getActivity(), new ArrayList<HomeSale>());
        saleListView.setAdapter(saleAdapter);
        saleListView.setOnItemClickListener(new HomeSaleItemListener(this));
    }

    /**
     * Reloads the categories; the sale lists follow when the categories arrive, so a retry that
     * only asks for categories reloads both.
     */
    void loadData() {
        progressLayout.showLoading();
        ApiService.getCategoryList();
    }

    /**
     * Content is revealed and the refresh spinner stopped as soon as categories arrive, before any
     * sale list; one sale request is sent per entry of SALE_POSITIONS.
     */
    public void onEventMainThread(CategoryEvent event) {
        categoryAdapter.setItems(event.getCategories());
        progressLayout.showContent();
        swipeLayout.setRefreshing(false);
        for (int position : SALE_POSITIONS) {
            ApiService.getActiveList(position);
        }
    }

    public void onEventMainThread(HomeSaleEvent event) {
        // Example: position 2 replies [c] first, and the adapter shows [c]; position 1 then
        // replies [a, b], and the rebuilt list is [a, b, c].
        saleLists.put(event.getType(), event.getHomesales());
        List<HomeSale> sales = new ArrayList<HomeSale>();
        for (int i = 0; i < saleLists.size(); i++) {
            sales.addAll(saleLists.valueAt(i));
        }
        saleAdapter.setItems(sales);
    }

    /**
     * Any HttpErrorEvent lands here, whatever request it came from; only a loading screen becomes
     * the error view, so content already shown stays.
     */
    public void onEventMainThread(HttpErrorEvent event) {
        swipeLayout.setRefreshing(false);
        if (progressLayout.isLoading()) {
            progressLayout.showError();
        }
    }

    /**
     * A located community other than the stored one is offered; the stored one stays unless the
     * user accepts. Screens that saved a choice post the same event, which then only updates the label.
     */
    public void onEventMainThread(LocationEvent event) {
        CurrentLocation located = event.getmCurrentLocation();
        CurrentLocation current = DBHelper.getCurrentLocation();
        boolean hasCurrent = current != null && current.getXiaoquid() > 0;
        // Example: stored id 5 and located id 5 only set the label; stored 5 and located 7 open
        // the dialog; with no stored community the dialog opens and its cancel button has no
        // listener.
        if (hasCurrent && current.getXiaoquid() == located.getXiaoquid()) {
            locationView.setText(located.getXiaoquname());
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage("定位到您在" + located.getXiaoquname() + "，是否切换到该小区？")
                .setPositiveButton("切换", new HomeLocationChangeDialogListener(this, event))
                .setNegativeButton("取消", hasCurrent ? new HomeLocationDialogListener(this) : null)
                .show();
    }

    /**
     * Shown when a sale needs a community and none is stored; its one button goes through
     * HomeCommunityDialogListener.
     */
    void showSelectLocationDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage("请先选择所在小区！")
                .setPositiveButton("选择小区", new HomeCommunityDialogListener(this))
                .show();
    }

    void handleSaleClick(HomeSale sale) {
        // Every target shows goods of the stored community, so one must be chosen first.
        CurrentLocation location = DBHelper.getCurrentLocation();
        if (location == null || location.getXiaoquid() <= 0) {
            showSelectLocationDialog();
            return;
        }
        Intent intent;
        // The type decides the target screen and the extras it receives: a URL and name, a zone id
        // and name, or a category id.
        if (sale.getType() == SALE_TYPE_WEB) {
            intent = new Intent(getActivity(), WebSaleActivity.class);
            intent.putExtra(WebSaleActivity.EXTRA_URL, sale.getAcurl());
            intent.putExtra(WebSaleActivity.EXTRA_NAME, sale.getName());
        } else if (sale.getType() == SALE_TYPE_ZONE) {
            intent = new Intent(getActivity(), CustomSaleActivity.class);
            intent.putExtra(CustomSaleActivity.KEY_ZYID, sale.getZyid());
            intent.putExtra(CustomSaleActivity.KEY_ZY_NAME, sale.getName());
        } else if (sale.getType() == SALE_TYPE_CATEGORY) {
            intent = new Intent(getActivity(), GoodsActivity.class);
            intent.putExtra(GoodsActivity.KEY_CATEGORY_ID, sale.getCateid());
        } else {
            // Sale types other than the three constants open nothing.
            return;
        }
        launchIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed fragment receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }
}
