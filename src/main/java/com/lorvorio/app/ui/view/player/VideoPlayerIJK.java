/*
 * A FrameLayout that plays one local file or http stream through an IjkMediaPlayer drawn on a
 * SurfaceView it adds itself. The first setVideoPath stores the path and adds the surface. The
 * player is created and prepared only when that surface first reports surfaceChanged, and later
 * paths rebuild the player at once. A listener set before a player is built is attached to it, and
 * each control method does nothing while no player exists.
 */
package com.lorvorio.app.ui.view.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayerIJK extends FrameLayout {

    public static final int VIEW_TYPE_SURFACE = 1;
    public static final int VIEW_TYPE_TEXTURE = 2;
    private IMediaPlayer mediaPlayer = null;
    private Context context;
    private String videoPath = "";
    private SurfaceView surfaceView;
    private PlayerEventListener listener;

    private List<Integer> trackList = new ArrayList<Integer>();
    private int retryCount = 0;

    private int playbackState = 1;


    public VideoPlayerIJK(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayerIJK(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayerIJK(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static void initLibraries() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Exception e) {
        }
    }

    private void initView(Context context){
        this.context = context;
        setFocusable(true);
    }

    /**
     * Pairs with native_profileBegin in initLibraries.
     */
    public static void releaseLibraries() {
        IjkMediaPlayer.native_profileEnd();
    }


    /**
     * This does not prepare the player. Preparation waits for the first surfaceChanged, so
     * playback begins only once the surface exists.
     */
    private void addSurfaceView() {
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        surfaceView.setLayoutParams(params);
        addView(surfaceView);
    }

    /**
     * Builds a fresh player for videoPath and starts asynchronous preparation, after which
     * onPrepared on the listener starts playback. It reads surfaceView's holder, so it needs the
     * surface to exist first.
     */
    private void prepare() {
        createPlayer();
        try {
            // Any path starting with http goes to the player as a URL; anything else, such as
            // /sdcard/a.mp4, is opened as a local File.
            if (videoPath.startsWith("http")) {
                mediaPlayer.setDataSource(videoPath);
            } else {
                mediaPlayer.setDataSource(new com.dou361.ijkplayer.widget.FileMediaDataSource((new File(videoPath))));
            }
        } catch (IOException e) {
            // Without a data source there is nothing to prepare.
            e.printStackTrace();
            // The new player stays in mediaPlayer unprepared, and surfaceChanged then only sets
            // the display, so only a later setVideoPath prepares again.
            return;
        }
        mediaPlayer.setDisplay(surfaceView.getHolder());
        // Returns at once; the prepared callback fires once the player is ready.
        mediaPlayer.prepareAsync();
    }

    private class SurfaceCallback implements SurfaceHolder.Callback{
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The first surface prepares the player; a resized or recreated one only takes over the
            // display, so playback goes on where it was.
            if (mediaPlayer == null) {
                prepare();
            } else {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    /**
     * Any earlier player is stopped, detached from the surface and released before it is replaced,
     * so only one native player is held at a time.
     */
    private void createPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
        }
        IjkMediaPlayer player = new IjkMediaPlayer();
        // native_setLogLevel is static, so debug logging applies to the native library as a whole
        // and not just to this player.
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        //硬解、解码方式
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);

        mediaPlayer = player;
        //监听
        if (listener != null) {
            mediaPlayer.setOnPreparedListener(listener);
            mediaPlayer.setOnInfoListener(listener);
            mediaPlayer.setOnSeekCompleteListener(listener);
            mediaPlayer.setOnBufferingUpdateListener(listener);
            mediaPlayer.setOnErrorListener(listener);
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void seekTo(long position) {
        if (null != mediaPlayer) {
            mediaPlayer.seekTo(position);
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Unlike stop, this frees the native player and nulls the field, so the next surfaceChanged
     * prepares videoPath again from the start.
     */
    public void releasePlayer(){
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void pause() {
        if (null != mediaPlayer) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
        }
    }

    public void reset() {
        if (null != mediaPlayer) {
            mediaPlayer.reset();
        }
    }

    /**
     * Returns 0 when there is no player, the same value as a position at the very start;
     * getDuration does the same.
     */
    public long getCurrentPosition() {
        if (null != mediaPlayer) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (null != mediaPlayer) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * When a player already exists, only its prepared callback moves to the new listener; the
     * other callbacks keep the old one until the next createPlayer attaches the full set.
     */
    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
        if (null != mediaPlayer) {
            mediaPlayer.setOnPreparedListener(listener);
        }
    }

    /**
     * The first non-empty path only adds the surface, whose surfaceChanged prepares playback,
     * while any later path prepares at once on the existing surface. An empty path leaves
     * videoPath empty, so each such call takes this first branch and adds another SurfaceView.
     */
    public void setVideoPath(String path) {
        if (TextUtils.equals("", videoPath)) {
            videoPath = path;
            addSurfaceView();
        } else {
            videoPath = path;
            prepare();
        }
    }



}
