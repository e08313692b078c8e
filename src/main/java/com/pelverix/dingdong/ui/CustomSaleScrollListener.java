/*
 * Loads the next page of active goods once the grid has scrolled to its last item.
 */
package com.pelverix.dingdong.ui;

import android.widget.AbsListView;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.request.ApiService;

/**
 * 滚动监听

 */
class CustomSaleScrollListener implements AbsListView.OnScrollListener {

    final CustomSaleActivity activity;

    CustomSaleScrollListener(CustomSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The loading flag blocks repeat requests while a page is being fetched, and the
        // currentPage < totalPage check stops requests past the last page. For example, on page 2
        // of 3 this asks for page 3.
        if (!activity.loading && activity.goodsGrid.getLastVisiblePosition() == totalItemCount - 1) {
            if (activity.currentPage < activity.totalPage) {
                activity.loading = true;
                ApiService.getActiveGoods(DBHelper.getCurrentLocation().getXiaoquid(), activity.zyId, activity.currentPage + 1);
            }
        }
    }
}
