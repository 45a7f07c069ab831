/*
 * Shows the current user's comments of the kind picked by getType() in a swipe-to-refresh list. A
 * refresh builds a new MyListRequest, and load-more calls reuse that same request. Each page
 * returned goes to CommentAdapter: a first page replaces the items and later pages are appended.
 * Edit mode shows a bar whose buttons clear or delete items in the adapter. The fragment is
 * registered on the event bus from attach to detach, and any NewsBean event triggers a fresh
 * refresh.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.CommentBean;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.list.MyListRequest;
import com.lorvorio.app.ui.news.CommentAdapter;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.RecyclerFragment;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;
import com.lorvorio.app.util.ResourceUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.List;

/**
 * 我的评论
 */
@Deprecated
public class UserCommentListFragment extends RecyclerFragment {

    public UserCommentListFragment() {
        this.layoutRes = R.layout.fragment_user_like_list;
    }

    /**
     * This is the bar that holds the clear and delete buttons. Its visibility is set by
     * setEditMode.
     */
    View editLayout;
    SwipeToLoadRecyclerView swipeLayout;
    CommentAdapter adapter;
    /**
     * The loader is recreated on each refresh and reused by load-more. Because of that,
     * isSingleRequest on the same object tells a first page from the pages that follow.
     */
    MyListRequest loader;

    private ResponseSubscriber<ListResponse<CommentBean>> commentCallback = new ResponseSubscriber<ListResponse<CommentBean>>() {
        @Override
        public void onComplete() {
            // Both indicators are stopped, because the callback cannot tell whether a refresh or a
            // load-more started the request.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }

        @Override
        public void onSuccess(ListResponse<CommentBean> data) {
            if (data != null) {
                showComments(data);
                // Load-more stays on only when the page held exactly 20 items. For example, a page
                // of 20 keeps it on, while 7 items, 0 items or a null list turn it off.
                swipeLayout.setLoadMoreEnabled(data.getList() != null && data.getList().size() == 20);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // After the base error handling, the current loader's finishRequest is called.
            loader.finishRequest();
        }
    };

    /**
     * 展示评论列表
     */
    private void showComments(ListResponse<CommentBean> response) {
        List<CommentBean> comments = response.getList();
        // A null or empty page leaves the adapter unchanged on load-more, and empties it on
        // refresh.
        if (comments != null && comments.size() > 0) {
            // 判断展示还是追加评论
            if (loader.isSingleRequest()) {
                adapter.replaceItems(comments);
            } else {
                adapter.addItems(comments);
            }
        } else if (loader.isSingleRequest()) {
            adapter.replaceItems(Collections.emptyList());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with the unregister in onDetach(), and onDelete receives events
        // only between the two.
        EventBusPoster.register(this);
    }

    /**
     * The refresh listener is the only place a loader is created. The list is loaded first through
     * autoRefresh in initListView and again on each onDelete event.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // 获取评论列表
            loader = new MyListRequest(commentCallback, activity, UserCommentListFragment.this.getType());
            loader.doAction();
        }
    };
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Load-more continues with the loader that the most recent refresh created.
            loader.doAction();
        }
    };

    View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every item in the adapter is cleared at once, with no confirmation step.
            adapter.clearItems();
        }
    };
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the items the adapter marks as selected are removed.
            adapter.deleteSelected();
        }
    };

    /**
     * This needs initListView to have run first, because that is where adapter and editLayout are
     * assigned.
     */
    public void setEditMode(boolean isEdit) {
        adapter.setDeleteMode(isEdit);
        editLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListView() {
        editLayout = findView(R.id.edit_layout);
        findView(R.id.clear).setOnClickListener(clearListener);
        findView(R.id.delete).setOnClickListener(deleteListener);
        // 评论列表
        swipeLayout = findView(R.id.recycler_view);
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setOnLoadMoreListener(loadMoreListener);
        // The inherited recyclerView field is pointed at the list inside the swipe layout. The
        // calls below configure that list.
        recyclerView = swipeLayout.getRecyclerView();
        adapter = new CommentAdapter(context);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL, (int) ResourceUtils.getDimen(R.dimen.line),
                ResourceUtils.getColor(R.color.line));
        decoration.setOffset((int) ResourceUtils.getDimen(R.dimen.padding_16));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setBackgroundResource(R.color.white);
        // 加载评论数据
        swipeLayout.autoRefresh();
        // 删除code
        switch (getType()) {
            // Each of types 0 to 3 passes its own fixed id to setNewsId. Any other type skips the
            // call.
            case 0:
                adapter.setNewsId(19);
                break;
            case 1:
                adapter.setNewsId(20);
                break;
            case 2:
                adapter.setNewsId(21);
                break;
            case 3:
                adapter.setNewsId(18);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusPoster.unregister(this);
    }

    @Subscribe
    public void onDelete(NewsBean news) {
        // Any NewsBean posted on the bus reloads the list, whatever item it carries. The reload
        // goes through the refresh listener, which builds a new loader.
        swipeLayout.autoRefresh();
    }
}
