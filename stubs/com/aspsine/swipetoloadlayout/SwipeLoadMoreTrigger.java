// Stand-in for the unserved SwipeToLoadLayout library: a footer view that is told when loading more starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
