/*
 * Loads the next page of orders when the list is scrolled to its last row.
 */
package com.pelverix.dingdong.ui.fragment;

import android.widget.AbsListView;

import com.pelverix.dingdong.request.ApiService;

class OrderChildScrollListener implements AbsListView.OnScrollListener {
    final OrderChildFragment fragment;

    OrderChildScrollListener(OrderChildFragment orderChildFragment) {
        fragment = orderChildFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Needs no request in flight, the last row visible and pages left: currentPage 2 of
        // totalPage 3 requests page 3, while 3 of 3 requests nothing.
        if(!fragment.loading&&fragment.listView
                .getLastVisiblePosition() == totalItemCount - 1&&fragment.currentPage<fragment.totalPage) {
            // Set before the call so repeated onScroll events don't send the same page twice;
            // while it stays true, no further page is requested.
            fragment.loading=true;
            ApiService.getOrderList(fragment.type, fragment.currentPage+1);
        }

    }
}
