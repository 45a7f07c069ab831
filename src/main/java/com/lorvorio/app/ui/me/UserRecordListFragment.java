/*
 * Shows one of four record lists, selected by getType() from 0 to 3, in a swipe-to-refresh list
 * backed by NewsAdapter. A refresh builds a new MyListRequest bound to rootView's empty view, and
 * load-more reuses it. A first page replaces the items and later pages are appended. The edit
 * bar's clear and delete buttons act on the adapter only after a confirmation dialog whose text
 * depends on the type. initListView also gives the adapter the delete codes for that type. The
 * fragment is on the event bus from attach to detach, and each NewsBean event reloads the list.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.JsonSyntaxException;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.list.MyListRequest;
import com.lorvorio.app.ui.news.NewsAdapter;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.RecyclerFragment;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;
import com.lorvorio.app.util.ResourceUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.List;

/**
 * 我的收藏、评论、点赞和历史
 */
public class UserRecordListFragment extends RecyclerFragment {

    public UserRecordListFragment() {
        this.layoutRes = R.layout.fragment_user_like_list;
    }

    /**
     * This is the bar with the clear and delete buttons. It is shown or hidden by setEditMode.
     */
    View editLayout;
    SwipeToLoadRecyclerView swipeLayout;
    NewsAdapter adapter;
    /**
     * The loader is replaced on every refresh and shared with load-more. Its isSingleRequest
     * therefore separates a first page from the pages that follow.
     */
    MyListRequest loader;

    private ResponseSubscriber<ListResponse<NewsBean>> newsCallback = new ResponseSubscriber<ListResponse<NewsBean>>() {
        @Override
        public void onComplete() {
            // Both indicators are stopped, because this callback cannot tell refresh from
            // load-more.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }

        @Override
        public void onSuccess(ListResponse<NewsBean> data) {
            if (data != null) {
                showNews(data);
                // Load-more is enabled only when the page held exactly 20 items. A page of 20
                // keeps it on, while 19, 0 or a null list turn it off.
                swipeLayout.setLoadMoreEnabled(data.getList() != null && data.getList().size() == 20);
            }
            // The empty state is refreshed after every success, including when data is null.
            loader.updateEmptyState(adapter);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Errors of type JsonSyntaxException update the empty state; all other errors call finishRequest.
            if (e instanceof JsonSyntaxException) {
                loader.updateEmptyState(adapter);
            } else {
                loader.finishRequest();
            }
        }
    };

    /**
     * 展示新闻列表
     */
    private void showNews(ListResponse<NewsBean> response) {
        List<NewsBean> newsList = response.getList();
        // A null or empty page leaves the adapter as it was, but on a first page it empties it.
        if (newsList != null && newsList.size() > 0) {
            // 判断展示还是追加新闻
            if (loader.isSingleRequest()) {
                adapter.replaceItems(newsList);
                // On a first page the adapter is attached to the list again after its items are
                // replaced.
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addItems(newsList);
            }
        } else if (loader.isSingleRequest()) {
            adapter.replaceItems(Collections.emptyList());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach(), and onDelete receives events only while registered.
        EventBusPoster.register(this);
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // 获取新闻列表
            loader = new MyListRequest(newsCallback, activity, UserRecordListFragment.this.getType());
            // Each refresh builds a new loader for getType() and binds it to rootView before the
            // request goes out. Load-more then reuses this loader.
            loader.bindEmptyView(rootView);
            loader.doAction();
        }
    };
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Later pages use the loader created by the last refresh.
            loader.doAction();
        }
    };

    View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each of types 0 to 3 picks its own confirmation text. Any other type opens the
            // dialog with an empty message.
            String content = "";
            switch (getType()) {
                case 0:
                    content = "清空后将无法找回，确认清空收藏吗？";
                    break;
                case 1:
                    content = "清空后将无法找回，确认清空评论吗？";
                    break;
                case 2:
                    content = "清空后将无法找回，确认清空点赞吗？";
                    break;
                case 3:
                    content = "清空后将无法找回，确认清空历史吗？";
                    break;
            }
            new BaseDialogFragment()
                    .setContent(content)
                    .setListener(new BaseDialogFragment.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Nothing is cleared unless the user confirms in the dialog.
                            adapter.clearItems();
                        }
                    }).showDialog(getFragmentManager());
        }
    };
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The message is chosen by type in the same way as for clearing. Unknown types leave
            // it empty.
            String content = "";
            switch (getType()) {
                case 0:
                    content = "删除后将无法找回，确认删除收藏吗？";
                    break;
                case 1:
                    content = "删除后将无法找回，确认删除评论吗？";
                    break;
                case 2:
                    content = "删除后将无法找回，确认删除点赞吗？";
                    break;
                case 3:
                    content = "删除后将无法找回，确认删除历史吗？";
                    break;
            }
            new BaseDialogFragment()
                    .setContent(content)
                    .setListener(new BaseDialogFragment.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Only the selected items are removed, and only after confirmation.
                            // The adapter was given its delete codes in initListView.
                            adapter.deleteSelected();
                        }
                    }).showDialog(getFragmentManager());
        }
    };

    /**
     * This must run after initListView, which assigns adapter and editLayout. It switches the
     * adapter's edit mode and shows or hides the bar to match.
     */
    public void setEditMode(boolean isEdit) {
        adapter.setEditMode(isEdit);
        editLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListView() {
        editLayout = findView(R.id.edit_layout);
        findView(R.id.clear).setOnClickListener(clearListener);
        findView(R.id.delete).setOnClickListener(deleteListener);
        // 新闻列表
        swipeLayout = findView(R.id.recycler_view);
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setOnLoadMoreListener(loadMoreListener);
        // The inherited recyclerView field is pointed at the list inside the swipe layout.
        recyclerView = swipeLayout.getRecyclerView();
        adapter = new NewsAdapter(context);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL, (int) ResourceUtils.getDimen(R.dimen.line),
                ResourceUtils.getColor(R.color.line));
        decoration.setOffset((int) ResourceUtils.getDimen(R.dimen.padding_16));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setBackgroundResource(R.color.white);
        // 加载新闻数据
        swipeLayout.autoRefresh();
        // 删除code
        switch (getType()) {
            // Each of types 0 to 3 gives the same number to both the single and the batch delete
            // code. Any other type makes neither call.
            case 0:
                adapter.setDeleteCode(19);
                adapter.setBatchDeleteCode(19);
                break;
            case 1:
                adapter.setDeleteCode(20);
                adapter.setBatchDeleteCode(20);
                break;
            case 2:
                adapter.setDeleteCode(21);
                adapter.setBatchDeleteCode(21);
                break;
            case 3:
                adapter.setDeleteCode(18);
                adapter.setBatchDeleteCode(18);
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
        // Any NewsBean on the bus reloads the list through the refresh listener, whatever item it
        // carries.
        swipeLayout.autoRefresh();
    }
}
