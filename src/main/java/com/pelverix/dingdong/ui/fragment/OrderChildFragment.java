/*
 * Shows one order type's list in a pager page and keeps it current from the event bus. The first
 * load waits until the page has views and is visible, and every later reveal reloads page 1.
 * OrderEvent replies keyed with this type replace or extend the list. Events with keys from
 * CANCEL_SUCCESS up change the status of one row by position. HttpErrorEvent ends loading.
 */
package com.pelverix.dingdong.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.event.OrderEvent;
import com.pelverix.dingdong.model.Order;
import com.pelverix.dingdong.progresslayout.ProgressLayout;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.ui.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * One page of the order tabs: the orders of one type (0 all, 1..4 a status), loaded page by page.
 */
public class OrderChildFragment extends BaseFragment {

    /**
     * Order type from the arguments; list replies are matched to this page by comparing the event
     * key with it.
     */
    int type;
    /**
     * Page numbers reported by the last list reply, 0 until one arrives.
     */
    int currentPage;
    int totalPage;
    /**
     * True from each request until its reply or any HTTP error.
     */
    boolean loading;

    ProgressLayout progressLayout;
    SwipeRefreshLayout refreshLayout;
    ListView listView;

    /**
     * The adapter gets this same list, so rows change by editing it and then calling
     * notifyDataSetChanged.
     */
    private List<Order> orders = new ArrayList<Order>();
    private OrderAdapter orderAdapter;

    public static OrderChildFragment newInstance(int type) {
        OrderChildFragment fragment = new OrderChildFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, which puts the "type" argument into the arguments
        // bundle.
        type = getArguments().getInt("type");
        EventBus.getDefault().register(this);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_child, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressLayout = (ProgressLayout) findView(R.id.progress_layout);
        progressLayout.setErrorViewClickListener(new OrderChildRetryListener(this));
        refreshLayout = (SwipeRefreshLayout) findView(R.id.order_child_refresh);
        refreshLayout.setOnRefreshListener(new OrderChildRefreshListener(this));
        listView = (ListView) findView(R.id.order_child_list);
        orderAdapter = new OrderAdapter(getActivity(), orders, type);
        listView.setAdapter(orderAdapter);
        listView.setOnScrollListener(new OrderChildScrollListener(this));
        // Pages the pager keeps off screen load when they are shown (setUserVisibleHint).
        if (getUserVisibleHint()) {
            requestOrders();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView and after onDestroyView the first load is left to onActivityCreated.
        if (isVisibleToUser && getView() != null) {
            // Each reveal reloads page 1, so returning to a tab refreshes it and drops pages
            // loaded before.
            requestOrders();
        }
    }

    /**
     * Loads page 1 again; the result replaces the list.
     */
    void requestOrders() {
        loading = true;
        runOnMainThread(new OrderChildStartRefreshTask(this));
        ApiService.getOrderList(type, 1);
    }

    public void onEventMainThread(OrderEvent event) {
        // Example: a page 1 reply with 10 orders clears the list and shows those 10; a following
        // page 2 reply with 10 more appends them, for 20 rows.
        if (event.getKey() == type) {
            currentPage = event.getPage().getCurrentPage();
            totalPage = event.getPage().getTotalPage();
            loading = false;
            if (currentPage == 1) {
                orders.clear();
            }
            // A null order list still updates the page counters, and on page 1 leaves the list
            // empty.
            if (event.getOrders() != null) {
                orders.addAll(event.getOrders());
            }
            orderAdapter.notifyDataSetChanged();
            runOnMainThread(new OrderChildStopRefreshTask(this));
        } else if (event.getKey() >= OrderEvent.CANCEL_SUCCESS && event.getType() == type
                && event.getPosition() < orders.size()) {
            // Same status changes as OrderDetailActivity makes for these keys.
            Order order = orders.get(event.getPosition());
            // Rows are found by position, so the event must refer to this page's current list
            // order; a key matching none of the three changes nothing but still refreshes the
            // adapter.
            if (event.getKey() == OrderEvent.CANCEL_SUCCESS) {
                order.setStatus(Order.STATE_CANCELLED);
                order.setStatusdes("已撤单");
            } else if (event.getKey() == OrderEvent.PAY_SUCCESS) {
                order.setStatus(Order.STATE_WAIT_SEND);
                order.setStatusdes("待派送");
            } else if (event.getKey() == OrderEvent.COMMENT_SUCCESS) {
                order.setStatus(Order.STATE_COMPLETED);
                order.setStatusdes("已完成");
            }
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Errors are not filtered: any HttpErrorEvent clears loading and runs the finish task on every
     * registered order page.
     */
    public void onEventMainThread(HttpErrorEvent event) {
        loading = false;
        runOnMainThread(new OrderChildLoadFinishTask(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
