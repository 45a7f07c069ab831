/*
 * Runs one kind of search and lists the news results, with pull-to-refresh and load-more. A
 * refresh builds a new SearchRequest for the first history keyword and this page's type, and
 * load-more reuses that same request. The shared callback replaces or appends items, depending on
 * whether the request reports a single request. After each response it shows a no-results tip when
 * only header rows remain, and it enables load-more only after a full page of 20.
 */
package com.lorvorio.app.ui.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lorvorio.app.R;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.list.SearchRequest;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.news.NewsAdapter;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.RecyclerFragment;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;
import com.lorvorio.app.util.ResourceUtils;
import com.lorvorio.app.util.TextSpanUtils;

import java.util.List;

public class SearchResultFragment extends RecyclerFragment {
    View tipsLayout;
    TextView tipsText;
    SearchRequest searchRequest;
    BaseRecyclerAdapter adapter;

    public SearchResultFragment() {
        layoutRes = R.layout.fragment_search_result;
    }

    private ResponseSubscriber<ListResponse<NewsBean>> requestCallback = new ResponseSubscriber<ListResponse<NewsBean>>() {
        @Override
        public void onComplete() {
            // Both spinners are stopped on completion, whichever action started the request, so
            // neither stays visible.
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }

        @Override
        public void onSuccess(ListResponse<NewsBean> data) {
            if (data != null) {
                showResults(data);
                updateTips();
                // A full page means more results may follow
                swipeLayout.setLoadMoreEnabled(data.getList() != null && data.getList().size() == 20);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            searchRequest.finishRequest();
        }
    };

    private void showResults(ListResponse<NewsBean> data) {
        List<NewsBean> list = data.getList();
        if (list != null && list.size() > 0) {
            // A single request replaces the current rows; otherwise the rows are appended as a
            // further page. A null or empty list changes nothing, so an empty later page keeps the
            // earlier results.
            if (searchRequest.isSingleRequest()) {
                adapter.replaceItems(list);
            } else {
                adapter.addItems(list);
            }
        }
    }

    private void updateTips() {
        // Equal counts mean no result rows. For example, one header plus one result gives 2 and 1,
        // so the tip hides. The keyword comes from the first history entry, so the history must
        // not be empty here.
        if (adapter.getItemCount() == adapter.getHeaderCount()) {
            tipsLayout.setVisibility(View.VISIBLE);
            String key = SearchHistoryManager.getInstance().getHistories().get(0).getKey();
            String fullText = "抱歉，没有找到“" + key + "”相关的内容";
            TextSpanUtils.highlightText(tipsText, fullText, ResourceUtils.getColor(R.color.orange), key);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    SwipeToLoadRecyclerView swipeLayout;

    @Override
    protected void initTitleBack() {
        // All view setup happens in this override, and these views must exist before autoRefresh
        // below starts a search.
        tipsLayout = findView(R.id.tips_layout);
        tipsText = findView(R.id.tips);
        swipeLayout = findView(R.id.recycler_view);
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setOnLoadMoreListener(loadMoreListener);
        // Sets the inherited recyclerView field to the list inside the swipe layout.
        recyclerView = swipeLayout.getRecyclerView();
        recyclerView.setAdapter(adapter = new NewsAdapter(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, (int) ResourceUtils.getDimen(R.dimen.line), ResourceUtils.getColor(R.color.line));
        decoration.setOffset((int) ResourceUtils.getDimen(R.dimen.padding_16));
        recyclerView.addItemDecoration(decoration);

        // Starts the first load without the user having to pull down.
        swipeLayout.autoRefresh();
    }

    // Searches again for the most recent history keyword
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Each refresh builds a fresh request, which load-more then keeps calling. get(0)
            // needs a non-empty history.
            searchRequest = new SearchRequest(requestCallback, activity, getType(),
                    SearchHistoryManager.getInstance().getHistories().get(0).getKey());
            searchRequest.doAction();
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Reuses the refresh's request, so load-more must not run before the first refresh has
            // set searchRequest.
            searchRequest.doAction();
        }
    };
}
