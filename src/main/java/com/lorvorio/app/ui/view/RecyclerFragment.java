package com.lorvorio.app.ui.view;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.comm.base.TabFragmentAdapter;

/**
 * recyclerView stays null until a subclass assigns it.
 */
public class RecyclerFragment extends TabFragmentAdapter.TabPageFragment {
    protected RecyclerView recyclerView;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    // Once the layout exists: the title hook, then the list.
    @Override
    protected void initView() {
        initTitleBack();
        initListView();
    }

    // Each time the page is shown.
    @Override
    protected void initData() {
        lazyLoad();
    }

    protected void initTitleBack() {
    }

    protected void initListView() {
    }

    protected void lazyLoad() {
    }
}
