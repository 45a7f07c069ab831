// Stand-in for the unserved SwipeToLoadLayout library: called when a push up (or setLoadingMore(true)) starts loading more.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
