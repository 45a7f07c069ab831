/*
 * Paged list of users for one tab, shown with FriendsAdapter inside a swipe-to-refresh layout. A
 * refresh builds a new UserListRequest for the tab's type and the set user id, and loading more
 * runs that same request again. Results go through loadCallback, which replaces or appends rows,
 * enables load-more only after a full page of 20, updates the empty view and stops both spinners.
 */
package com.lorvorio.app.ui.me;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lorvorio.app.R;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.list.UserListRequest;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.comm.base.TabFragmentAdapter.TabPageFragment;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;
import com.lorvorio.app.util.ResourceUtils;

import java.util.Collections;
import java.util.List;

//好友列表
public class UserListFragment extends TabPageFragment {

    SwipeToLoadRecyclerView refreshLayout;
    RecyclerView recyclerView;
    BaseRecyclerAdapter adapter;

    /**
     * Created on each refresh and reused by load-more, so onLoadMore depends on a refresh having
     * run first; the autoRefresh call in initListener supplies that.
     */
    UserListRequest loader;
    int userId;

    private ResponseSubscriber<ListResponse<UserBean>> loadCallback =
            new ResponseSubscriber<ListResponse<UserBean>>() {

                @Override
                public void onComplete() {
                    // Both indicators are stopped, whichever one started the request.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadingMore(false);
                }

                @Override
                public void onSuccess(ListResponse<UserBean> response) {
                    if (response != null) {
                        addItems(response);
                        // Only a page of exactly 20 keeps load-more on. For example, pages of 20
                        // and then 5 leave 25 rows and turn it off, and a null list also turns it
                        // off.
                        refreshLayout.setLoadMoreEnabled(response.getList() != null && response.getList().size() == 20);
                    }
                    loader.updateEmptyState(adapter);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    loader.finishRequest();
                }
            };

    /**
     * getType() is used as an index into this array, so it must be 0 to 2; tab 0 requests type 1
     * and tab 2 requests type 3.
     */
    int[] types = {1, 2, 3};

    private void addItems(ListResponse<UserBean> response) {
        List<UserBean> items = response.getList();
        // A null or empty list leaves the current items untouched, unless it is the first page.
        if (items != null && items.size() > 0) {
            if (loader.isSingleRequest()) {
                // For example, when isSingleRequest is true, 20 new items replace whatever rows
                // were shown; on a later page they are appended instead.
                adapter.replaceItems(items);
            } else {
                adapter.addItems(items);
            }
        } else if (loader.isSingleRequest()) {
            adapter.replaceItems(Collections.emptyList());
        }
    }

    public UserListFragment() {
        layoutRes = R.layout.pull_list_recycler_view;
    }

    @Override
    protected void initListener() {
        refreshLayout = findView(R.id.recycler_view);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        recyclerView = refreshLayout.getRecyclerView();
        recyclerView.setAdapter(adapter = new FriendsAdapter(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL, (int) ResourceUtils.getDimen(R.dimen.line),
                ResourceUtils.getColor(R.color.line)));

        // Starts the first refresh, which creates the loader that load-more relies on.
        refreshLayout.autoRefresh();
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh() {
            // userId is read at refresh time, so setUserId has to be called before the refresh for
            // it to apply; until then it is 0.
            loader = new UserListRequest(loadCallback, activity, types[getType()], userId);
            // The empty view is bound again on each new loader, because the previous loader is
            // discarded.
            loader.bindEmptyView(rootView);
            loader.doAction();
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            loader.doAction();
        }
    };

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
