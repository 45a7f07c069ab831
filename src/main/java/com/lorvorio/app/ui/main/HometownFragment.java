/*
 * Shows a single news list of a fixed type under a search bar that opens the search screen. The
 * list is placed when the listeners are set up and replaced again after each login event, which
 * arrives only while the fragment is registered between `onCreate` and `onDestroy`.
 */
package com.lorvorio.app.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.LoginBean;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.ui.news.NewsListFragment;
import com.lorvorio.app.ui.search.SearchActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HometownFragment extends TabFragmentAdapter.TabPageFragment {

    public HometownFragment() {
        // The layout is set in the constructor, before the base class can inflate it.
        layoutRes = R.layout.fragment_hometown;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusPoster.unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy(), so onLogin only fires while registered.
        EventBusPoster.register(this);
    }

    @Override
    protected void initListener() {
        findView(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(v.getContext());
            }
        });
        showHometownNews();
    }

    protected void showHometownNews() {
        NewsListFragment fragment = new NewsListFragment();
        // This list type is fixed for this screen.
        fragment.setType(10002);
        // `replace` swaps out any earlier list in the container. So a login gives a fresh list
        // instead of a second one stacked on top.
        getChildFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginBean event) {
        showHometownNews();
    }

}
