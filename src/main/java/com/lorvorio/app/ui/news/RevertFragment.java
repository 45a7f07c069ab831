/*
 * Shows the replies under one comment, which setComment supplies before the view is built, with
 * pull-to-refresh and load-more through SubCommentRequest. The view setup ends with autoRefresh,
 * so the first page loads as soon as the list exists. Refresh builds a new request and load-more
 * reuses it. Any RevertBean on the event bus, registered between onAttach and onDetach, reloads
 * the list.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.CommentBean;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.RevertBean;
import com.lorvorio.app.bean.SubCommentResponse;
import com.lorvorio.app.comm.base.BaseFragment;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.list.SubCommentRequest;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class RevertFragment extends BaseFragment {

    SwipeToLoadRecyclerView swipeRecyclerView;

    protected RecyclerView recyclerView;

    com.lorvorio.app.comm.base.BaseRecyclerAdapter adapter;

    SubCommentRequest loader;

    CommentBean comment;

    public RevertFragment() {
        layoutId = R.layout.fragment_revert;
    }

    private void showComments(ListResponse<CommentBean> comments) {
        List<CommentBean> list = comments.getList();
        // A null or empty page changes nothing, so later pages without rows keep the replies
        // already shown.
        if (list != null && list.size() > 0) {
            if (loader.isSingleRequest()) {
                adapter.replaceItems(list);
                recyclerView.setAdapter(adapter);
                // The count is concatenated rather than passed through MessageFormat, so 1500
                // shows as "1500条评论" with no digit grouping.
                setTitleText(comments.getTotalCount() + "条评论");
            } else {
                adapter.addItems(list);
            }
        }
    }

    private ResponseSubscriber<SubCommentResponse> responseCallback = new ResponseSubscriber<SubCommentResponse>() {
        @Override
        public void onComplete() {
            swipeRecyclerView.setRefreshing(false);
            swipeRecyclerView.setLoadingMore(false);
        }

        @Override
        public void onSuccess(SubCommentResponse result) {
            // Both levels are checked because the replies sit inside getSubComments(), which can
            // be null even when result is not.
            if (result != null
                    && result.getSubComments() != null) {
                showComments(result.getSubComments());
                // Load-more stays on only when this page held exactly 20 replies; fewer, or a null
                // list, turns it off.
                swipeRecyclerView.setLoadMoreEnabled(result.getSubComments().getList() != null
                        && result.getSubComments().getList().size() == 20);
            }
            // Runs for null results too, so the empty state follows the adapter's contents either
            // way.
            loader.updateEmptyState(adapter);
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            // Lets the loader end the failed attempt after super's default error handling.
            loader.finishRequest();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusPoster.register(this);
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    @Override
    protected void initListener() {
        initTitleBack();
        swipeRecyclerView = (SwipeToLoadRecyclerView) findView(R.id.recycler_view);
        swipeRecyclerView.setOnRefreshListener(refreshListener);
        swipeRecyclerView.setOnLoadMoreListener(loadMoreListener);
        recyclerView = swipeRecyclerView.getRecyclerView();
        // RevertAdapter gets the parent comment along with the replies it will hold.
        recyclerView.setAdapter(adapter = new RevertAdapter(context, comment));

        findView(R.id.revert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply dialog targets the same info id, user id and comment id that the
                // request below uses.
                RevertDialogActivity.start(activity, comment.getInfoId(), comment.getUserId(),
                        comment.getCommentId());
            }
        });

        // Starts the first load as soon as the list is set up; refreshListener builds the request.
        swipeRecyclerView.autoRefresh();
    }

    private com.aspsine.swipetoloadlayout.OnRefreshListener refreshListener = new com.aspsine.swipetoloadlayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Built from the comment's user, info and comment ids, so comment must be set before
            // any refresh.
            loader = new SubCommentRequest(responseCallback, activity, comment.getUserId(),
                    comment.getInfoId(), comment.getCommentId());
            loader.bindEmptyView(rootView);
            loader.doAction();
        }
    };

    private com.aspsine.swipetoloadlayout.OnLoadMoreListener loadMoreListener = new com.aspsine.swipetoloadlayout.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Reuses the request from the last refresh so that the next page follows it.
            loader.doAction();
        }
    };

    public void refresh() {
        if (swipeRecyclerView != null) {
            swipeRecyclerView.autoRefresh();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusPoster.unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComment(RevertBean revertBean) {
        // Any RevertBean delivered on the main thread reloads the replies from a fresh request.
        swipeRecyclerView.autoRefresh();
    }
}
