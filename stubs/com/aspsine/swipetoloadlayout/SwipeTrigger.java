// Stand-in for the unserved SwipeToLoadLayout library: the states a header or footer view is told about.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    /** y is the drag offset: positive while the header is pulled down, negative while the footer is pushed up. */
    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
