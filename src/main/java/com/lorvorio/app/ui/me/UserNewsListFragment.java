/*
 * Shows one user's content list. The kind of content comes from getType(), and the owner comes
 * from setUserId. initListView builds either a video grid or a news list, and lazyLoad or refresh
 * trigger the swipe layout's autoRefresh. The refresh listener then creates a MyContentRequest,
 * and load-more reuses it. Each page returned replaces the adapter's items on a first request and
 * is appended on later ones, and after every success the loader updates the empty view bound to
 * rootView.
 */
package com.lorvorio.app.ui.me;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.list.MyContentRequest;
import com.lorvorio.app.ui.news.NewsAdapter;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.RecyclerFragment;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;
import com.lorvorio.app.util.ResourceUtils;

import java.util.Collections;
import java.util.List;

/**
 * Lists a user's content. getType() selects the adapter and layout, and setUserId
 * says whose content the request asks for.
 */
public class UserNewsListFragment extends RecyclerFragment {

    public UserNewsListFragment() {
        this.layoutRes = R.layout.pull_list_recycler_view;
    }

    SwipeToLoadRecyclerView swipeLayout;
    /**
     * The field is typed as BaseRecyclerAdapter so that it can hold either UserVideoAdapter or
     * NewsAdapter, depending on the type.
     */
    BaseRecyclerAdapter adapter;
    /**
     * userId is read when a refresh builds the request. setUserId must be called before the first
     * load, or the default 0 is sent.
     */
    int userId;
    MyContentRequest loader;

    private ResponseSubscriber<ListResponse<NewsBean>> newsCallback = new ResponseSubscriber<ListResponse<NewsBean>>() {
        @Override
        public void onComplete() {
            // Both indicators are stopped, because this callback serves both refresh and
            // load-more.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }

        @Override
        public void onSuccess(ListResponse<NewsBean> data) {
            if (data != null) {
                showNews(data);
                // Load-more stays on only after a page of exactly 20 items. A page of 12 or a null
                // list switches it off.
                swipeLayout.setLoadMoreEnabled(data.getList() != null && data.getList().size() == 20);
            }
            // This runs after every success, even when data is null, so the empty view always
            // reflects the adapter's current content.
            loader.updateEmptyState(adapter);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // After the base error handling, finishRequest is called on the active loader.
            loader.finishRequest();
        }
    };

    /**
     * 展示新闻列表
     */
    private void showNews(ListResponse<NewsBean> data) {
        List<NewsBean> newsList = data.getList();
        if (newsList != null && newsList.size() > 0) {
            // 判断展示还是追加新闻
            if (loader.isSingleRequest()) {
                adapter.replaceItems(newsList);
                // On a first page the adapter is set on the list again once its items have been
                // replaced.
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addItems(newsList);
            }
        } else if (loader.isSingleRequest()) {
            // An empty first page empties the list.
            adapter.replaceItems(Collections.emptyList());
        }
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // 获取新闻列表
            loader = new MyContentRequest(newsCallback, activity, getType() + 1, UserNewsListFragment.this.userId);
            loader.bindEmptyView(rootView);
            loader.doAction();
        }
    };
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Load-more continues with the loader built by the last refresh.
            loader.doAction();
        }
    };

    @Override
    protected void initListView() {
        swipeLayout = findView(R.id.recycler_view);
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setOnLoadMoreListener(loadMoreListener);
        recyclerView = swipeLayout.getRecyclerView();
        // Type 2 shows UserVideoAdapter in a three-column grid with white dividers in both
        // directions. Every other type uses NewsAdapter with line-coloured vertical dividers inset
        // by padding_16, and no layout manager is set for it here.
        if (getType() == 2) {
            adapter = new UserVideoAdapter(context);
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL,
                    (int) ResourceUtils.getDimen(R.dimen.line),
                    ResourceUtils.getColor(R.color.white)));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL,
                    (int) ResourceUtils.getDimen(R.dimen.line),
                    ResourceUtils.getColor(R.color.white)));
            recyclerView.setLayoutManager(new GridLayoutManager(context , 3));
        } else {
            adapter = new NewsAdapter(context);
            DividerItemDecoration decoration = new DividerItemDecoration(context,
                    LinearLayoutManager.VERTICAL, (int) ResourceUtils.getDimen(R.dimen.line),
                    ResourceUtils.getColor(R.color.line));
            decoration.setOffset((int) ResourceUtils.getDimen(R.dimen.padding_16));
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundResource(R.color.white);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    protected void lazyLoad() {
        // This does nothing until initListView has assigned swipeLayout.
        if (swipeLayout != null) {
            // 加载新闻数据
            swipeLayout.autoRefresh();
        }
    }

    /**
     * This lets other code reload the list. It has the same guard as lazyLoad, so it does nothing
     * before the view is set up.
     */
    public void refresh() {
        if (swipeLayout != null) {
            swipeLayout.autoRefresh();
        }
    }
}
