/*
 * Shows the comments for one news item as a back-stack fragment, paging through CommentListRequest
 * with pull-to-refresh and load-more. show() seeds it with the news and any comment page the news
 * already carries, and stores the news id as the fragment type, which later requests and the reply
 * dialog read back. Each refresh builds a new request and load-more reuses it, while
 * responseCallback replaces the list on a first page or appends later pages. A RevertBean on the
 * event bus, registered between onAttach and onDetach, triggers a reload.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.CommentBean;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.RevertBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.ViewPagerAdapter.ViewPagerFragment;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.list.CommentListRequest;
import com.lorvorio.app.plugin.EmptyViewHelper;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class NewsCommentFragment extends ViewPagerFragment {

    SwipeToLoadRecyclerView swipeRecyclerView;
    RecyclerView recyclerView;

    com.lorvorio.app.comm.base.BaseRecyclerAdapter adapter;
    CommentListRequest loader;

    ListResponse<CommentBean> commentPage;
    NewsBean news;

    public NewsCommentFragment() {
        layoutRes = R.layout.fragment_video_comment;
    }

    public static void show(FragmentManager fm, @IdRes int layoutId,
                            NewsBean news) {
        NewsCommentFragment fragment = new NewsCommentFragment();
        fragment.commentPage = news.getCommentPage();
        fragment.news = news;
        fragment.setType(news.getId());
        // Adding to the back stack lets the delete button's popBackStack, or the system back key,
        // return to the screen underneath.
        fm.beginTransaction().replace(layoutId, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    private void showComments(ListResponse<CommentBean> commentPage) {
        this.commentPage = commentPage;
        List<CommentBean> comments = commentPage.getList();
        // A null or empty page leaves the adapter unchanged, so a later page with no rows does not
        // clear the comments already shown.
        if (comments != null && comments.size() > 0) {
            // On the first page the adapter is refilled and set on the RecyclerView again, and the
            // title shows the total count, which MessageFormat formats with locale digit grouping
            // (1500 may read 1,500).
            if (loader.isSingleRequest()) {
                adapter.replaceItems(comments);
                recyclerView.setAdapter(adapter);
                ((TextView) findView(R.id.title)).setText(MessageFormat.format("{0}条评论",
                        this.commentPage.getTotalCount()));
            } else {
                adapter.addItems(comments);
            }
        }
    }

    private ResponseSubscriber<ListResponse<CommentBean>> responseCallback = new ResponseSubscriber<ListResponse<CommentBean>>() {
        @Override
        public void onComplete() {
            swipeRecyclerView.setRefreshing(false);
            swipeRecyclerView.setLoadingMore(false);
        }

        @Override
        public void onSuccess(ListResponse<CommentBean> result) {
            if (result != null) {
                showComments(result);

                // Load-more stays on only when the page held exactly 20 comments; 20 leaves it
                // enabled, while 13 or a null list turns it off.
                swipeRecyclerView.setLoadMoreEnabled(result.getList() != null && result.getList().size() == 20);
            }
            // Runs even when result is null, so the empty state still follows the adapter's
            // current items.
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

    @Override
    protected void initListener() {

        showLeftButton();

        swipeRecyclerView = (SwipeToLoadRecyclerView) findView(R.id.recycler_view);
        swipeRecyclerView.setOnRefreshListener(refreshListener);
        swipeRecyclerView.setOnLoadMoreListener(loadMoreListener);
        recyclerView = swipeRecyclerView.getRecyclerView();
        // The adapter is created anew on each view build, so a seeded commentPage is applied again
        // below instead of being kept in an old adapter.
        recyclerView.setAdapter(adapter = new CommentAdapter(context));

        findView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager manager = getFragmentManager();
                if (manager != null) {
                    manager.popBackStack();
                }
            }
        });

        // A page carried in by show() is displayed at once with no network call. loader then stays
        // null until a refresh, so load-more does nothing before that.
        if (commentPage != null) {
            ((TextView) findView(R.id.title)).setText(MessageFormat.format("{0}条评论",
                    commentPage.getTotalCount()));
            adapter.replaceItems(commentPage.getList());
        } else {
            swipeRecyclerView.autoRefresh();
        }

        // Works on the items present now: the seeded list, or an empty one while autoRefresh is
        // still loading.
        EmptyViewHelper.showEmptyState(rootView, adapter.getItems());

        findView(R.id.revert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isLoggedIn()) {
                    // Passes the news id stored as the type and the author id, or 0 when the news
                    // has no user.
                    RevertDialogActivity.start(activity,
                            getType(), news.getUser() == null ? 0 : news.getUser().getId());
                } else {
                    LoginDialog.show((FragmentActivity) activity);
                }
            }
        });
    }

    private com.aspsine.swipetoloadlayout.OnRefreshListener refreshListener = new com.aspsine.swipetoloadlayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A new request on each refresh restarts paging; load-more then keeps calling this
            // same object.
            loader = new CommentListRequest(responseCallback, activity,
                    getType());
            loader.bindEmptyView(rootView);
            loader.doAction();
        }
    };

    private com.aspsine.swipetoloadlayout.OnLoadMoreListener loadMoreListener = new com.aspsine.swipetoloadlayout.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Null until the first refresh, so an early load-more is ignored.
            if (loader != null) {
                loader.doAction();
            }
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
        // Any RevertBean delivered on the main thread reloads the comments from a fresh request.
        swipeRecyclerView.autoRefresh();
    }
}
