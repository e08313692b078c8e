package com.pelverix.dingdong.ui.fragment;

class HomeRefreshListener implements com.aspsine.swipetoloadlayout.OnLoadMoreListener {
    /**
     * Holds the HomeFragment this listener was made for.
     */
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onLoadMore() {

    }
}
