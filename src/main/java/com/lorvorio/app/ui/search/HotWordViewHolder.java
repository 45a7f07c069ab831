/*
 * A list row that, when its item view is tapped, sends a fixed search string to the listener given
 * at construction, and does nothing if that listener is null.
 */
package com.lorvorio.app.ui.search;

import android.view.View;
import android.view.ViewGroup;

import com.lorvorio.app.comm.base.BaseRecyclerAdapter;

public class HotWordViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {
    SearchActivity.SearchListener listener;

    public HotWordViewHolder(ViewGroup parent, int layoutId, SearchActivity.SearchListener listener) {
        super(parent, layoutId);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onSearch("aaa");
    }
}
