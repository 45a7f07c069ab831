/*
 * Shows the detail page for one news item. onCreate inflates the layout into rootView, wires the
 * click targets in initViews, then runs NewsDetailTask with the id taken from the intent. Its
 * callback stores the NewsBean in the shared news field, and bindNews fills in the author, counts,
 * title, body, type-specific media, hot list and first page of comments. bindNews also creates
 * commentRequest, which the RevertBean event handler reuses to reload comments after a reply. For
 * a video item, a PlayerView is built over rootView, and the lifecycle, back and configuration
 * callbacks forward to it only when it exists.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.list.CommentListRequest;
import com.lorvorio.app.news.NewsDetailTask;
import com.lorvorio.app.news.UninterestTask;
import com.lorvorio.app.bean.CommentBean;
import com.lorvorio.app.bean.ImageBean;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.RevertBean;
import com.lorvorio.app.bean.ShareBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.plugin.FavoriteActions;
import com.lorvorio.app.plugin.ShareHelper;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.ui.dialog.NewsMenuDialog;
import com.lorvorio.app.ui.dialog.ShareDialog;
import com.lorvorio.app.ui.me.UserActivity;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.HTMLTextView;
import com.lorvorio.app.ui.view.NoScrollView;
import com.lorvorio.app.util.DensityUtils;
import com.lorvorio.app.util.FormatUtils;
import com.lorvorio.app.util.ResourceUtils;
import com.lorvorio.app.util.TimeUtils;
import com.lorvorio.app.image.ImageLoader;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class NewsActivity extends BaseFragmentActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Intent extra key used by start() to write the id and by onCreate to read it; a missing extra
     * reads as 0.
     */
    private static final String newsIdKey = "NEWS_ID";

    /**
     * Its label is kept in step with its checked state by onCheckedChanged, including changes made
     * by FavoriteActions.toggle.
     */
    CheckBox attentionBox;                                   //关注按钮

    /**
     * likeBox and likeCountBox show the same like state: bindNews sets both from isLike, and
     * LikeToggleCallback flips the other one after a successful request so the two stay equal.
     */
    CheckBox likeBox;
    CheckBox likeCountBox;
    CheckBox collectBox;
    /**
     * Scrolling is switched on in bindNews and toggled by orientation in onConfigurationChanged.
     */
    NoScrollView scrollView;

    RecyclerView commentList;
    BaseRecyclerAdapter commentAdapter;

    BaseRecyclerAdapter newsAdapter;

    NewsBean news;

    View rootView;
    View emptyView;

    /**
     * Stays null until bindNews runs with loaded news, which is why onEventComment checks it
     * first.
     */
    CommentListRequest commentRequest;

    /**
     * Non-null only for a video item that has at least one video; every player call in the
     * lifecycle methods is guarded on null.
     */
    com.dou361.ijkplayer.widget.PlayerView player;
    View controlsView;

    /**
     * The id travels as the newsIdKey extra and is read back in onCreate.
     */
    public static void start(Context context, int id) {
        launchWithIntent(context, new Intent(context, NewsActivity.class).putExtra(newsIdKey, id));
    }

    /**
     * Does nothing while news is null, and the scroll view is made visible only here, so the page
     * stays hidden until a detail response arrives.
     */
    private void bindNews() {
        if (this.news != null) {
            scrollView.setVisibility(View.VISIBLE);
            scrollView.setScanScroll(true);
            //用户信息
            UserBean user = this.news.getUser();
            // The author block is filled only for a user with a positive id; a null user or an id
            // of 0 hides the whole block.
            if (user != null && user.getId() > 0) {
                ((TextView) findViewById(R.id.name)).setText(user.getName());
                ((TextView) findViewById(R.id.fans)).setText(MessageFormat.format("{0}粉丝", FormatUtils.formatCount(user.getFansCount())));
                ImageLoader.loadAvatarView((ImageView) findViewById(R.id.icon), user.getHeader());
                attentionBox.setChecked(user.isAttention());
                attentionBox.setText(attentionBox.isChecked() ? "已关注" : "关注");
                // The follow box is hidden only when a logged-in user is viewing their own item;
                // logged-out viewers always see it.
                attentionBox.setVisibility(AppConfig.isLoggedIn() && user.getId() == AppConfig.getCurrentUser().getId() ? View.GONE : View.VISIBLE);
            } else {
                findViewById(R.id.author).setVisibility(View.GONE);
            }
            //点赞数
            ((TextView) findViewById(R.id.like_count)).setText(MessageFormat.format("{0}", FormatUtils.formatCount(this.news.getLike())));
            //评论数
            ((TextView) findViewById(R.id.comment_count)).setText(MessageFormat.format("{0}", FormatUtils.formatCount(this.news.getComment())));
            //标题
            if (TextUtils.isEmpty(this.news.getTitle()) || (this.news.getTitle() != null && this.news.getTitle().equals(this.news.getContent()))) {
                // The title is hidden when it is empty or identical to the body, so the same text
                // is not shown twice; its text and font are still set below.
                findViewById(R.id.title).setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.title)).setText(news.getTitle());
            ((TextView) findViewById(R.id.title)).setTypeface(ResourcesCompat.getFont(this, R.font.news_title));
            //文字正文
            ((HTMLTextView) findViewById(R.id.content)).setText(news.getContent());
            //点赞图标
            likeBox.setChecked(news.isLike());
            //点赞文字
            likeCountBox.setChecked(news.isLike());
            //收藏图标
            collectBox.setChecked(news.isFavorite());
            //资讯类型
            switch (news.getType()) {
                // Plain text and image types only show the relative publish time.
                case NewsAdapter.TYPE_TEXT:
                case NewsAdapter.TYPE_IMAGE:
                case NewsAdapter.TYPE_MULTI_IMAGE:
                    ((TextView) findViewById(R.id.publish_date)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.publish_date)).setText(FormatUtils.formatTimeAgo(news.getSendTime()));
                    break;
                // Gallery posts with one image use a single rounded image that opens through
                // ImageClickListener; two or more use a 3-column grid; none shows neither.
                case NewsAdapter.TYPE_FRIEND_IMAGE:
                    List<ImageBean> images = news.getImages();
                    int size = news.getImages() != null ? news.getImages().size() : 0;
                    if (size == 1) {
                        ImageView imageView = ((ImageView) findViewById(R.id.image));
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.loadUrlWithRoundCorners(imageView, news.getImages().get(0).getUrl());
                        imageView.setOnClickListener(new ImageGridAdapter.ImageClickListener(news.getImages().get(0).getUrl()));
                    } else if (size > 0) {
                        //4张图时在第三格插入空白占位
                        if (images.size() == 4) {
                            // Example: images a,b,c,d become a,b,blank,c,d in the list obtained
                            // from getImages, so the 3-column grid puts a and b on the first row
                            // and c and d on the second, giving a 2×2 look.
                            images.add(2, new ImageBean());
                        }

                        RecyclerView recyclerView = findViewById(R.id.recycler_view);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        // 11dp white gaps are added in both directions, between rows and between
                        // columns.
                        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(11), ResourceUtils.getColor(R.color.white)));
                        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, DensityUtils.dpToPx(11), ResourceUtils.getColor(R.color.white)));
                        recyclerView.setAdapter(new ImageGridAdapter(this, images));
                    }
                    break;
                // Type 4 hides the title and builds the player from the first entry of the video
                // list, when there is one.
                case NewsAdapter.TYPE_VIDEO:
                    findViewById(R.id.title).setVisibility(View.GONE);
                    findViewById(R.id.video_layout).setVisibility(View.VISIBLE);
                    // Only the first entry of the video list is played; any others are ignored.
                    final VideoBean video = news.getVideos() != null && !news.getVideos().isEmpty() ? news.getVideos().get(0) : null;
                    if (video != null) {
                        //video
                        player = new com.dou361.ijkplayer.widget.PlayerView(this, rootView)
                                .setTitle(video.getTitle())
                                .setProcessDurationOrientation(0)
                                .setScaleType(2)
                                .forbidTouch(false)
                                .setNetWorkTypeTie(true)
                                .hideFullscreen(true)
                                .showThumbnail(new com.dou361.ijkplayer.listener.OnShowThumbnailListener() {
                                    @Override
                                    public void onShowThumbnail(ImageView coverView) {
                                        // The cover is loaded only when the player asks for its
                                        // thumbnail view; video is final so this listener can
                                        // capture it.
                                        ImageLoader.loadUrlInto(coverView, video.getCoverImage());
                                    }
                                })
                                .setPlaySource(video.getUrl())
                                .setAutoReConnect(true, 60)
                                .setOnCompletionListener(completionListener)
                                .startPlay();
                        //video number info
                        TextView playerCountView = findViewById(R.id.play_count);
                        playerCountView.setVisibility(View.VISIBLE);
                        playerCountView.setText(MessageFormat.format("{0}次播放", FormatUtils.formatCount(video.getPlayCount())));
                        TextView dateView = findViewById(R.id.date);
                        dateView.setVisibility(View.VISIBLE);
                        // The video's send time is formatted as Unix seconds, unlike the relative
                        // time used for the other types.
                        dateView.setText(MessageFormat.format("{0}发布", TimeUtils.formatUnixSeconds(video.getSendTime())));
                    }
                    break;
                default:
                    break;
            }
            //热点列表
            newsAdapter.replaceItems(news.getHotNewsList());
            //评论列表
            if (this.news.getCommentPage() != null) {
                // The comment list and empty view are touched only when the item carries a comment
                // page; with no page, both keep their initial state.
                List<CommentBean> list = this.news.getCommentPage().getList();
                commentAdapter.replaceItems(list);
                emptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            }
            // Bound to commentCallback, so a later refresh replaces the whole comment list rather
            // than appending.
            commentRequest = new CommentListRequest(commentCallback, this, this.news.getId());
        }
    }

    /**
     * A null response is ignored and leaves the page hidden; errors go only to the base handler.
     */
    ResponseSubscriber<NewsBean> newsCallback = new ResponseSubscriber<NewsBean>() {

        @Override
        public void onSuccess(NewsBean response) {
            if (response != null) {
                news = response;
                bindNews();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * Replaces the list and sets the empty view from the adapter's count after the replacement.
     */
    ResponseSubscriber<ListResponse<CommentBean>> commentCallback = new ResponseSubscriber<ListResponse<CommentBean>>() {

        @Override
        public void onSuccess(ListResponse<CommentBean> response) {
            commentAdapter.replaceItems(response.getList());
            emptyView.setVisibility(commentAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Appends a further page to the existing comments and leaves the empty view as it is.
     */
    ResponseSubscriber<ListResponse<CommentBean>> commentAppendCallback = new ResponseSubscriber<ListResponse<CommentBean>>() {

        @Override
        public void onSuccess(ListResponse<CommentBean> response) {
            commentAdapter.addItems(response.getList());
        }
    };

    /**
     * When playback ends, the player's bottom bar is hidden and the completion overlay is shown on
     * top.
     */
    IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            player.hideBottonBar(true);
            showCompletionLayout();
        }
    };

    /**
     * Listeners are set each time the overlay appears. The left button closes the page, and both
     * share buttons build a ShareBean from the current news when tapped.
     */
    private void showCompletionLayout() {
        //视频播放完时的浮层布局
        findViewById(R.id.completion_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.completion_left).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        findViewById(R.id.completion_share_wx).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ShareHelper.getInstance().shareToWeixin(NewsActivity.this, new ShareBean(news));
                    }
                });
        findViewById(R.id.completion_share_wx_friends).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ShareHelper.getInstance().shareToCircle(NewsActivity.this, new ShareBean(news));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // A true result from the player's onBackPressed() consumes the back press, and the activity stays
        // open.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Only attentionBox registers this listener, so the follow label tracks its checked state
     * whatever changed it.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        attentionBox.setText(b ? "已关注" : "关注");
    }

    @Override
    public void onClick(View view) {
        // All clicks are ignored until the detail response has set news.
        if (news != null) {
            switch (view.getId()) {
                case R.id.title_right:
                    NewsMenuDialog.show(this, news);
                    break;
                case R.id.icon:
                    if (news != null) {
                        UserActivity.start(this, news.getUser().getId());
                    }
                    break;
                case R.id.revert:
                    // Replying requires a login; otherwise the login dialog is shown instead. A news
                    // item without a user passes 0 as the user id.
                    if (AppConfig.isLoggedIn()) {
                        RevertDialogActivity.start(this, news.getId(), news.getUser() == null ? 0 : news.getUser().getId());
                    } else {
                        LoginDialog.show(this);
                    }
                    break;
                case R.id.attention:
                    FavoriteActions.getInstance().toggle(this, attentionBox, news.getUser().getId());
                    break;
                case R.id.comment:
                case R.id.comment_layout:
                    // Scrolls the outer scroll view to the top of the comment list.
                    scrollView.smoothScrollTo(0, findViewById(R.id.list_2).getTop());
                    break;
                case R.id.like:
                    // The tapped box is passed as primary and the other as secondary, so
                    // LikeToggleCallback mirrors the result onto the partner box; the like_count
                    // case swaps the roles.
                    FavoriteActions.getInstance().likeNews(new LikeToggleCallback(likeBox, likeCountBox), this, likeBox, news.getId());
                    break;
                case R.id.like_count:
                    FavoriteActions.getInstance().likeNews(new LikeToggleCallback(likeCountBox, likeBox), this, likeCountBox, news.getId());
                    break;
                case R.id.collect:
                    FavoriteActions.getInstance().favorite(this, collectBox, news.getId());
                    break;
                case R.id.share:
                case R.id.forward:
                    ShareDialog.show(this, new ShareBean(news));
                    break;
                case R.id.dislike:
                    // On success, dislikeCallback posts the item on the event bus and closes this
                    // page.
                    new UninterestTask(dislikeCallback, this, news.getId()).doAction();
                    break;
                case R.id.share_layout:
                    ShareDialog.show(this, new ShareBean(news));
                    break;
                case R.id.like_layout:
                    // The layout rows forward to their check boxes through performClick, so the
                    // matching case above handles them.
                    likeBox.performClick();
                    break;
                case R.id.collect_layout:
                    collectBox.performClick();
                    break;
            }
        }
    }

    /**
     * Posts the news item on the event bus before calling the base onSuccess, then finishes the
     * activity.
     */
    ResponseSubscriber dislikeCallback = new UninterestTask.UninterestCallback() {

        @Override
        public void onSuccess(Object object) {
            EventBusPoster.postNews(news);
            super.onSuccess(object);
            finish();
        }
    };

    /**
     * The player's orientation is read before the configuration is forwarded to it. Portrait shows
     * the controls and enables scrolling; any other orientation hides the controls and locks
     * scrolling. Returning to portrait also requests a fixed portrait orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //播放器处理横竖屏
        if (player != null) {
            int orientation = player.getScreenOrientation();
            controlsView.setVisibility(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
            scrollView.setScanScroll(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.onConfigurationChanged(newConfig);
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                //切换到竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in rootView because the PlayerView built in bindNews is attached to it.
        rootView = View.inflate(this, R.layout.activity_news, null);
        setContentView(rootView);
        setupTitleBack();
        initViews();
        // Runs after initViews because the callback writes into the views found there.
        new NewsDetailTask(newsCallback, this, getIntent().getIntExtra(newsIdKey, 0)).doAction();
        EventBusPoster.register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Releases the player only if a video item created one; the event-bus registration is
            // dropped in every case.
            player.onDestroy();
        }
        EventBusPoster.unregister(this);
    }

    /**
     * After a reply is posted, reloads the first comment page through commentCallback and scrolls
     * to the comments; before the news loads, it only scrolls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComment(RevertBean revertBean) {
        if (commentRequest != null) {
            commentRequest.setListener(commentCallback);
            commentRequest.refresh();
        }
        scrollView.smoothScrollTo(0, findViewById(R.id.list_2).getTop());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
            // Pauses playback and mutes audio focus while in the background; onResume undoes both.
            com.dou361.ijkplayer.utils.MediaUtils.muteAudioFocus(this, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
            com.dou361.ijkplayer.utils.MediaUtils.muteAudioFocus(this, false);
        }
    }

    @Override
    protected void initViews() {

        emptyView = findViewById(R.id.empty);

        scrollView = findViewById(R.id.nested_scroll_view);

        RecyclerView listView = findViewById(R.id.list_1);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(newsAdapter = new NewsAdapter(this));
        listView.setHasFixedSize(true);
        // Nested scrolling is off for both lists so that the outer scroll view moves them together
        // with the page.
        listView.setNestedScrollingEnabled(false);

        commentList = findViewById(R.id.list_2);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setAdapter(commentAdapter = new CommentAdapter(this));
        commentList.setHasFixedSize(true);
        commentList.setNestedScrollingEnabled(false);

        likeBox = findViewById(R.id.like);
        likeCountBox = findViewById(R.id.like_count);
        collectBox = findViewById(R.id.collect);
        attentionBox = findViewById(R.id.attention);
        // Registered before any news binds, so the checked state set in bindNews also sets the
        // label.
        attentionBox.setOnCheckedChangeListener(this);

        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.forward).setOnClickListener(this);
        findViewById(R.id.revert).setOnClickListener(this);
        findViewById(R.id.comment).setOnClickListener(this);
        findViewById(R.id.like).setOnClickListener(this);
        findViewById(R.id.like_count).setOnClickListener(this);
        findViewById(R.id.collect).setOnClickListener(this);
        findViewById(R.id.dislike).setOnClickListener(this);
        findViewById(R.id.attention).setOnClickListener(this);
        findViewById(R.id.icon).setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);
        findViewById(R.id.share_layout).setOnClickListener(this);
        findViewById(R.id.like_layout).setOnClickListener(this);
        findViewById(R.id.collect_layout).setOnClickListener(this);
        findViewById(R.id.comment_layout).setOnClickListener(this);
    }

    /**
     * The primary box is the one the user tapped, which the click has already toggled. On success,
     * the secondary box is flipped to match, and the number on whichever box has text moves by
     * one: with text 12, checked gives 13 and unchecked gives 11. Text that isn't a plain integer
     * throws NumberFormatException, which is printed, and the count stays as shown. On error, only
     * the primary box is flipped back.
     */
    private static class LikeToggleCallback extends ResponseSubscriber {

        CheckBox primaryBox;
        CheckBox secondaryBox;

        public LikeToggleCallback(CheckBox primaryBox, CheckBox secondaryBox) {
            this.primaryBox = primaryBox;
            this.secondaryBox = secondaryBox;
        }

        @Override
        public void onSuccess(Object response) {
            //联动模式
            secondaryBox.setChecked(!secondaryBox.isChecked());
            //增减数字
            try {
                if (primaryBox.getText().length() > 0) {
                    int count = Integer.parseInt(primaryBox.getText().toString()) + (primaryBox.isChecked() ? 1 : -1);
                    primaryBox.setText(String.valueOf(count));
                } else if (secondaryBox.getText().length() > 0) {
                    int count = Integer.parseInt(secondaryBox.getText().toString()) + (secondaryBox.isChecked() ? 1 : -1);
                    secondaryBox.setText(String.valueOf(count));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            primaryBox.setChecked(!primaryBox.isChecked());
        }
    }

    /**
     * Opens NewsActivity for a fixed id, using the context of the clicked view.
     */
    public static class NewsIdClickListener implements View.OnClickListener {

        int newsId;

        public NewsIdClickListener(int newsId) {
            this.newsId = newsId;
        }

        @Override
        public void onClick(View view) {
            NewsActivity.start(view.getContext(), newsId);
        }
    }
}
