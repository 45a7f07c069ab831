/*
 * Shows a single news video on a screen of its own, found by the news id in the launch intent,
 * using the same layout as a pager page. onCreate wires the buttons and then sends the detail
 * request. A successful answer is stored, and bindNews fills the views and builds a player that
 * starts at once and loops; an error closes the screen. The buttons act on the stored news and do
 * nothing until it has loaded. In onDestroy the player is released and audio focus restored.
 */
package com.lorvorio.app.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.lorvorio.app.R;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.news.NewsDetailTask;
import com.lorvorio.app.news.VideoCountTask;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.ShareBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.FourGConfig;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.FavoriteActions;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.ui.dialog.NewsMenuDialog;
import com.lorvorio.app.ui.dialog.ShareDialog;
import com.lorvorio.app.ui.me.UserActivity;
import com.lorvorio.app.ui.news.CommentActivity;
import com.lorvorio.app.ui.news.RevertDialogActivity;
import com.lorvorio.app.ui.search.SearchActivity;
import com.lorvorio.app.util.FormatUtils;
import com.lorvorio.app.image.ImageLoader;

import java.text.MessageFormat;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayerActivity extends BaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String NEWS_ID_KEY = "NEWS_ID";

    //================================Class====================================================
    public static class NewsIdClickListener implements View.OnClickListener {

        int newsId;

        public NewsIdClickListener(int newsId) {
            this.newsId = newsId;
        }

        @Override
        public void onClick(View v) {
            // Opens the player screen for the stored id, using the tapped view's context.
            start(v.getContext(), newsId);
        }
    }

    public static void start(Context context, int newsId) {
        // The id travels as an int extra, which onCreate reads with 0 as its default.
        launchWithIntent(context, new Intent(context, VideoPlayerActivity.class)
                .putExtra(NEWS_ID_KEY, newsId));
    }

    //================================Data====================================================
    View rootView;

    /**
     * Both are set in initViews, which must run before bindNews uses them.
     */
    CheckBox attentionBox, likeBox;

    PlayerView player;

    /**
     * Null until the detail answer arrives; onClick ignores taps while it is null.
     */
    NewsBean news;

    VideoListManager videoManager = VideoListManager.getInstance();

    ResponseSubscriber<NewsBean> newsCallback = new ResponseSubscriber<NewsBean>() {
        @Override
        public void onSuccess(NewsBean data) {
            // A null answer is ignored, leaving the screen unfilled and its buttons inert.
            if (data != null) {
                news = data;
                bindNews();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed detail request closes the screen after the base handling runs.
            finish();
        }
    };

    IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mp.seekTo(0);
            mp.start();
        }
    };


    //================================Method====================================================
    private void bindNews() {
        // Unlike the pager page, values are read from the news itself, and the text shown is its
        // content rather than a video title.
        if (news != null) {
            findViewById(R.id.comment).setOnClickListener(this);
            findViewById(R.id.attention).setOnClickListener(this);
            final UserBean user = news.getUser();
            // An author id of 0 or less hides the name, icon and follow box.
            if (user != null && user.getId() > 0) {
                ((TextView) findViewById(R.id.name)).setText(user.getName());
                ImageLoader.loadAvatarView((ImageView) findViewById(R.id.icon), user.getHeader());
                attentionBox.setChecked(user.isAttention());
                attentionBox.setText(attentionBox.isChecked() ? "已关注" : "关注");
                // Hidden only when someone is logged in and the author is that user.
                attentionBox.setVisibility(AppConfig.isLoggedIn() && user.getId() == AppConfig.getCurrentUser().getId() ? View.GONE : View.VISIBLE);
            } else {
                attentionBox.setVisibility(View.GONE);
                findViewById(R.id.name).setVisibility(View.GONE);
                findViewById(R.id.icon).setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.like)).setText(MessageFormat.format("{0}", FormatUtils.formatCount(news.getLike())));
            ((CheckBox) findViewById(R.id.like)).setChecked(news.isLike());
            ((TextView) findViewById(R.id.comment)).setText(MessageFormat.format("{0}", FormatUtils.formatCount(news.getComment())));
            ((TextView) findViewById(R.id.content)).setText(news.getContent());

            // Only the first video is played; with none, the texts are shown but no player is
            // built and no view count is sent.
            final VideoBean video = news.getVideos() != null && news.getVideos().size() > 0
                    ? news.getVideos().get(0) : null;
            if (video != null) {
                // Built over the inflated root view and started at once, because no page selection
                // decides when this screen plays; the cover is cropped to fill rather than fitted.
                player = new PlayerView(this, rootView)
                        .setTitle(video.getTitle())
                        .setProcessDurationOrientation(0)
                        .setScaleType(2)
                        .forbidTouch(true)
                        .hideFullscreen(true)
                        .hideRotation(false)
                        .hideMenu(true)
                        .setNetWorkTypeTie(!FourGConfig.is4GEnabled())
                        .showThumbnail(new OnShowThumbnailListener() {
                            @Override
                            public void onShowThumbnail(ImageView convertView) {
                                convertView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                Glide.with(VideoPlayerActivity.this).load(video.getCoverImage())
                                        .placeholder(R.mipmap.ic_loading_black)
                                        .error(R.mipmap.ic_loading_black)
                                        .into(convertView);
                            }
                        })
                        .setPlaySource(video.getUrl()).setOnCompletionListener(completionListener)
                        .startPlay();
                // Sent only after a player was built, with the news id.
                new VideoCountTask(this, news.getId()).doSomething();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the follow label in step with the box.
        attentionBox.setText(isChecked ? "已关注" : "关注");
    }

    @Override
    public void onClick(View v) {
        // A tap before the detail arrives does nothing, with no toast and no retry as there is on
        // the pager page.
        if (news != null) {
            switch (v.getId()) {
                case R.id.attention:
                    FavoriteActions.getInstance().toggle(this, attentionBox, news.getUser().getId());
                    break;
                case R.id.title_left:
                    finish();
                    break;
                case R.id.title_right:
                    NewsMenuDialog.show(this, news);
                    break;
                case R.id.comment_edit:
                    if (UserSession.isLogin()) {
                        // 0 is sent as the author id when the news has no user.
                        RevertDialogActivity.start(this, news.getId(), news.getUser() == null ? 0 : news.getUser().getId());
                    } else {
                        // Without a login, the login dialog replaces the reply screen.
                        LoginDialog.show(this);
                    }
                    break;
                case R.id.icon:
                    UserActivity.start(this, news.getUser().getId());
                    break;
                case R.id.share:
                    ShareDialog.show(this, new ShareBean(news));
                    break;
                case R.id.like:
                    FavoriteActions.getInstance().like(this, likeBox, news.getId());
                    break;
                case R.id.comment:
                    CommentActivity.start(this, news);
                    break;
                case R.id.search:
                    SearchActivity.start(this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup, including pan mode for the soft keyboard, happens before super.onCreate
        // and before any content is set.
        requestNoTitleBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // The view is kept so that bindNews can build the player over it.
        rootView = View.inflate(this, R.layout.fragment_video, null);
        setContentView(rootView);
        setupTitleBack();
        // Views and listeners are set before the request, so attentionBox and likeBox exist
        // whenever bindNews runs.
        initViews();
        // A missing extra sends id 0.
        new NewsDetailTask(newsCallback, this, getIntent().getIntExtra(NEWS_ID_KEY, 0)).doSomething();
        // Undone by the call passing true in onDestroy.
        com.dou361.ijkplayer.utils.MediaUtils.muteAudioFocus(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Releases the player if one was built; if the detail never arrived there is none.
            player.onDestroy();
        }
        com.dou361.ijkplayer.utils.MediaUtils.muteAudioFocus(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
        }
    }

    @Override
    protected void initViews() {
        // Every button gets its listener here, but each handler waits for news.
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);
        findViewById(R.id.comment_edit).setOnClickListener(this);
        findViewById(R.id.icon).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.comment).setOnClickListener(this);
        findViewById(R.id.like).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        // The same view as R.id.like, passed to the like action.
        likeBox = findViewById(R.id.like);

        attentionBox = findViewById(R.id.attention);
        attentionBox.setOnCheckedChangeListener(this);
    }
}
