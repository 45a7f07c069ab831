// Stand-in for the unserved dou361 ijkplayer UI (jjdxm-ijkplayer): a player over the ijkplayer stand-in that draws no
// frames and has no controls. It shows the cover image in the layout's "app_video_box" (when there is one), reports
// prepared (with the file's duration), playing and completed to the log and completion to the app's listener. The
// look-and-feel setters do nothing.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerView {
    private static final String TAG = "PlayerView";

    private final Activity activity;
    private final View rootView;
    private final IjkMediaPlayer player = new IjkMediaPlayer();
    private String title;
    private String url;
    private boolean prepared;
    private boolean playOnPrepared;
    private boolean pausedByLifecycle;
    private IMediaPlayer.OnCompletionListener onCompletionListener;

    public PlayerView(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = true;
                Log.i(TAG, "prepared: " + title + " (" + mp.getDuration() + " ms)");
                if (playOnPrepared) {
                    playOnPrepared = false;
                    play();
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                Log.i(TAG, "completed: " + title);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
    }

    public PlayerView setTitle(String title) {
        this.title = title;
        return this;
    }

    public PlayerView setScaleType(int showType) {
        return this;
    }

    public PlayerView setProcessDurationOrientation(int portrait) {
        return this;
    }

    /** true asks before playing on a mobile network; nothing is drawn here, so nothing is asked. */
    public PlayerView setNetWorkTypeTie(boolean isGNetWork) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbidTouch) {
        return this;
    }

    public PlayerView hideMenu(boolean isHide) {
        return this;
    }

    public PlayerView hideRotation(boolean isHide) {
        return this;
    }

    public PlayerView hideFullscreen(boolean isHide) {
        return this;
    }

    public PlayerView hideHideTopBar(boolean isHide) {
        return this;
    }

    public PlayerView hideBottonBar(boolean isHide) {
        return this;
    }

    /**
     * Both arguments are ignored in this stub, so playback is never retried after a network error,
     * whatever connectTime says.
     */
    public PlayerView setAutoReConnect(boolean isAuto, int connectTime) {
        return this;
    }

    /**
     * The listener is dropped in this stub and never called, since there is no back button of the
     * player's own to press.
     */
    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
        return this;
    }

    public PlayerView setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
        return this;
    }

    /**
     * The cover goes into the layout's "app_video_box"; without one it is filled but not shown.
     */
    public PlayerView showThumbnail(OnShowThumbnailListener onShowThumbnailListener) {
        ImageView thumbnail = new ImageView(activity);
        int boxId = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        View box = boxId == 0 ? null : rootView.findViewById(boxId);
        if (box instanceof ViewGroup) {
            ((ViewGroup) box).addView(thumbnail, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onShowThumbnailListener.onShowThumbnail(thumbnail);
        return this;
    }

    public PlayerView setPlaySource(String url) {
        this.url = url;
        prepared = false;
        return this;
    }

    public PlayerView startPlay() {
        if (prepared) {
            play();
        } else if (url != null) {
            player.reset();
            try {
                player.setDataSource(url);
            } catch (IOException e) {
                Log.e(TAG, "cannot open " + url, e);
                return this;
            }
            playOnPrepared = true;
            player.prepareAsync();
        }
        return this;
    }

    private void play() {
        player.start();
        Log.i(TAG, "playing: " + title + " at " + player.getCurrentPosition() + " ms");
    }

    public PlayerView seekTo(int playtime) {
        player.seekTo(playtime);
        return this;
    }

    public PlayerView onPause() {
        pausedByLifecycle = player.isPlaying() || playOnPrepared;
        playOnPrepared = false;
        player.pause();
        return this;
    }

    public PlayerView onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            startPlay();
        }
        return this;
    }

    public PlayerView onDestroy() {
        player.release();
        return this;
    }

    /** Nothing is drawn, so there is no layout to change. */
    public PlayerView onConfigurationChanged(Configuration newConfig) {
        return this;
    }

    /**
     * In landscape (full screen) a back press returns to portrait and is consumed.
     */
    public boolean onBackPressed() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    public int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
