/*
 * Shows one tab of the news feed, chosen by getType(), with pull-to-refresh and load-more through
 * TabListRequest. responseCallback replaces the list on a first page or appends later pages. Types
 * 10000 and 10002 add extra work on the first page, and for 10002 a separately fetched hot-video
 * block is inserted at a random row. Login and dislike events on the event bus, registered between
 * onAttach and onDetach, clear or trim the list and then reload it.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvorio.app.R;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.request.SilentSubscriber;
import com.lorvorio.app.network.request.UpdateMessageStatusRequest;
import com.lorvorio.app.api.list.HotVideosRequest;
import com.lorvorio.app.api.list.TabListRequest;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.LoginBean;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.plugin.EmptyViewHelper;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.util.ResourceUtils;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.RecyclerFragment;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

public class NewsListFragment extends RecyclerFragment {

    SwipeToLoadRecyclerView swipeRecyclerView;

    NewsAdapter adapter;

    TabListRequest loader;

    View attentionLayout;

    public NewsListFragment() {
        layoutRes = R.layout.news_pull_list_recycler_view;
    }

    private ResponseSubscriber<ListResponse<NewsBean>> responseCallback = new ResponseSubscriber<ListResponse<NewsBean>>() {
        @Override
        public void onComplete() {
            swipeRecyclerView.setRefreshing(false);
            swipeRecyclerView.setLoadingMore(false);
        }

        @Override
        public void onSuccess(ListResponse<NewsBean> result) {
            if (result != null) {
                showNews(result);

                // Load-more stays enabled only for a full page of exactly 20 items; 19 items or a
                // null list turns it off.
                swipeRecyclerView.setLoadMoreEnabled(result.getList() != null && result.getList().size() == 20);
            }

            // Type 10000 gets its own empty-state entry from EmptyViewHelper in place of the
            // loader's empty view.
            if (getType() == 10000) {
                EmptyViewHelper.showInterestEntry(rootView, adapter.getItems());
            } else {
                loader.updateEmptyState(adapter);
            }
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            loader.onRequestError(adapter);
            EmptyViewHelper.hideDefaultLayout(rootView);
        }
    };

    private com.aspsine.swipetoloadlayout.OnRefreshListener refreshListener = new com.aspsine.swipetoloadlayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A fresh request restarts paging. Refresh and load-more call doSomething on it,
            // whereas loadNews and initData call doAction.
            loader = new TabListRequest(responseCallback, activity, getType());
            loader.bindEmptyView(rootView);
            loader.doSomething();
        }
    };

    private com.aspsine.swipetoloadlayout.OnLoadMoreListener loadMoreListener = new com.aspsine.swipetoloadlayout.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Null before the first load, so a load-more that early is ignored.
            if (loader != null) {
                loader.doSomething();
            }
        }
    };

    private void showNews(ListResponse<NewsBean> result) {
        List<NewsBean> news = result.getList();
        if (news != null && news.size() > 0) {
            // The side requests in this switch run only on a first page, never on appended pages.
            if (loader.isSingleRequest()) {
                switch (getType()) {
                    case 10000:
                        new UpdateMessageStatusRequest(new SilentSubscriber(), activity).doAction();
                        break;

                    case 10002:
                        adapter.setAttentionVisible(true);

                        // The hot-video fetch starts before replaceItems below; videoCallback
                        // later inserts into whatever list the adapter holds at that time.
                        new HotVideosRequest(videoCallback, activity, getType()).doAction();
                        break;
                }
                adapter.replaceItems(news);
                // The adapter is set on the RecyclerView again after its items are replaced on
                // each first page.
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addItems(news);
            }
        } else if (loader.isSingleRequest()) {
            // An empty first page empties the list, as when no one is followed any more.
            adapter.replaceItems(Collections.emptyList());
        }
    }

    /**
     * Reloads from a fresh request without the progress display that initData turns on; refresh()
     * and the login and dislike events use it.
     */
    private void loadNews() {
        loader = new TabListRequest(responseCallback, activity, getType());
        loader.bindEmptyView(rootView);
        loader.doAction();
    }

    private ResponseSubscriber<List<VideoBean>> videoCallback = new ResponseSubscriber<List<VideoBean>>() {
        @Override
        public void onSuccess(List<VideoBean> result) {
            if (result != null && result.size() > 0) {
                NewsBean videoNews = new NewsBean();
                videoNews.setVideos(result);
                // All fetched videos go into one NewsBean row of type TYPE_HOT_VIDEO_LIST, so
                // NewsAdapter receives them as a single item.
                videoNews.setType(NewsAdapter.TYPE_HOT_VIDEO_LIST);

                // 将热门视频插入到列表的随机位置
                Random random = new Random();
                // nextInt needs a positive bound and returns 0 to count-1. For example, 8 rows
                // give 0-7, so the block never lands after the last row; a list cleared meanwhile
                // (by a login) gets it at 0.
                int index = random.nextInt(Math.max(1, adapter.getItemCount()));

                adapter.insertItem(index, videoNews);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusPoster.register(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginBean loginBean) {
        // Clearing first means no old rows remain while the new first page loads.
        adapter.clearItems();
        loadNews();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onDislike(NewsBean news) {
        // Drops the disliked item at once, then reloads the list from a fresh request.
        adapter.removeItem(news);
        loadNews();
    }

    @Override
    protected void initListener() {
        attentionLayout = findView(R.id.attention_default_layout);
        swipeRecyclerView = (SwipeToLoadRecyclerView) findView(R.id.recycler_view);
        swipeRecyclerView.setOnRefreshListener(refreshListener);
        swipeRecyclerView.setOnLoadMoreListener(loadMoreListener);
        recyclerView = swipeRecyclerView.getRecyclerView();
        adapter = new NewsAdapter(context);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL,
                (int) ResourceUtils.getDimen(R.dimen.line),
                ResourceUtils.getColor(R.color.line));
        // Insets the divider by padding_16; it is one R.dimen.line thick and drawn in
        // R.color.line.
        itemDecoration.setOffset((int) ResourceUtils.getDimen(R.dimen.padding_16));

        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initData() {
        // Loads only when the views are built and the adapter holds nothing beyond its headers, so
        // returning to a filled tab does not reload it. For example, 1 header and 1 item count
        // triggers a load, while 21 does not.
        if (swipeRecyclerView != null && adapter.getItemCount() == adapter.getHeaderCount()) {
            loader = new TabListRequest(responseCallback, activity, getType());
            loader.bindEmptyView(rootView);
            loader.setShowProgress(true);
            loader.doAction();
        }
    }

    public void refresh() {
        // Skips calls made before initListener has built the views, when adapter is still null
        // too.
        if (swipeRecyclerView != null) {
            loadNews();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusPoster.unregister(this);
    }
}
