/*
 * Shows users of interest in a pull-to-refresh list that loads more pages as the user scrolls.
 * Each refresh builds a new UserInterestRequest as loader and binds it to the content view for its
 * empty state. Load-more calls doAction on that same loader, so the loader's own state decides the
 * next page. listCallback passes each page to showUsers and turns load-more on only for a full
 * page of 20. onComplete stops both spinners. initViews creates the adapter before autoRefresh,
 * because the callbacks use swipeLayout and adapter.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lorvorio.app.R;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.list.ListRequest;
import com.lorvorio.app.api.list.UserInterestRequest;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;
import com.lorvorio.app.util.ResourceUtils;

import java.util.Collections;
import java.util.List;

public class InterestUserListActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        launchByClass(context, InterestUserListActivity.class);
    }

    BaseRecyclerAdapter adapter;
    /**
     * Replaced on every refresh and reused by load-more for the following pages.
     */
    ListRequest loader;

    SwipeToLoadRecyclerView swipeLayout;
    RecyclerView recyclerView;

    private ResponseSubscriber<ListResponse<UserBean>> listCallback = new ResponseSubscriber<ListResponse<UserBean>>() {
        @Override
        public void onComplete() {
            // Both indicators are reset because one callback serves refresh and load-more alike.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }

        @Override
        public void onSuccess(ListResponse<UserBean> response) {
            if (response != null) {
                showUsers(response);
                // Exactly 20 items counts as a full page. For example, 20 keeps load-more on and
                // 13 turns it off. A null response leaves the setting unchanged.
                swipeLayout.setLoadMoreEnabled((response.getList() != null && response.getList().size() == 20));
            }
            // Runs even for a null response, so the empty view always matches the adapter.
            loader.updateEmptyState(adapter);
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            // After the base class handles the error, the loader's request is also marked
            // finished.
            loader.finishRequest();
        }
    };

    private void showUsers(ListResponse<UserBean> listResponse) {
        List<UserBean> users = listResponse.getList();
        if (users != null && users.size() > 0) {
            // When the loader reports a single request, the page replaces the list; otherwise it
            // is appended. An empty or null page leaves the adapter unchanged, except on a first
            // page, which it empties.
            if (loader.isSingleRequest()) {
                adapter.replaceItems(users);
            } else {
                adapter.addItems(users);
            }
        } else if (loader.isSingleRequest()) {
            adapter.replaceItems(Collections.emptyList());
        }
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A fresh loader per refresh means paging does not continue from the previous loader's
            // state.
            loader = new UserInterestRequest(listCallback, InterestUserListActivity.this);
            loader.bindEmptyView(findViewById(android.R.id.content));
            loader.doAction();
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loader.doAction();
        }
    };

    /* 初始化相关 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setupTitleBack();
        setTitleText("感兴趣的人");
        initViews();
    }

    @Override
    protected void initViews() {
        swipeLayout = findViewById(R.id.recycler_view);
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setOnLoadMoreListener(loadMoreListener);

        recyclerView = swipeLayout.getRecyclerView();
        // The adapter is assigned inline because showUsers and updateEmptyState read the field.
        recyclerView.setAdapter(adapter = new FriendsAdapter(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL,
                (int) ResourceUtils.getDimen(R.dimen.line),
                ResourceUtils.getColor(R.color.line)));

        // Triggers refreshListener, which creates the loader and requests the first page.
        swipeLayout.autoRefresh();
    }
}
