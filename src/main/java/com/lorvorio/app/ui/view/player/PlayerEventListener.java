/*
 * Handles IjkPlayer callbacks. A video starts as soon as it is prepared, jumps back to the start
 * and plays again when it completes, and three known error codes each show a toast.
 * VideoPlayerIJK.createPlayer registers one instance of it on the player, and subclasses can
 * override single callbacks.
 */
package com.lorvorio.app.ui.view.player;

import com.lorvorio.app.util.ToastUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerEventListener implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {

    final int infoRenderingStart = 3;//开始渲染视频第一帧

    /**
     * The what values that onInfo compares against.
     */
    final int infoBufferingStart = 701;
    final int infoBufferingEnd = 702;
    final int infoVideoRotation = 10001;
    /**
     * The what values that onError compares against; any other code shows no toast.
     */
    final int errorServerDied = 100;//视频中断，一般是视频源异常或者不支持的视频类型。
    final int errorUnknown = -10000;
    final int errorInvalidData = 200;

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Seeking to 0 and starting again makes playback loop for as long as this player lives.
        mp.seekTo(0);
        mp.start();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Any other what value still counts as handled, even though nothing is shown.
        switch (what) {
            case errorInvalidData:
                ToastUtils.showToast("数据错误没有有效的回收");
                break;
            case errorServerDied:
                ToastUtils.showToast("视频中断，一般是视频源异常或者不支持的视频类型。");
                break;
            case errorUnknown:
                ToastUtils.showToast("视频源有问题或者数据格式不支持");
                break;
        }
        // Handled: false would make the player report completion, which restarts the video.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case infoBufferingStart:
                break;
            case infoBufferingEnd:
                break;
            case infoRenderingStart:
                break;
        }
        // Returning false reports the info as not handled; none of the cases above acts on it.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Starts playback as soon as prepareAsync finishes, so callers need not call start after
        // setting a path.
        mp.start();
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {

    }
}
