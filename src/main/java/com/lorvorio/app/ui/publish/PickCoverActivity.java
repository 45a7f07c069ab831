/*
 * Lets the user scrub through a video's frames to view a cover candidate. The seek bar's maximum
 * is VideoFrameCache's frame count at the moment the screen is created, and each progress change
 * shows the frame at that index. A background task passes the video from the launching intent to
 * the cache, shows one grabbed frame at once, then extracts the frames. Confirming returns
 * RESULT_OK with no data.
 */
package com.lorvorio.app.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;

import java.lang.ref.SoftReference;

public class PickCoverActivity extends BaseFragmentActivity implements SeekBar.OnSeekBarChangeListener {
    private static final String EXTRA_VIDEO = "VIDEO_KEY";
    ImageView coverView;
    SeekBar seekBar;

    /**
     * The VideoBean travels as a parcelable extra that CoverLoadTask reads back. The result
     * reaches the caller's onActivityResult under requestCode.
     */
    public static void start(Activity activity, VideoBean video, int requestCode) {
        Intent starter = new Intent(activity, PickCoverActivity.class);
        starter.putExtra(EXTRA_VIDEO, video);
        activity.startActivityForResult(starter, requestCode);
    }

    public void onClickConfirm(View v) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_cover);
        coverView = findViewById(R.id.image);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setMax(VideoFrameCache.getInstance().getFrameCount());
        new CoverLoadTask(this).execute();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Called for programmatic changes as well as drags. The frame is fetched from the cache by
        // index.
        coverView.setImageBitmap(VideoFrameCache.getInstance().getFrame(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Static and holding only a soft reference, so the task itself does not keep the activity
     * strongly reachable.
     */
    private static class CoverLoadTask extends AsyncTask<Void, Bitmap, Void> {

        SoftReference<PickCoverActivity> activityRef;

        public CoverLoadTask(PickCoverActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            VideoBean bean = activityRef.get().getIntent().getParcelableExtra(EXTRA_VIDEO);
            // extractFrames releases the retriever, so each opening of the picker sets the source
            // again and starts from an empty list of frames.
            VideoFrameCache.getInstance().setSource(bean);
            // publishProgress delivers this bitmap to onProgressUpdate on the main thread, so the
            // first frame shows before extraction runs.
            publishProgress(VideoFrameCache.getInstance().grabFrame());
            VideoFrameCache.getInstance().extractFrames();
            return null;
        }

        @Override
        protected void onProgressUpdate(Bitmap... values) {
            // Runs on the main thread. values holds the single bitmap published above.
            activityRef.get().coverView.setImageBitmap(values[0]);
        }
    }
}
