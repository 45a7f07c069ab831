/*
 * Shows saved search keywords as tappable cells, one per item held by the base adapter; tapping a
 * cell runs the search listener with that cell's keyword. Each holder keeps the bean it was last
 * bound to, so a click refers to the row's current data.
 */
package com.lorvorio.app.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.SearchHistoryBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;

public class SearchHistoryAdapter extends BaseRecyclerAdapter {
    SearchActivity.SearchListener listener;

    public SearchHistoryAdapter(Context context, SearchActivity.SearchListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(parent, R.layout.item_search_history);
    }

    private class HistoryViewHolder extends BaseViewHolder implements View.OnClickListener {
        SearchHistoryBean history;
        TextView textView;

        public HistoryViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            itemView.setOnClickListener(this);
            // The item layout's root view is cast to TextView, so item_search_history must have a
            // TextView as its root.
            textView = (TextView) itemView;
        }

        @Override
        public void bindData(int position) {
            // Items are cast to SearchHistoryBean, so the list given to replaceItems must hold
            // only that type.
            history = (SearchHistoryBean) getItem(position);
            textView.setText(history.getKey());
        }

        @Override
        public void onClick(View v) {
            // history stays null until the first bind, so a click before then does nothing.
            if (listener != null && history != null)
                listener.onSearch(history.getKey());
        }
    }
}
