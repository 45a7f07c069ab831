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
}
