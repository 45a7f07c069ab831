// Stand-in for the unserved SwipeToLoadLayout library: called when a pull (or setRefreshing(true)) starts a refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
