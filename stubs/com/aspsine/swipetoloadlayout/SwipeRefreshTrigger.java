// Stand-in for the unserved SwipeToLoadLayout library: a header view that is told when refreshing starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
