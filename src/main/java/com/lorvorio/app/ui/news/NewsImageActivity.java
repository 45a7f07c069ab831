/*
 * Shows a news item's images as swipeable pages. onCreate wires the click targets and calls
 * loadData, which runs NewsDetailTask with the id from the intent. The callback keeps news and its
 * image list, and bindImages builds one ImagePreviewFragment page per image and sets the comment
 * count, like state and favourite state. loadData runs again on each RevertBean event, so the
 * pager is rebuilt after a reply. Clicks are ignored until news has loaded, and comments open in
 * NewsCommentFragment inside this activity.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.R;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.news.NewsDetailTask;
import com.lorvorio.app.bean.ImageBean;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.RevertBean;
import com.lorvorio.app.bean.ShareBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.plugin.FavoriteActions;
import com.lorvorio.app.ui.dialog.NewsMenuDialog;
import com.lorvorio.app.ui.dialog.ShareDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsImageActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The same key string NewsActivity uses; a missing extra makes loadData request id 0.
     */
    private static final String newsIdKey = "NEWS_ID";

    private ViewPager viewPager;

    CheckBox likeBox;
    CheckBox collectBox;

    NewsBean news;
    private List<ImageBean> images;

    private TabFragmentAdapter pagerAdapter;

    public static void start(Context context, int id) {
        launchWithIntent(context, new Intent(context, NewsImageActivity.class).putExtra(newsIdKey, id));
    }

    /**
     * Each ImageBean is given the total image count, for example 5 for a five-image item, before
     * its page fragment receives it. The adapter is set even when images is null, in which case it
     * keeps whatever pagerAdapter already held.
     */
    private void bindImages() {
        if (images != null) {
            pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), ImagePreviewFragment.class, images.size());

            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                // Pages come from getItem of an adapter created with the ImagePreviewFragment
                // class and the image count, so index i pairs with images.get(i).
                ImagePreviewFragment fragment = (ImagePreviewFragment) pagerAdapter.getItem(i);
                ImageBean bean = images.get(i);
                bean.setCount(images.size());
                fragment.setImage(bean);
            }
            //评论数
            ((TextView) findViewById(R.id.comment_count)).setText(String.valueOf(news.getComment()));
            //点赞图标
            likeBox.setChecked(news.isLike());
            //收藏图标
            collectBox.setChecked(news.isFavorite());
        }
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The news is stored for any non-null response, but the pager is rebuilt only when it has an
     * image list.
     */
    ResponseSubscriber<NewsBean> newsCallback = new ResponseSubscriber<NewsBean>() {

        @Override
        public void onSuccess(NewsBean response) {
            if (response != null) {
                news = response;
                images = news.getImages();
                if (images != null) {
                    bindImages();
                }
            }
        }
    };

    /**
     * Called with null from onCreate and from the event bus on each RevertBean; the event is not
     * read and the whole item is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(RevertBean revertBean) {
        new NewsDetailTask(newsCallback, this, getIntent().getIntExtra(newsIdKey, 0)).doSomething();
    }

    @Override
    public void onClick(View view) {
        if (news != null) {
            switch (view.getId()) {
                case R.id.title_right:
                    NewsMenuDialog.show(this, news);
                    break;
                case R.id.comment_edit:
                    // An item without a user passes 0 as the user id.
                    RevertDialogActivity.start(this, news.getId(), news.getUser() == null ? 0 : news.getUser().getId());
                    break;
                case R.id.comment:
                case R.id.comment_layout:
                    // Comments open as a fragment placed in the comment_fragment container.
                    NewsCommentFragment.show(getSupportFragmentManager(), R.id.comment_fragment, news);
                    break;
                case R.id.like:
                    // A single like box is passed, with no paired count box to keep in step.
                    FavoriteActions.getInstance().like(this, likeBox, news.getId());
                    break;
                case R.id.collect:
                    FavoriteActions.getInstance().favorite(this, collectBox, news.getId());
                    break;
                case R.id.share:
                    ShareDialog.show(this, new ShareBean(news));
                    break;
                case R.id.share_layout:
                    ShareDialog.show(this, new ShareBean(news));
                    break;
                case R.id.like_layout:
                    // The layout rows forward to their check boxes so that the cases above handle
                    // the action.
                    likeBox.performClick();
                    break;
                case R.id.collect_layout:
                    collectBox.performClick();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_image);
        setupTitleBack();
        // Views are found before loadData so the callback can write into them.
        initViews();
        loadData(null);
        EventBusPoster.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the event-bus registration made in onCreate, so reply events stop reloading this
        // page.
        EventBusPoster.unregister(this);
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.view_pager);
        //点赞
        likeBox = findViewById(R.id.like);
        collectBox = findViewById(R.id.collect);

        findViewById(R.id.comment_edit).setOnClickListener(this);

        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.like).setOnClickListener(this);
        findViewById(R.id.comment).setOnClickListener(this);
        findViewById(R.id.collect).setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);

        findViewById(R.id.share_layout).setOnClickListener(this);
        findViewById(R.id.like_layout).setOnClickListener(this);
        findViewById(R.id.comment_layout).setOnClickListener(this);
        findViewById(R.id.collect_layout).setOnClickListener(this);
    }

    /**
     * Opens NewsImageActivity for a fixed id, using the context of the clicked view.
     */
    public static class NewsImageIdClickListener implements View.OnClickListener {

        int newsId;

        public NewsImageIdClickListener(int newsId) {
            this.newsId = newsId;
        }

        @Override
        public void onClick(View view) {
            NewsImageActivity.start(view.getContext(), newsId);
        }
    }
}
