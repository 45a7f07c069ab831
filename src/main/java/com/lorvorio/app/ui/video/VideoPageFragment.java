/*
 * Shows one video of the shared list as a page of the pager screen, with its author, counts, text
 * and a looping player. On creation the page takes its video from the list and asks for the news
 * detail. Only when that answer arrives are the counts copied onto the detail's video, the views
 * filled and the player built. The pager screen calls startPlayback and pausePlayback, and the
 * auto flag carries that choice over to a player built later. The buttons act on the loaded news,
 * and a tap before it has loaded shows a toast and asks for the detail again.
 */
package com.lorvorio.app.ui.video;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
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
import com.lorvorio.app.comm.base.ViewPagerAdapter;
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
import com.lorvorio.app.util.ToastUtils;
import com.lorvorio.app.image.ImageLoader;

import java.text.MessageFormat;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPageFragment extends ViewPagerAdapter.ViewPagerFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    PlayerView player;

    View playerRootView;

    VideoBean video;

    NewsBean news;

    CheckBox attentionBox, likeBox;

    /**
     * Set by startPlayback and cleared by pausePlayback. bindVideo runs only after the detail
     * request returns, and uses this flag to start at once on a page that is still selected.
     */
    boolean auto;

    VideoListManager videoManager = VideoListManager.getInstance();

    /**
     * Restarts from zero whenever playback ends, so the video loops until the page pauses it.
     */
    IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mp.seekTo(0);
            mp.start();
        }
    };

    public VideoPageFragment() {
        layoutRes = R.layout.fragment_video;
    }

    /**
     * The texts and counts come from the detail's video passed in, while the player's title, cover
     * image and URL come from the list entry held in the video field.
     */
    private void bindVideo(VideoBean video) {
        if (video != null) {
            findView(R.id.comment).setOnClickListener(this);
            findView(R.id.attention).setOnClickListener(this);
            final UserBean user = video.getUser();
            // A user id of 0 or less counts as no author: the name, icon and follow box are
            // hidden.
            if (user != null && user.getId() > 0) {
                ((TextView) findView(R.id.name)).setText(user.getName());
                ImageLoader.loadAvatarView((ImageView) findView(R.id.icon), user.getHeader());
                attentionBox.setChecked(user.isAttention());
                attentionBox.setText(attentionBox.isChecked() ? "已关注" : "关注");
                // Hidden only when someone is logged in and the author's id equals that user's id.
                attentionBox.setVisibility(AppConfig.isLoggedIn() && user.getId() == AppConfig.getCurrentUser().getId() ? View.GONE : View.VISIBLE);
            } else {
                attentionBox.setVisibility(View.GONE);
                findView(R.id.name).setVisibility(View.GONE);
                findView(R.id.icon).setVisibility(View.GONE);
            }
            ((TextView) findView(R.id.like)).setText(MessageFormat.format("{0}", FormatUtils.formatCount(video.getLike())));
            ((CheckBox) findView(R.id.like)).setChecked(video.isLike());
            ((TextView) findView(R.id.comment)).setText(MessageFormat.format("{0}", FormatUtils.formatCount(video.getComment())));
            ((TextView) findView(R.id.content)).setText(video.getTitle());

            if (video != null) {
                // Built over the page's own root view. setNetWorkTypeTie receives true when the 4G
                // setting is off, and the thumbnail is fitted to the page rather than cropped.
                player = new PlayerView(activity, playerRootView)
                        .setTitle(this.video.getTitle())
                        .setProcessDurationOrientation(0).setScaleType(2).forbidTouch(true).hideFullscreen(true).hideRotation(false).hideMenu(true)
                        .setNetWorkTypeTie(!FourGConfig.is4GEnabled())
                        .showThumbnail(new com.dou361.ijkplayer.listener.OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView convertView) {
                        convertView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // Loads the list entry's cover, showing the loading image both while it
                        // loads and when it fails.
                        Glide.with(context).load(VideoPageFragment.this.video.getCoverImage())
                                .placeholder(R.mipmap.ic_loading_black)
                                .error(R.mipmap.ic_loading_black)
                                .into(convertView);
                    }
                }).setPlaySource(this.video.getUrl()).setOnCompletionListener(completionListener);
                // Only start right away if this page has already been selected
                if (auto) {
                    player.startPlay();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Releases the player when the page is destroyed; a page whose detail never arrived
            // has no player.
            player.onDestroy();
        }
        // Pairs with the call passing false in onCreate.
        com.dou361.ijkplayer.utils.MediaUtils.muteAudioFocus(activity, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.dou361.ijkplayer.utils.MediaUtils.muteAudioFocus(activity, false);
    }

    @Override
    protected void initListener() {
        // The player is later built over this whole page view.
        playerRootView = rootView;
        showLeftButton();
        findView(R.id.title_left).setOnClickListener(this);
        findView(R.id.title_right).setOnClickListener(this);
        findView(R.id.comment_edit).setOnClickListener(this);
        findView(R.id.icon).setOnClickListener(this);
        findView(R.id.share).setOnClickListener(this);
        findView(R.id.comment).setOnClickListener(this);
        findView(R.id.like).setOnClickListener(this);
        findView(R.id.search).setOnClickListener(this);
        // The same view as R.id.like, kept so it can be passed to the like action.
        likeBox = findView(R.id.like);

        attentionBox = findView(R.id.attention);
        attentionBox.setOnCheckedChangeListener(this);

        // The value of getType is used as the position in the shared list; out of range gives
        // null, so no request is made and the views stay unfilled.
        video = videoManager.getVideo(getType());
        if (video != null) {
            // The id may be a news id set by the news-list subscriber; everything shown on the
            // page waits for this answer.
            new NewsDetailTask(newsCallback, activity, video.getId()).doActionSilently();
            new VideoCountTask(activity, video.getId()).doSomething();
        }
    }

    /**
     * Only success is handled here. A null answer leaves the page unfilled, while a news item
     * without videos still sets news, so the buttons work although nothing is bound.
     */
    ResponseSubscriber<NewsBean> newsCallback = new ResponseSubscriber<NewsBean>() {
        @Override
        public void onSuccess(NewsBean data) {
            if (data != null) {
                news = data;
                if (news.getVideos() != null && news.getVideos().size() > 0) {
                    VideoBean video = news.getVideos().get(0);
                    // The detail's like flag, counts, user and title overwrite the first video of
                    // the answer, so bindVideo reads current values; isLike maps true to 1 and
                    // false to 0.
                    video.setIsLike(news.isLike() ? 1 : 0);
                    video.setLike(news.getLike());
                    video.setUser(news.getUser());
                    video.setTitle(news.getTitle());
                    video.setComment(news.getComment());
                    bindVideo(video);
                }
            }
        }
    };

    //============================Public Methods=====================================
    public void startPlayback() {
        auto = true;
        if (player != null) {
            player.startPlay();
        }
    }

    public void pausePlayback() {
        // Cleared even before the player exists, so a later bindVideo does not start a page that
        // is no longer selected.
        auto = false;
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the follow label in step with the box whenever its checked state changes.
        attentionBox.setText(isChecked ? "已关注" : "关注");
    }

    @Override
    public void onClick(View v) {
        // Every button needs the loaded news; until it arrives, a tap only shows a toast and
        // resends the detail request.
        if (news != null) {
            switch (v.getId()) {
                case R.id.attention:
                    FavoriteActions.getInstance().toggle(activity, attentionBox, news.getUser().getId());
                    break;
                case R.id.title_left:
                    activity.finish();
                    break;
                case R.id.title_right:
                    NewsMenuDialog.show(activity, news);
                    break;
                case R.id.comment_edit:
                    // Pan mode is set on the whole activity's window, not only on this page,
                    // before the reply screen opens.
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    if (UserSession.isLogin()) {
                        // A news item with no user sends 0 as the author id.
                        RevertDialogActivity.start(activity, news.getId(), news.getUser() == null ? 0 : news.getUser().getId());
                    } else {
                        // Without a login, the login dialog opens instead of the reply screen.
                        LoginDialog.show((FragmentActivity) context);
                    }
                    break;
                case R.id.icon:
                    UserActivity.start(activity, news.getUser().getId());
                    break;
                case R.id.share:
                    ShareDialog.show(activity, new ShareBean(news));
                    break;
                case R.id.like:
                    FavoriteActions.getInstance().like(activity, likeBox, news.getId());
                    break;
                case R.id.comment:
                    CommentActivity.start(context, news);
                    break;
                case R.id.search:
                    SearchActivity.start(activity);
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.showToast("初始化数据失败，请重试");
            // A page outside the loaded list has no video, and so no detail to ask for.
            if (video != null) {
                new NewsDetailTask(newsCallback, activity, video.getId()).doActionSilently();
            }
        }
    }

}
