/*
 * Pages the goods grid by fetching the next page when the user scrolls to the end.
 */
package com.pelverix.dingdong.ui;

import android.widget.AbsListView;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.request.ApiService;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final GoodsActivity activity;

    LoadMoreScrollListener(GoodsActivity goodsActivity) {
        super();
        activity = goodsActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Fires only while no page is loading, the last row is visible and the grid holds items,
        // so an empty grid never triggers paging.
        if (!activity.isLoading
                && activity.gridView.getLastVisiblePosition() == totalItemCount - 1
                && activity.gridView.getAdapter().getCount() > 0) {
            // With currentPage 2 and totalPage 3, this asks for page 3; at page 3 of 3 it sends
            // nothing.
            if (activity.currentPage < activity.totalPage) {
                // The flag is set before the request so that further scroll callbacks do not send
                // duplicates; nothing here clears it.
                activity.isLoading = true;
                ApiService.getGoodsList(activity.categoryId, DBHelper.getCurrentLocation().getXiaoquid(), activity.currentPage + 1);
            }
        }

    }
}
