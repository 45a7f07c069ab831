/*
 * Shows the search home as a vertical list driven by SearchHomeAdapter, which receives the
 * listener set through setListener.
 */
package com.lorvorio.app.ui.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragment;

public class SearchHomeFragment extends BaseFragment {

    SearchActivity.SearchListener listener;

    public SearchHomeFragment() {
        layoutId = R.layout.list_recycler_view;
    }

    public void setListener(SearchActivity.SearchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initListener() {
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The listener is read here, so setListener must run before this method or taps on history
        // items do nothing.
        recyclerView.setAdapter(new SearchHomeAdapter(context, listener));
    }
}
