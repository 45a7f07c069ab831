/*
 * Plays one news video and shows its author, title, related news and comments. onCreate inflates
 * the layout, takes a screen-bright wake lock, builds the two lists and starts NewsDetailTask. Its
 * callback stores the reply in news, and bindNews fills the views and, when the news has a video,
 * builds an ijk PlayerView that starts playing. Lifecycle callbacks pass on to the player when it
 * exists and switch audio focus muting. Completion hides the player's bottom bar and shows an
 * overlay with close and share actions, while rotation switches the bottom bar and scrolling.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.ShareBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.news.NewsDetailTask;
import com.lorvorio.app.plugin.ShareHelper;
import com.lorvorio.app.ui.view.NoScrollView;
import com.lorvorio.app.ui.view.player.VideoPlayerIJK;
import com.lorvorio.app.image.ImageLoader;

import java.text.MessageFormat;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@Deprecated
public class NewsVideoActivity extends BaseFragmentActivity {

    private static final String EXTRA_NEWS_ID = "NEWS_ID";
    /**
     * Taken in onCreate and again in every onResume; it is not reference counted, so one release
     * frees it. It is released when a back press reaches super.onBackPressed, and at destroy.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * The last news delivered by NewsDetailTask; it stays null until the first non-null reply.
     */
    NewsBean news;
    /**
     * Stores the news before binding, since bindNews and the share buttons read the field. A null
     * reply leaves news unset and changes no view.
     */
    ResponseSubscriber<NewsBean> newsCallback = new ResponseSubscriber<NewsBean>() {
        @Override
        public void onSuccess(NewsBean data) {
            if (data != null) {
                news = data;
                bindNews();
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
     * Created in bindNews only when the news has a video, so the lifecycle and back handlers check
     * it for null.
     */
    com.dou361.ijkplayer.widget.PlayerView playerWidget;
    /**
     * The inflated root, kept so the player can be built on it and the layout listener can compare
     * its height.
     */
    View contentView;
    View bottomBar;
    /**
     * The first entry of the news's video list, or null. The thumbnail listener reads it when the
     * player asks for a cover.
     */
    VideoBean video;
    NoScrollView scrollView;
    /**
     * Set to this before super.onCreate and used for the audio focus calls in onPause and
     * onResume.
     */
    private Context context;

    public static void start(Context context, int newsId) {
        Intent intent = new Intent(context, NewsVideoActivity.class)
                .putExtra(EXTRA_NEWS_ID, newsId);
        launchWithIntent(context, intent);
    }


    /**
     * Completion calls playerWidget.hideBottonBar(true) first, then shows the overlay.
     */
    IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            playerWidget.hideBottonBar(true);
            //播放完成
            showCompletionLayout();
        }
    };

    /**
     * Listeners are set again each time the overlay appears. The left button closes the screen,
     * and the two share buttons wrap the current news in a ShareBean for ShareHelper.
     */
    private void showCompletionLayout() {
        findViewById(R.id.completion_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.completion_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsVideoActivity.this.finish();
            }
        });
        findViewById(R.id.completion_share_wx)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareHelper.getInstance().shareToWeixin(NewsVideoActivity.this, new ShareBean(news));
                    }
                });
        findViewById(R.id.completion_share_wx_friends)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareHelper.getInstance().shareToCircle(NewsVideoActivity.this, new ShareBean(news));
                    }
                });
    }

    /**
     * Needs contentView and the adapters. Header views are skipped when the user is null, and the
     * player when there is no video.
     */
    private void bindNews() {
        if (news != null) {
            UserBean user = news.getUser();
            if (user != null) {
                ((TextView) findViewById(R.id.name)).setText(user.getName());
                ((TextView) findViewById(R.id.like_count))
                        .setText(MessageFormat.format("{0}粉丝", user.getLikeCount()));
                ImageView iconImg = (ImageView) findViewById(R.id.icon);
                ImageLoader.loadUrlInto(iconImg, user.getHeader());
                CheckBox attentionCheck = (CheckBox) findViewById(R.id.attention);
                attentionCheck.setChecked(user.isAttention());
                // The follow label is read from the box after setChecked, so it matches the user's
                // attention flag.
                attentionCheck.setText(attentionCheck.isChecked() ? "已关注" : "关注");
            }
            ((TextView) findViewById(R.id.like_count)).setText(MessageFormat.format("{0}", news.getLike()));
            ((TextView) findViewById(R.id.title)).setText(news.getTitle());
            // Only the first video is used; with no video there is no player.
            video = news.getVideos() != null && !news.getVideos().isEmpty() ? news.getVideos().get(0) : null;
            if (video != null) {
                // The player streams the video's own address. The video bean also supplies the
                // title and the cover image.
                playerWidget = new com.dou361.ijkplayer.widget.PlayerView(this, contentView)
                        .setTitle(video.getTitle())
                        .setProcessDurationOrientation(0)
                        .setScaleType(2)
                        .forbidTouch(false)
                        .setNetWorkTypeTie(true)
                        .hideFullscreen(true)
                        .showThumbnail(new com.dou361.ijkplayer.listener.OnShowThumbnailListener() {
                            @Override
                            public void onShowThumbnail(ImageView imageView) {
                                ImageLoader.loadUrlInto(imageView, video.getCoverImage());
                            }
                        })
                        .setPlaySource(video.getUrl())
                        .setAutoReConnect(true, 60)
                        .setOnCompletionListener(completionListener)
                        .startPlay();
            }
        }
        // The hot list is always replaced. The comment list is replaced only when a comment page
        // is present, so with no page the old comments stay.
        newsListAdapter.replaceItems(news.getHotNewsList());
        if (news.getCommentPage() != null) {
            commentAdapter.replaceItems(news.getCommentPage().getList());
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is passed on only when there is no player or onBackPressed() returns false. Only in
        // that case is the wake lock released here; onDestroy releases it on every other way out.
        if (playerWidget == null || !playerWidget.onBackPressed()) {
            super.onBackPressed();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerWidget != null) {
            // Portrait shows the bottom bar, enables scrolling and requests portrait. Any
            // other value hides the bar and disables scrolling.
            int orientation = playerWidget.getScreenOrientation();
            bottomBar.setVisibility(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
            scrollView.setScanScroll(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The bar and scrolling follow the orientation read before the player handles the new
            // configuration.
            playerWidget.onConfigurationChanged(newConfig);
            // Only portrait is requested back; any other value requests nothing here.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.activity_news_video, null);
        setContentView(contentView);

        final ViewTreeObserver observer = contentView.getViewTreeObserver();
        // The listener is never removed, so it runs on every layout pass. The gap between the root
        // view's height and the content's height picks the flag: with root 1920 and content 1700
        // the gap of 220 is over 100, so navigation is shown, while a gap of 0 hides it.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = NewsVideoActivity.this.contentView.getRootView().getHeight()
                        - NewsVideoActivity.this.contentView.getHeight();
                if (height > 100) {
                    NewsVideoActivity.this.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    NewsVideoActivity.this.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while held.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        setupTitleBack();
        // initViews runs before the task starts, so the adapters and views that bindNews touches
        // already exist.
        initViews();
        // The callback and bindNews read a NewsBean with its hot list and comment page: the detail
        // endpoint's reply, not the mock one's.
        new NewsDetailTask(newsCallback, this,
                getIntent().getIntExtra(EXTRA_NEWS_ID, 0)).doAction();

        // The player libraries are loaded here and released in onStop.
        VideoPlayerIJK.initLibraries();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player gets its onDestroy before the wake lock is released.
        if (playerWidget != null) {
            playerWidget.onDestroy();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    /**
     * Pauses the player and mutes audio focus through MediaUtils. onResume undoes both and takes
     * the wake lock again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (playerWidget != null) {
            playerWidget.onPause();
        }
        com.dou361.ijkplayer.utils.MediaUtils.muteAudioFocus(context, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerWidget != null) {
            playerWidget.onResume();
        }
        com.dou361.ijkplayer.utils.MediaUtils.muteAudioFocus(context, false);
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        VideoPlayerIJK.releaseLibraries();
    }

    @Override
    protected void initViews() {
        // bottomBar and scrollView are kept as fields because onConfigurationChanged switches
        // them.
        bottomBar = findViewById(R.id.bottom_bar);
        scrollView = (NoScrollView) findViewById(R.id.nested_scroll_view);
        RecyclerView newsListView = (RecyclerView) findViewById(R.id.list_1);
        newsListView.setLayoutManager(new LinearLayoutManager(this));
        newsListView.setAdapter(newsListAdapter = new NewsAdapter(this));
        newsListView.setHasFixedSize(true);
        // Nested scrolling is off on both lists, as on the text news screen, and both adapters are
        // kept in fields for bindNews.
        newsListView.setNestedScrollingEnabled(false);

        RecyclerView commentListView = (RecyclerView) findViewById(R.id.list_2);
        commentListView.setLayoutManager(new LinearLayoutManager(this));
        commentListView.setAdapter(commentAdapter = new CommentAdapter(this));
        commentListView.setHasFixedSize(true);
        commentListView.setNestedScrollingEnabled(false);
    }

    /**
     * Opens the video screen for a fixed news id, using the clicked view's context.
     */
    public static class NewsVideoIdClickListener implements View.OnClickListener {

        int newsId;

        public NewsVideoIdClickListener(int newsId) {
            this.newsId = newsId;
        }

        @Override
        public void onClick(View v) {
            NewsVideoActivity.start(v.getContext(), newsId);
        }
    }
}
