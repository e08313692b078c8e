// Stand-in for SwipeToLoadLayout's refresh listener, written from the app's callers.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
