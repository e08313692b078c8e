// Stand-in for SwipeToLoadLayout's load-more listener, written from the app's callers.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
