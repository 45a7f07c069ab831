/*
 * Base RecyclerView adapter over an untyped item list, plus a touch helper for item clicks and a
 * scroll listener for paging. Subclasses build holders in createItemViewHolder and draw rows in
 * BaseViewHolder.bindData, which onBindViewHolder reaches through bindItem with the position.
 * Every position has its own view type, and that type's pool size is set to zero, so holders are
 * not recycled between positions. The mutators change the list and then notify the RecyclerView.
 * headerCount is added only to the item count.
 */
package com.lorvorio.app.comm.base;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T extends BaseRecyclerAdapter.BaseViewHolder> extends RecyclerView.Adapter {
    protected Context context;
    protected ArrayList<Object> items = new ArrayList<>();
    /**
     * Only getItemCount adds this; getItem and removeItem use raw list indexes. With 3 items and 1
     * header there are 4 positions, and getItem(3) returns null.
     */
    protected int headerCount;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public BaseRecyclerAdapter(Context context, List items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size() + this.headerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A holder is made for the item at its position: none is pooled for another item there.
        ((RecyclerView) parent).getRecycledViewPool().setMaxRecycledViews(viewType, 0);
        return createItemViewHolder(parent, viewType);
    }

    public Object getItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder returns a BaseViewHolder subclass.
        bindItem((BaseViewHolder) holder, position);
    }

    public void bindItem(BaseViewHolder holder, int position) {
        holder.bindData(position);
    }

    public void removeItem(Object object) {
        // indexOf compares with equals and returns the first match, so only one of several equal
        // items is removed.
        int i = items.indexOf(object);
        if (i >= 0) {
            items.remove(i);
            notifyItemRemoved(i);
        }
    }

    public void addItems(List list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the position, so createItemViewHolder receives the position as
        // viewType, for example 5 for the sixth row.
        return position;
    }

    /**
     * Returns the adapter's own list; changes made through it are not notified.
     */
    public ArrayList<?> getItems() {
        return items;
    }

    public void insertItem(int position, Object object) {
        // The range check and the new position both use getItemCount, which includes headerCount.
        // Read before the add, it is the appended index. With 3 items and no header, position 7 or
        // 3 appends and notifies position 3.
        if (position < 0 || position >= getItemCount()) {
            position = getItemCount();
            items.add(object);
        } else {
            items.add(position, object);
        }
        notifyItemInserted(position);
    }

    public void replaceItems(List list) {
        items.clear();
        // list must not be null; addAll is called on it unchecked.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public abstract T createItemViewHolder(ViewGroup parent, int viewType);

    public void clearItems() {
        if (items != null)
            items.clear();
        notifyDataSetChanged();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        protected Context context;
        /**
         * Set only by the three-argument constructor; null otherwise.
         */
        protected BaseRecyclerAdapter adapter;

        public BaseViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
        }

        protected static View inflateItemView(ViewGroup parent, int layoutRes) {
            // The parent supplies layout params only; the view is not attached to it.
            return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        }

        public BaseViewHolder(ViewGroup parent, int layoutRes, BaseRecyclerAdapter adapter) {
            super(inflateItemView(parent, layoutRes));
            context = itemView.getContext();
            this.adapter = adapter;
        }

        public BaseViewHolder(ViewGroup parent, int layoutRes) {
            super(inflateItemView(parent, layoutRes));
            context = itemView.getContext();
        }

        public <T extends View> T findView(@IdRes int id) {
            return itemView.findViewById(id);
        }

        protected void removeView(@IdRes int id) {
            View view = findView(id);
            ((ViewGroup) view.getParent()).removeView(view);
        }

        public void bindData(int position) {

        }

    }

    public static abstract class ItemClickListener implements RecyclerView.OnItemTouchListener {
        private RecyclerView recyclerView;

        private GestureDetectorCompat gestureDetector;

        public ItemClickListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
            // The detector only watches. Returning false lets taps and scrolls reach the list and
            // its children.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        public void onItemLongClick(RecyclerView.ViewHolder vh) {
        }

        public abstract void onItemClick(RecyclerView.ViewHolder vh);

        private class GestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public void onLongPress(MotionEvent e) {
                // findChildViewUnder returns null for a touch between children, and that touch is
                // then ignored.
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    onItemLongClick(recyclerView.getChildViewHolder(view));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    onItemClick(recyclerView.getChildViewHolder(view));
                }
                // The tap is reported as handled even when no child was under it.
                return true;
            }
        }
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public void setHeaderCount(int headCount) {
        this.headerCount = headCount;
    }

    public static abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
        private LinearLayoutManager layoutManager;

        private int firstVisibleItem, visibleItemCount, totalItemCount;

        /**
         * Blocks further onLoadMore calls from the moment one fires until resetLoading or
         * setLoadComplete(true) clears it.
         */
        private boolean loading = false;

        public EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public void resetLoading() {
            loading = false;
        }

        protected abstract void onLoadMore();

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (!loading) {
                // Example: first visible 15, 5 children and 20 items gives 20 >= 20, so onLoadMore
                // fires. Positions come from the layout manager, so headers count.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();

                // Fires once the first visible position plus the visible child count reaches the
                // total item count, that is once the last item is in view. It never fires for an
                // empty list.
                if ((firstVisibleItem + visibleItemCount) >= totalItemCount && !loading && totalItemCount != 0) {
                    loading = true;
                    onLoadMore();
                }
            }
        }

        public void setLoadComplete(boolean hasMore) {
            // hasMore false keeps loading true, so no more onLoadMore calls come until
            // resetLoading.
            loading = !hasMore;
        }

        public boolean isLoading() {
            return loading;
        }
    }

}
