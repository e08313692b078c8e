/*
 * Receives load-more requests from the home swipe layout and does nothing with them, so pulling up
 * loads no extra data.
 */
package com.pelverix.dingdong.ui.fragment;

class HomeLoadMoreListener implements com.aspsine.swipetoloadlayout.OnLoadMoreListener {
    final HomeFragment fragment;

    HomeLoadMoreListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onLoadMore() {

    }
}
