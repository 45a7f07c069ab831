/*
 * Shows the user's messages in a pull-to-refresh list that loads more pages on scroll. It also
 * sends a status update when opened; on success, the current user's new-message count is set to 0.
 * Each refresh creates a new MessageListRequest bound to the content view for empty state, and
 * load-more reuses it. listCallback routes pages through showMessages and enables load-more only
 * when a page holds exactly 20 messages.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lorvorio.app.R;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.list.MessageListRequest;
import com.lorvorio.app.network.request.UpdateMessageStatusRequest;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.MessageBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;

import java.util.Collections;
import java.util.List;

public class MessageActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        launchByClass(context, MessageActivity.class);
    }

    /**
     * Replaced on each refresh; load-more calls doAction on the current instance.
     */
    MessageListRequest loader;

    BaseRecyclerAdapter adapter;

    SwipeToLoadRecyclerView swipeLayout;
    protected RecyclerView recyclerView;

    private ResponseSubscriber<ListResponse<MessageBean>> listCallback = new ResponseSubscriber<ListResponse<MessageBean>>() {
        @Override
        public void onComplete() {
            // Shared by refresh and load-more, so both indicators are cleared either way.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }

        @Override
        public void onSuccess(ListResponse<MessageBean> response) {
            if (response != null) {
                showMessages(response);
                // A page of 20 enables load-more, while 0 to 19 items ends paging. A null response
                // leaves it unchanged.
                swipeLayout.setLoadMoreEnabled(response.getList() != null && response.getList().size() == 20);
            }
            // Called even when the response is null, so the empty view stays in step with the
            // adapter.
            loader.updateEmptyState(adapter);
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            // The loader's request is marked finished once the base class has handled the error.
            loader.finishRequest();
        }
    };

    private void showMessages(ListResponse<MessageBean> listResponse) {
        List<MessageBean> list = listResponse.getList();
        if (list != null && list.size() > 0) {
            // A single request replaces the items and later pages are appended. Empty pages change
            // nothing, except an empty first page, which empties the list.
            if (loader.isSingleRequest()) {
                adapter.replaceItems(list);
            } else {
                adapter.addItems(list);
            }
        } else if (loader.isSingleRequest()) {
            adapter.replaceItems(Collections.emptyList());
        }
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A new request per refresh, so paging starts from the new loader's initial state.
            loader = new MessageListRequest(listCallback, MessageActivity.this);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setupTitleBack();
        setTitleText("消息");
        initViews();

        // Runs once per screen creation, independent of the list load. Only success touches the
        // local count.
        new UpdateMessageStatusRequest(new ResponseSubscriber() {
            @Override
            public void onSuccess(Object o) {
                AppConfig.getCurrentUser().setNewMessageCount(0);
            }
        }, this).doAction();
    }

    @Override
    protected void initViews() {
        swipeLayout = findViewById(R.id.recycler_view);
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setOnLoadMoreListener(loadMoreListener);

        recyclerView = swipeLayout.getRecyclerView();
        recyclerView.setAdapter(adapter = new MessageAdapter(this));

        // Fires refreshListener to fetch the first page right after the adapter exists.
        swipeLayout.autoRefresh();
    }
}
