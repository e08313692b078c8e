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
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        if (!activity.isLoading
                && activity.gridView.getLastVisiblePosition() == i2 - 1
                && activity.gridView.getAdapter().getCount() > 0) {
            if (activity.currentPage < activity.totalPage) {
                activity.isLoading = true;
                ApiService.getGoodsList(activity.categoryId, DBHelper.getCurrentLocation().getXiaoquid(), activity.currentPage + 1);
            }
        }

    }
}
