/*
 * Builds the search home as an outer list of one or two fixed sections. Position 0 is a
 * three-column grid of history keywords; position 1, present only while showCommend is true, is a
 * two-column grid with a delete button. Both inner grids use SearchHistoryAdapter with the same
 * listener. They are refilled from the history singleton on every bind, so notifying the outer
 * adapter refreshes both.
 */
package com.lorvorio.app.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.util.ResourceUtils;

public class SearchHomeAdapter extends BaseRecyclerAdapter {
    SearchActivity.SearchListener listener;
    SearchHistoryManager historyManager = SearchHistoryManager.getInstance();
    /**
     * Decides whether the second section exists. getItemCount reads it, so any change must be
     * followed by a notify, as the delete click does.
     */
    boolean showCommend = false;

    public SearchHomeAdapter(Context context, SearchActivity.SearchListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: with showCommend false the count is 1, so only position 0, the history grid, is
        // created.
        return showCommend ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.bindData(position);
    }

    // Each position has its own view type: 0 is the history list, 1 the commend block
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the commend block; with at most two positions, that
        // means only type 1.
        if (viewType == 0) {
            return new HistoryListViewHolder(parent, R.layout.list_recycler_view);
        } else {
            return new CommendViewHolder(parent, R.layout.item_search_commend);
        }
    }

    private class HistoryListViewHolder extends BaseViewHolder {
        SearchHistoryAdapter historyAdapter;

        public HistoryListViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            RecyclerView recyclerView = findView(R.id.recycler_view);
            // The new params make the inner list span the full width but only as tall as its rows,
            // so it can sit inside the outer list.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // Dividers are added for both orientations, so lines separate cells
            // across and down.
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, (int) ResourceUtils.getDimen(R.dimen.line), ResourceUtils.getColor(R.color.line)));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, (int) ResourceUtils.getDimen(R.dimen.line), ResourceUtils.getColor(R.color.line)));
            // Taps in the inner grid go straight to the listener passed to this outer adapter,
            // which in turn reaches the activity's search.
            recyclerView.setAdapter(historyAdapter = new SearchHistoryAdapter(context, listener));
            recyclerView.setBackgroundResource(R.color.white);
        }

        @Override
        public void bindData(int position) {
            // Hands over the manager's current list object, so the grid shows what the cache held
            // at the manager's last reload.
            historyAdapter.replaceItems(historyManager.getHistories());
        }
    }

    private class CommendViewHolder extends BaseViewHolder {
        SearchHistoryAdapter historyAdapter;

        public CommendViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            RecyclerView recyclerView = findView(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, (int) ResourceUtils.getDimen(R.dimen.line), ResourceUtils.getColor(R.color.line)));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, (int) ResourceUtils.getDimen(R.dimen.line), ResourceUtils.getColor(R.color.line)));
            recyclerView.setAdapter(historyAdapter = new SearchHistoryAdapter(context, listener));
            recyclerView.setBackgroundResource(R.color.white);
            findView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the block only flips the flag and rebinds everything; getItemCount
                    // then drops position 1.
                    showCommend = false;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void bindData(int position) {
            historyAdapter.replaceItems(historyManager.getHistories());
        }
    }
}
