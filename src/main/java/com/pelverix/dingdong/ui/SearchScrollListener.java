/*
 * Loads the next page of search results once the grid has been scrolled to its last item.
 */
package com.pelverix.dingdong.ui;

import android.widget.AbsListView;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.request.ApiService;

class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchActivity activity;

    SearchScrollListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // All four conditions must hold: no load in flight, the last item is visible, the adapter
        // has items, and pages remain.
        if (!activity.loading && activity.goodsGrid.getLastVisiblePosition() == totalItemCount - 1
                && activity.goodsGrid.getAdapter().getCount() > 0 && activity.currentPage < activity.totalPage) {
            // loading is set before the request so that later scroll callbacks skip until it is
            // cleared. Example: with currentPage 2, totalPage 3 and item 19 of 20 visible, page 3
            // is requested. With currentPage 3, nothing is sent.
            activity.loading = true;
            ApiService.searchGoods(DBHelper.getCurrentLocation().getXiaoquid(), activity.keyword, activity.currentPage + 1);
        }
    }
}
