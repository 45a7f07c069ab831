/*
 * Shows videos from VideoManager in a two-column grid with pull-to-refresh and load-more. A
 * refresh calls videoManager.load with videoListCallback. That callback replaces the adapter's
 * items for the first page, appends them for later pages and updates the empty state; on error it
 * rolls the manager back and offers a retry. The fragment is on the event bus from onCreate to
 * onDestroy, and any login event starts a new refresh.
 */
package com.lorvorio.app.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.LoginBean;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.plugin.EmptyViewHelper;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.ui.search.SearchActivity;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;
import com.lorvorio.app.ui.video.VideoManager;
import com.lorvorio.app.util.ResourceUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListFragment extends TabFragmentAdapter.TabPageFragment {

    SwipeToLoadRecyclerView swipeLayout;
    RecyclerView recyclerView;
    /**
     * Typed as the base adapter because the callbacks need only replaceItems, addItems and
     * getItems.
     */
    BaseRecyclerAdapter adapter;

    VideoManager videoManager = VideoManager.getInstance();

    public VideoListFragment() {
        layoutRes = R.layout.fragment_video_list;
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  life cycle
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate().
        EventBusPoster.unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so onLogin can trigger a refresh; unregistered in onDestroy().
        EventBusPoster.register(this);
    }

    @Override
    protected void initListener() {
        // The manager is reset before the adapter is attached and before the first refresh, so the
        // first load starts from a reset state.
        videoManager.reset();
        swipeLayout = findView(R.id.recycler_view);
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setOnLoadMoreListener(loadMoreListener);

        recyclerView = swipeLayout.getRecyclerView();
        // Two spans match VideoAdapter, which trims odd counts above four to keep rows full.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter = new VideoAdapter(context));
        // One decoration for each direction draws the grid lines, both using the same line
        // dimension and colour.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, (int) ResourceUtils.getDimen(R.dimen.line), ResourceUtils.getColor(R.color.line)));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, (int) ResourceUtils.getDimen(R.dimen.line), ResourceUtils.getColor(R.color.line)));

        findView(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.start(view.getContext());
            }
        });

        // Starts a refresh, which goes through refreshListener into videoManager.load.
        swipeLayout.autoRefresh();

    }

    @Override
    protected void initData() {
        swipeLayout.autoRefresh();
    }

    ///////////////////////////////////////////////////////////////////////
    ///  private method
    ///////////////////////////////////////////////////////////////////////

    private void showVideos(ListResponse<VideoBean> listResponse) {
        List<VideoBean> list = listResponse.getList();
        // A null or empty page leaves the adapter untouched, so items already shown stay in place.
        if (list != null && list.size() > 0) {
            // The manager's page state decides between replacing, which a pull-to-refresh needs,
            // and appending, which load-more needs.
            if (videoManager.isFirstPage()) {
                adapter.replaceItems(list);
            } else {
                adapter.addItems(list);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////
    ///  private callbacks
    ///////////////////////////////////////////////////////////////////////
    private ResponseSubscriber<ListResponse<VideoBean>> videoListCallback = new ResponseSubscriber<ListResponse<VideoBean>>() {

        @Override
        public void onComplete() {
            // Both indicators are stopped, because this one callback serves both the refresh and
            // the load-more gestures.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }

        @Override
        public void onSuccess(final ListResponse<VideoBean> response) {
            // A null response skips showVideos, but the empty state below is still updated.
            if (response != null) {
                showVideos(response);
            }
            // The empty state is judged from the adapter's total, so an empty last page leaves
            // the videos already shown in view.
            EmptyViewHelper.showEmptyState(rootView, adapter.getItems());
        }

        @Override
        public void onError(final Throwable t) {
            super.onError(t);
            // The manager is rolled back before the retry view appears; the retry button starts a
            // full refresh rather than repeating the failed page.
            videoManager.rollback();
            EmptyViewHelper.showEmptyStateWithRetry(rootView, adapter.getItems(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeLayout.autoRefresh();
                }
            });
        }
    };


    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // This is the only place here that hands videoListCallback to VideoManager; loadMore
            // below takes no arguments.
            videoManager.load(videoListCallback, activity);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            videoManager.loadMore();
        }
    };

    /**
     * Any login event reloads the list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginBean loginBean) {
        // Goes through the same refreshListener path as a pull-to-refresh.
        swipeLayout.autoRefresh();
    }
}
