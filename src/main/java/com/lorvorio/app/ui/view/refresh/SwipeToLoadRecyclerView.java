/*
 * A SwipeToLoadLayout that builds its own header, RecyclerView and footer, and starts load-more by
 * scrolling as well as by pulling. The nested LoadMoreScrollListener watches the list's position
 * and calls setLoadingMore(true) once the last item is in view. Its loadingMore flag then blocks
 * further triggers until setLoadingMore(false) or setLoadMoreEnabled(true) clears it. Touches on
 * the list are swallowed while a refresh runs.
 */
package com.lorvorio.app.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvorio.app.R;

public class SwipeToLoadRecyclerView extends SwipeToLoadLayout {

    RecyclerView recyclerView;
    LoadMoreScrollListener loadMoreListener;

    public SwipeToLoadRecyclerView(Context context) {
        super(context);
        initViews(context);
    }

    public SwipeToLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SwipeToLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public static int dpToPx(final float dp, final Context context) {
        // Rounds to the nearest pixel: 60 dp at density 2.75 gives 165 + 0.5 = 165.5, cast to 165,
        // and a null context gives 0.5, cast to 0.
        return (int) (dp * (context != null ? context.getResources().getDisplayMetrics().density : 0) + 0.5f);
    }

    private void initViews(Context context) {
        // The header and footer share this one params object, so each is 60 dp high.
        final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(60, getContext()));
        addView(new RefreshHeaderView(getContext()), params);
        recyclerView = new RecyclerView(getContext());
        addView(recyclerView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(new LoadMoreFooterView(getContext()), params);

        recyclerView.setId(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Reaching the end of the list puts the layout into its load-more state through
        // setLoadingMore(true).
        recyclerView.addOnScrollListener(loadMoreListener = new LoadMoreScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            protected void onLoadMore() {
                setLoadingMore(true);
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                // While isRefreshing() is true, returning true means the RecyclerView's own onTouchEvent
                // never runs.
                if (isRefreshing()) {
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Jumps to the first item so the list shows its top while the header refreshes.
     */
    public void autoRefresh() {
        recyclerView.scrollToPosition(0);
        setRefreshing(true);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreListener.setLoadMoreEnabled(enabled);
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        // Passing false also clears the listener's flag, so the next scroll to the end can load
        // again; this also undoes an earlier setLoadMoreEnabled(false).
        super.setLoadingMore(loadingMore);
        if (!loadingMore) {
            loadMoreListener.finishLoadingMore();
        }
    }

    public static abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private int lastVisibleItem, totalItemCount, firstVisibleItem;
        private LinearLayoutManager layoutManager;
        /**
         * True while a load runs or while load-more is disabled; the two states share this one
         * flag.
         */
        private boolean loadingMore = false;

        public LoadMoreScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        protected abstract void onLoadMore();

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!loadingMore) {
                // The list's own manager: screens that show a grid set theirs after this listener was made.
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
                // Starts a load once the last item is in view: totalItemCount 10 and lastVisibleItem
                // 9 start one, lastVisibleItem 8 does not. lastVisibleItem 0 (or none) never starts one.
                if (lastVisibleItem >= totalItemCount - 1 && !loadingMore && lastVisibleItem > 0) {
                    loadingMore = true;
                    onLoadMore();
                }
            }

        }

        public void setLoadMoreEnabled(boolean enabled) {
            loadingMore = !enabled;
        }

        public void finishLoadingMore() {
            loadingMore = false;
        }

        public boolean isLoadingMore() {
            return loadingMore;
        }

    }
}
