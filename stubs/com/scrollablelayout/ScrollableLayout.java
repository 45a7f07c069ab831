// Stand-in for the unserved ScrollableLayout library: a vertical layout whose first child (the header) scrolls away before the scrollable view below takes the scroll, and comes back once that view is at its top.
package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Children: the header, then anything that stays (e.g. a tab strip), then the content, which
 * should take the remaining height (layout_height 0dp, layout_weight 1): it is measured as if
 * the header were already scrolled away.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private int maxY;
    private float lastY;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        maxY = 0;
        if (header != null) {
            // At its full height, even when taller than the screen.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = header.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    /**
     * The layout scrolls along with the finger while the header can move; the children still get
     * every event, and as they move with the finger they see no drag of their own.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int dy = (int) (lastY - y);
            int scrollY = getScrollY();
            // There is no fling in this stub: the header moves only while the finger moves and
            // stays where the finger lifts, with no glide afterwards.
            if (dy > 0 && scrollY < maxY || dy < 0 && scrollY > 0 && helper.isTop()) {
                scrollTo(0, Math.max(0, Math.min(maxY, scrollY + dy)));
            }
        }
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }
}
