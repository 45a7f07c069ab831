// Stand-in for the unserved ijkplayer: no decoder and no native code, no frames drawn. prepareAsync reads the source's
// duration with MediaMetadataRetriever (0 when it gives none) and reports prepared; start() plays by the clock and
// reports completion when the duration has passed. A source of unknown (0) duration plays until stopped.
package tv.danmaku.ijk.media.player;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_DEBUG = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private IMediaDataSource dataSource;
    private long duration;
    private long position;
    private long startedAt;
    private boolean prepared;
    private boolean playing;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /**
     * This loads nothing and ignores the loader, unlike ijkplayer, which loads its native
     * libraries here.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    /**
     * Every option is ignored here, while ijkplayer hands it to its native player.
     */
    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        this.path = path;
        this.dataSource = null;
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        this.dataSource = mediaDataSource;
        this.path = null;
    }

    @Override
    public void prepareAsync() {
        // The duration is read on the calling thread before this returns, so a slow or network
        // source blocks the caller here, unlike ijkplayer's prepareAsync, which returns at once;
        // only the prepared callback is posted.
        duration = readDuration();
        position = 0;
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    private long readDuration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (dataSource != null) {
                final IMediaDataSource source = dataSource;
                retriever.setDataSource(new MediaDataSource() {
                    @Override
                    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                        return source.readAt(position, buffer, offset, size);
                    }

                    @Override
                    public long getSize() throws IOException {
                        return source.getSize();
                    }

                    @Override
                    public void close() {
                    }
                });
            } else if (path != null && path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else if (path != null) {
                retriever.setDataSource(path);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // nothing to free
            }
        }
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (duration > 0) {
            handler.postDelayed(completion, duration - position);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void seekTo(long msec) {
        // The position moves at once and no media is read, whereas ijkplayer seeks in the
        // background before reporting completion.
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        if (playing) {
            startedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(completion);
            if (duration > 0) {
                handler.postDelayed(completion, duration - position);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
    }

    @Override
    public void reset() {
        stop();
        path = null;
        dataSource = null;
        duration = 0;
        position = 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** Nothing is buffered, so this listener is never called. */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /** Nothing is decoded, so no error is reported. */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
    }

    /** No info events are produced. */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }
}
