/*
 * Shows a two-column grid of short videos that is fed by the VideoListPresenter. initViews resets
 * the presenter, wires the pull-to-refresh and load-more listeners, and starts an automatic
 * refresh. refreshListener asks the presenter to load into dataCallback, while loadMoreListener
 * calls presenter.loadMore with no callback argument. dataCallback replaces or appends items
 * depending on whether the presenter is refreshing, then updates the empty or retry view. It also
 * stops both spinners when a request completes.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.plugin.EmptyViewHelper;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.ui.main.VideoAdapter;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;
import com.lorvorio.app.ui.video.VideoListPresenter;
import com.lorvorio.app.util.ResourceUtils;

import java.util.List;

/**
 * 精彩小视频
 */

public class HotVideoListActivity extends BaseFragmentActivity {
    VideoListPresenter presenter = VideoListPresenter.getInstance();
    SwipeToLoadRecyclerView swipeRecyclerView;
    BaseRecyclerAdapter adapter;

    public static void start(Context context) {
        launchByClass(context, HotVideoListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setupTitleBack();
        setTitleText("精彩小视频");
        initViews();
    }

    @Override
    protected void initViews() {
        // The presenter comes from getInstance, so it is reset before any request to make the
        // first load start from a fresh state.
        presenter.reset();
        swipeRecyclerView = (SwipeToLoadRecyclerView) findViewById(R.id.recycler_view);
        swipeRecyclerView.setOnRefreshListener(refreshListener);
        swipeRecyclerView.setOnLoadMoreListener(loadMoreListener);

        RecyclerView recyclerView = swipeRecyclerView.getRecyclerView();
        // With two columns the grid fills row by row: items 0 and 1 share the first row, items 2
        // and 3 the second.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new VideoAdapter(this));
        // Dividers are added in both orientations, each one line dimension thick in the line
        // colour.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                (int) ResourceUtils.getDimen(R.dimen.line), ResourceUtils.getColor(R.color.line)));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL,
                (int) ResourceUtils.getDimen(R.dimen.line), ResourceUtils.getColor(R.color.line)));

        // autoRefresh starts the first load as if the user had pulled down, which goes through
        // refreshListener and fills the grid when the screen opens.
        swipeRecyclerView.autoRefresh();
    }

    private void showVideos(List<VideoBean> videoBeans) {
        // A null or empty page changes nothing. An empty later page leaves the loaded items in
        // place, and an empty refresh keeps the old list.
        if (videoBeans != null && videoBeans.size() > 0) {
            // a refresh replaces the list, a further page is appended
            if (presenter.isRefreshing())
                adapter.replaceItems(videoBeans);
            else
                adapter.addItems(videoBeans);
        }
    }

    private ResponseSubscriber<List<VideoBean>> dataCallback = new ResponseSubscriber<List<VideoBean>>() {

        @Override
        public void onComplete() {
            // Both indicators are cleared whichever kind of request finished, so neither spinner
            // is left running.
            swipeRecyclerView.setRefreshing(false);
            swipeRecyclerView.setLoadingMore(false);
        }

        @Override
        public void onSuccess(List<VideoBean> videoBeans) {
            if (videoBeans != null) {
                showVideos(videoBeans);
            }
            // The empty state is checked against the adapter's full item list, not only the page
            // just received.
            EmptyViewHelper.showEmptyState(findViewById(android.R.id.content), adapter.getItems());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The presenter is told about the failure before the retry view appears. Retry calls
            // autoRefresh, so it reloads through refresh rather than repeating a failed load-more.
            presenter.onLoadError();
            EmptyViewHelper.showEmptyStateWithRetry(findViewById(android.R.id.content), adapter
                    .getItems(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    swipeRecyclerView.autoRefresh();
                }
            });
        }
    };

    private com.aspsine.swipetoloadlayout.OnRefreshListener refreshListener = new com.aspsine.swipetoloadlayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The activity is passed together with dataCallback, and that callback handles both
            // the refreshed list and the spinner reset.
            presenter.refresh(dataCallback, HotVideoListActivity.this);
        }
    };

    private com.aspsine.swipetoloadlayout.OnLoadMoreListener loadMoreListener = new com.aspsine.swipetoloadlayout.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Unlike refresh, no callback is passed here.
            presenter.loadMore();
        }
    };
}
