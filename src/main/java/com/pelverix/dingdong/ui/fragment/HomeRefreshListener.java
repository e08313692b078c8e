/*
 * Pull-to-refresh on the home screen reloads its data through HomeFragment.loadData.
 */
package com.pelverix.dingdong.ui.fragment;

class HomeRefreshListener implements com.aspsine.swipetoloadlayout.OnRefreshListener {
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
