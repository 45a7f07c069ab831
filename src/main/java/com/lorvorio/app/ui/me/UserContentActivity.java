/*
 * Shows a paged list of content for the kind passed to start as kindId, with an edit mode for
 * clearing or batch-deleting items. A pull-to-refresh calls loadNews, which builds a fresh
 * MyContentRequest. Load-more reuses that loader to fetch the next page. loadCallback merges the
 * results: a first page (isSingleRequest) replaces the adapter's items, and later pages are
 * appended. The activity subscribes to the event bus from onCreate until onDestroy, so a posted
 * NewsBean deletion triggers onDelete, which toggles edit mode and reloads.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.list.MyContentRequest;
import com.lorvorio.app.ui.news.NewsAdapter;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;
import com.lorvorio.app.util.ResourceUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.List;

public class UserContentActivity extends BaseFragmentActivity {
	public static final String KIND_ID_KEY = "KIND_ID_KEY";
	int kindId;
	SwipeToLoadRecyclerView refreshLayout;
	RecyclerView recyclerView;
	MyContentRequest loader;
	NewsAdapter newsAdapter;
	/**
	 * Flipped only by toggleEditListener; it drives the adapter's edit state and the edit bar's
	 * visibility together.
	 */
	boolean editMode;
	TextView titleRight;
	View editLayout;

	public static void start(Context context, int kindId) {
		Intent intent = new Intent(context, UserContentActivity.class);
		intent.putExtra(KIND_ID_KEY, kindId);
		launchWithIntent(context, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_content);
		// Holds -1 when the extra is missing; then no case in initViews matches and no title or
		// delete codes are set.
		kindId = getIntent().getIntExtra(KIND_ID_KEY, -1);

		setupTitleBack();
		titleRight = findViewById(R.id.title_right);
		titleRight.setText("");
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setOnClickListener(toggleEditListener);

		initViews();

		// Registered after initViews, so onDelete can rely on the views and adapter already
		// existing.
		EventBusPoster.register(this);
	}

	@Override
	protected void initViews() {
		editLayout = findViewById(R.id.edit_layout);
		findViewById(R.id.clear).setOnClickListener(clearListener);
		findViewById(R.id.delete).setOnClickListener(deleteListener);

		refreshLayout = findViewById(R.id.recycler_view);
		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout.setOnLoadMoreListener(loadMoreListener);

		recyclerView = refreshLayout.getRecyclerView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(newsAdapter = new NewsAdapter(this));
		DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
				(int) ResourceUtils.getDimen(R.dimen.line), ResourceUtils.getColor(R.color.line));
		dividerDecoration.setOffset((int) ResourceUtils.getDimen(R.dimen.padding_16));
		recyclerView.addItemDecoration(dividerDecoration);
		recyclerView.setBackgroundResource(R.color.white);

		// Kinds 4 and 5 share batch-delete code 17 but differ in single-delete code (17 and 22).
		// Any other kind leaves the adapter's defaults.
		switch (kindId) {
		case 4:
			setTitleText("");
			newsAdapter.setDeleteCode(17);
			newsAdapter.setBatchDeleteCode(17);
			break;
		case 5:
			setTitleText("");
			newsAdapter.setDeleteCode(22);
			newsAdapter.setBatchDeleteCode(17);
			break;
		}

		// The auto refresh runs refreshListener, which calls loadNews; this is the only place
		// loader is created, so load-more depends on a refresh having run first.
		refreshLayout.autoRefresh();
	}

	@Subscribe
	public void onDelete(NewsBean news) {
		// performClick runs toggleEditListener and flips editMode, so a deletion made while in
		// edit mode leaves edit mode before the list reloads.
		titleRight.performClick();
		refreshLayout.autoRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusPoster.unregister(this);
	}

	/**
	 * A new loader is single-request for its first page, so a refresh replaces the list while
	 * load-more pages are appended. For example, 20 items followed by a next page of 10 gives 30
	 * items.
	 */
	private void addNews(ListResponse<NewsBean> page) {
		List<NewsBean> newsList = page.getList();
		if (newsList != null && newsList.size() > 0) {
			if (loader.isSingleRequest()) {
				newsAdapter.replaceItems(newsList);
			} else {
				newsAdapter.addItems(newsList);
			}
		} else if (loader.isSingleRequest()) {
			// An empty first page empties the list, as after its last item is deleted.
			newsAdapter.replaceItems(Collections.emptyList());
		}
	}

	/**
	 * Each tap flips the mode; the adapter and the bottom edit bar always switch together.
	 */
	View.OnClickListener toggleEditListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			editMode = !editMode;
			titleRight.setText(editMode ? "" : "");
			newsAdapter.setEditMode(editMode);
			editLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
		}
	};
	/**
	 * Both clear and delete act on the adapter only after the user confirms in a dialog.
	 */
	View.OnClickListener clearListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new BaseDialogFragment().setContent("").setListener(new BaseDialogFragment.DialogCallback() {
				@Override
				public void onConfirm() {
					newsAdapter.clearItems();
				}
			}).showDialog(getSupportFragmentManager());
		}
	};
	View.OnClickListener deleteListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new BaseDialogFragment().setContent("").setListener(new BaseDialogFragment.DialogCallback() {
				@Override
				public void onConfirm() {
					newsAdapter.deleteSelected();
				}
			}).showDialog(getSupportFragmentManager());
		}
	};

	private void loadNews() {
		// A new loader on each refresh starts paging again from the first page.
		loader = new MyContentRequest(loadCallback, this, kindId, null);
		// The activity's content root serves as the empty view that updateEmptyState shows or
		// hides.
		loader.bindEmptyView(findViewById(android.R.id.content));
		loader.doAction();
	}

	private ResponseSubscriber<ListResponse<NewsBean>> loadCallback = new ResponseSubscriber<ListResponse<NewsBean>>() {
		// Stops both spinners, because this callback serves both refresh and load-more and the
		// code does not track which one started.
		@Override
		public void onComplete() {
			refreshLayout.setRefreshing(false);
			refreshLayout.setLoadingMore(false);
		}

		// The empty state is updated even when page is null, so the empty view reflects whatever
		// the adapter still holds.
		@Override
		public void onSuccess(ListResponse<NewsBean> page) {
			if (page != null) {
				addNews(page);
			}
			loader.updateEmptyState(newsAdapter);
		}

		@Override
		public void onError(Throwable t) {
			super.onError(t);
			loader.finishRequest();
		}
	};

	private OnRefreshListener refreshListener = new OnRefreshListener() {
		@Override
		public void onRefresh() {
			loadNews();
		}
	};
	private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			loader.doAction();
		}
	};
}
