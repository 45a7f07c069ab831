// Stand-in for the unserved SwipeToLoadLayout library: a header, a target and a footer; pulling the target down past the header's height refreshes, pushing it up past the footer's height loads more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Children are told apart by type: the SwipeRefreshTrigger child is the header, the
 * SwipeLoadMoreTrigger child is the footer, the first other child is the target.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private View headerView, targetView, footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loadingMore, loadMoreEnabled = true;
    private final int touchSlop;
    private float downY;
    /** 1 while the header is dragged, -1 while the footer is dragged, 0 otherwise. */
    private int dragging;
    private int dragOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The SwipeToLoadLayout library finds the header, target and footer by the ids
     * swipe_refresh_header, swipe_target and swipe_load_more_footer. This stub tells them apart by
     * type instead.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof SwipeRefreshTrigger) {
            headerView = child;
        } else if (child instanceof SwipeLoadMoreTrigger) {
            footerView = child;
        } else if (targetView == null) {
            targetView = child;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            if (headerView instanceof SwipeTrigger) {
                ((SwipeTrigger) headerView).onRelease();
            }
            if (headerView instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) headerView).onRefresh();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (headerView instanceof SwipeTrigger) {
            ((SwipeTrigger) headerView).onComplete();
            ((SwipeTrigger) headerView).onReset();
        }
        // The stub moves the target to its new offset on the next layout with no animation,
        // whereas the library scrolls it there.
        requestLayout();
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore) {
            if (footerView instanceof SwipeTrigger) {
                ((SwipeTrigger) footerView).onRelease();
            }
            if (footerView instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) footerView).onLoadMore();
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (footerView instanceof SwipeTrigger) {
            ((SwipeTrigger) footerView).onComplete();
            ((SwipeTrigger) footerView).onReset();
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == targetView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /** Where the target's top sits below the padding: the drag, or the open header or footer. */
    private int targetOffset() {
        if (dragging != 0) {
            return dragOffset;
        }
        if (refreshing && headerView != null) {
            return headerView.getMeasuredHeight();
        }
        if (loadingMore && footerView != null) {
            return -footerView.getMeasuredHeight();
        }
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + targetOffset();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (targetView != null) {
            targetView.layout(left, top, left + targetView.getMeasuredWidth(), top + targetView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            footerView.layout(left, top + height, left + footerView.getMeasuredWidth(), top + height + footerView.getMeasuredHeight());
        }
    }

    /** Starts a drag once the finger has moved past the slop toward an edge the target cannot scroll past. */
    private boolean startDrag(float y) {
        float dy = y - downY;
        if (refreshing || loadingMore || targetView == null || Math.abs(dy) < touchSlop) {
            return false;
        }
        if (dy > 0 && headerView != null && !targetView.canScrollVertically(-1)) {
            dragging = 1;
        } else if (dy < 0 && footerView != null && loadMoreEnabled && !targetView.canScrollVertically(1)) {
            dragging = -1;
        } else {
            return false;
        }
        View trigger = dragging > 0 ? headerView : footerView;
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onPrepare();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                dragOffset = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging != 0 || startDrag(ev.getY());
            default:
                return dragging != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && !startDrag(ev.getY())) {
                    return true;
                }
                // The target follows the finger at half its speed.
                int offset = (int) ((ev.getY() - downY) / 2);
                dragOffset = dragging > 0 ? Math.max(offset, 0) : Math.min(offset, 0);
                View trigger = dragging > 0 ? headerView : footerView;
                if (trigger instanceof SwipeTrigger) {
                    ((SwipeTrigger) trigger).onMove(dragOffset, false, false);
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    int direction = dragging;
                    dragging = 0;
                    if (direction > 0 && dragOffset >= headerView.getMeasuredHeight()) {
                        setRefreshing(true);
                    } else if (direction < 0 && -dragOffset >= footerView.getMeasuredHeight()) {
                        setLoadingMore(true);
                    } else {
                        View released = direction > 0 ? headerView : footerView;
                        if (released instanceof SwipeTrigger) {
                            ((SwipeTrigger) released).onReset();
                        }
                        requestLayout();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
