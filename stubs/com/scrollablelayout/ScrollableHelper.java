// Stand-in for the unserved ScrollableLayout library: holds the view whose own scrolling takes over once the header is gone.
package com.scrollablelayout;

import android.view.View;

public class ScrollableHelper {
    private View scrollableView;

    public void setCurrentScrollableContainer(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    /** True when the current scrollable view is scrolled to its top (or there is none). */
    public boolean isTop() {
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }
}
