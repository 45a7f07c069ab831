/*
 * Deprecated screen that shows a text news item with its author, a related news list and comments,
 * loaded through the mock NewsJokeRequest. onCreate builds both lists in initViews before starting
 * the request, so the adapters exist when detailsCallback calls bindDetails. bindDetails fills the
 * header from the details bean, turns each mock list item into a NewsBean for NewsAdapter, and
 * hands the comments to CommentAdapter.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.MockNewsBean;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.NewsTextDetailsResponse;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.net.mock.MockCallback;
import com.lorvorio.app.net.mock.NewsJokeRequest;
import com.lorvorio.app.image.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NewsJokeActivity extends BaseFragmentActivity {

    private static final String EXTRA_NEWS_ID = "NEWS_ID";
    /**
     * A null response is dropped and the views stay as inflated. Errors go to MockCallback's own
     * handling.
     */
    MockCallback<NewsTextDetailsResponse> detailsCallback = new MockCallback<NewsTextDetailsResponse>() {
        @Override
        public void onSuccess(NewsTextDetailsResponse data) {
            if (data != null) {
                bindDetails(data);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    BaseRecyclerAdapter newsListAdapter;
    BaseRecyclerAdapter commentAdapter;

    /**
     * The id travels as an int extra, and onCreate reads it back with 0 as the default.
     */
    public static void start(Context context, int newsId) {
        Intent intent = new Intent(context, NewsJokeActivity.class)
                .putExtra(EXTRA_NEWS_ID, newsId);
        launchWithIntent(context, intent);
    }

    private void bindDetails(NewsTextDetailsResponse data) {
        MockNewsBean newsBean = data.getNewsDetails();
        if (newsBean != null) {
            UserBean user = newsBean.getUser();
            if (user != null) {
                ((TextView) findViewById(R.id.name)).setText(user.getName());
                ((TextView) findViewById(R.id.fans)).setText(MessageFormat.format("{0}粉丝", user.getFansCount()));
                // The avatar is loaded from the user's header URL through ImageLoader.
                ImageView iconImg = (ImageView) findViewById(R.id.icon);
                ImageLoader.loadUrlInto(iconImg, user.getHeader());
                CheckBox attentionCheck = (CheckBox) findViewById(R.id.attention);
                attentionCheck.setChecked(user.isAttention());
                // The label is read from the box after setChecked, so it always matches the user's
                // attention flag.
                attentionCheck.setText(attentionCheck.isChecked() ? "已关注" : "关注");
            }
            ((TextView) findViewById(R.id.like_count)).setText(MessageFormat.format("{0}", newsBean.getLike()));
            ((TextView) findViewById(R.id.content)).setText(newsBean.getContent());
        }
        // These calls sit outside the null checks, so any non-null response refreshes the lists.
        // Both adapters come from initViews, which must have run first. NewsAdapter shows
        // NewsBean items, so the mock items are copied into them.
        List<NewsBean> newsList = new ArrayList<>();
        for (MockNewsBean item : data.getNewsList()) {
            NewsBean news = new NewsBean();
            news.setId(item.getId());
            news.setType(item.getType());
            news.setTitle(item.getTitle());
            news.setContent(item.getContent());
            news.setImages(item.getImages());
            news.setVideos(item.getVideos());
            news.setFrom(item.getFrom());
            news.setSendTime(item.getSendTime());
            news.setLike(item.getLike());
            news.setFavorite(item.getFavorite());
            news.setShare(item.getShare());
            newsList.add(news);
        }
        newsListAdapter.replaceItems(newsList);
        commentAdapter.replaceItems(data.getComments());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_joke);
        setupTitleBack();
        initViews();
        // The request starts only after setContentView and initViews, because its callback writes
        // into the views and adapters those calls create. A missing extra asks for id 0.
        new NewsJokeRequest(detailsCallback, this,
                getIntent().getIntExtra(EXTRA_NEWS_ID, 0)).doAction();
    }

    @Override
    protected void initViews() {
        RecyclerView newsListView = (RecyclerView) findViewById(R.id.list_1);
        newsListView.setLayoutManager(new LinearLayoutManager(this));
        newsListView.setAdapter(newsListAdapter = new NewsAdapter(this));
        // Nested scrolling is off, so this list takes no part in nested scrolling with a parent.
        // Fixed size tells RecyclerView that item changes do not alter the list's own size.
        newsListView.setHasFixedSize(true);
        newsListView.setNestedScrollingEnabled(false);

        RecyclerView commentListView = (RecyclerView) findViewById(R.id.list_2);
        commentListView.setLayoutManager(new LinearLayoutManager(this));
        commentListView.setAdapter(commentAdapter = new CommentAdapter(this));
        commentListView.setHasFixedSize(true);
        commentListView.setNestedScrollingEnabled(false);
    }

    /**
     * Opens this screen for a fixed news id from any clicked view, using that view's context.
     */
    public static class NewsJokeIdClickListener implements View.OnClickListener {

        int newsId;

        public NewsJokeIdClickListener(int newsId) {
            this.newsId = newsId;
        }

        @Override
        public void onClick(View v) {
            NewsJokeActivity.start(v.getContext(), newsId);
        }
    }
}
