/*
 * Drives the video publish screen under Robolectric with native graphics, and feeds the shadow
 * metadata retriever solid-colour frames keyed by the sample's path and a time in microseconds.
 * openPublish logs in through the publish dialog, closes it, and starts the publish screen with a
 * VideoBean built from a copied sample, as the pick and record screens would. The first test moves
 * the base URL between the video and cover uploads, then checks that the screen stays open with
 * its button usable again. The second picks the sixth frame on the seek bar, publishes, and
 * compares the middle pixel of the server's cover image with that frame's colour.
 */
package com.lorvorio.app.ui.publish;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

/**
 * The cover picker shows the video's frames on a seek bar; the frame chosen there is the
 * cover published with the video. Frames come from the host's decoder, told here what the sample
 * holds: a red first frame and ten evenly spaced frames of other colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickCoverActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Frame n raises green by 20 over a fixed blue of 200: frame 5 is rgb(0, 100, 200) and frame
     * 10 is rgb(0, 200, 200), so every green value stays within 0..255.
     */
    private static int color(int frame) {
        return Color.rgb(0, 20 * frame, 200);
    }

    /** The publish screen as the pick and record screens open it, for a logged-in user. */
    private PublishVideoActivity openPublish(Activity main, File sample) {
        // The dialog is used only for the login; once it is dismissed, the logged-in main screen
        // starts the publish screen.
        PublishTextActivityTest.openPublishDialog(main, server).dismiss();
        VideoBean video = new VideoBean();
        video.setUrl(sample.getPath());
        // Play count carries the duration in whole seconds here: 4000 / 1000 = 4.
        video.setPlayCount(VideoSteps.SAMPLE_MS / 1000);
        // The length is cast to int, which holds the small sample file's byte count without loss.
        video.setSize((int) sample.length());
        PublishVideoActivity.start(main, video);
        return (PublishVideoActivity) AppDriver.followStarted();
    }

    @Test
    public void aFailedCoverUploadLetsThePublishBeTriedAgain() throws Exception {
        // A fresh copy of the stub server's sample goes into the public Movies directory, so the
        // publish screen has a real file to upload.
        File sample = VideoSteps.copySample(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "sample.mp4"));
        // Only the frame at 1 µs is registered; this test needs nothing beyond the default cover.
        ShadowMediaMetadataRetriever.addFrame(sample.getPath(), 1, VideoSteps.frame(Color.RED));
        PublishVideoActivity publish = openPublish(Robolectric.buildActivity(MainActivity.class).setup().get(), sample);
        View button = publish.findViewById(R.id.button);
        button.performClick();
        // The video is up (its result waits on the main thread); the server is gone before the cover.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // Port 1 on localhost has no stub server behind it, so the cover request that follows the
        // video upload cannot succeed.
        System.setProperty("app.base.url", "http://localhost:1/");
        // The button counts as usable again once it is enabled; idleUntil keeps running the looper
        // until that holds or 5000 ms pass.
        assertTrue(idleUntil(button::isEnabled, 5000));
        // The failure must leave the screen open, so the publish can be tried again without
        // picking the video again.
        assertFalse(publish.isFinishing());
    }

    @Test
    public void theChosenFrameIsPublishedAsCover() throws Exception {
        File sample = VideoSteps.copySample(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "sample.mp4"));
        String path = sample.getPath();
        // A 4000 ms duration lets the picker spread its frames over the whole sample.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(VideoSteps.SAMPLE_MS));
        ShadowMediaMetadataRetriever.addFrame(path, 1, VideoSteps.frame(Color.RED));
        // Spacing in microseconds: 4000 × 1000 / 11 = 363636. The coloured frames therefore sit at
        // 363636, 727272 … 3636360 µs, short of the 4 s end, with the red frame at 1 µs before
        // them.
        int interval = VideoSteps.SAMPLE_MS * 1000 / 11;
        for (int i = 1; i <= 10; i++) {
            ShadowMediaMetadataRetriever.addFrame(path, interval * i, VideoSteps.frame(color(i)));
        }

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishVideoActivity publish = openPublish(main, sample);

        AppDriver.withText(publish.getWindow().getDecorView(), "选择封面").performClick();
        // The start request is peeked before followStarted consumes it, so the same intent can be
        // paired with the pick screen's result below.
        Intent pickIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        PickCoverActivity pick = (PickCoverActivity) AppDriver.followStarted();
        // The picker decodes frames in the background into the shared VideoFrameCache. Waiting for
        // 11 entries matches the eleven times registered above before the seek bar is moved.
        assertTrue(idleUntil(() -> VideoFrameCache.getInstance().frames.size() == 11, 5000));
        ImageView cover = pick.findViewById(R.id.image);
        ((SeekBar) pick.findViewById(R.id.seek_bar)).setProgress(5);
        // Setting progress 5 should show the frame drawn in color(5); the check reads the centre
        // pixel (16, 16) of the shown bitmap.
        assertTrue(VideoSteps.near(color(5), ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(16, 16)));
        AppDriver.withText(pick.getWindow().getDecorView(), "确定").performClick();
        assertTrue(pick.isFinishing());
        // Robolectric does not route the result back on its own, so it is handed to the publish
        // screen by hand: the peeked request intent, the pick screen's result code, and null data.
        shadowOf(publish).receiveResult(pickIntent, shadowOf(pick).getResultCode(), null);

        ((EditText) publish.findViewById(R.id.content)).setText("选了封面");
        publish.findViewById(R.id.button).performClick();
        // Allows up to 10 s for the video and cover uploads and the post, until the publish screen
        // closes.
        assertTrue(idleUntil(publish::isFinishing, 10000));
        VideoBean posted = VideoSteps.shownOnVideoTab(main, "选了封面");
        // The cover the server stored is fetched and decoded, and its middle pixel must be near
        // frame 5's colour, within JPEG's small errors.
        assertTrue(VideoSteps.near(color(5), VideoSteps.middleColor(posted.getCoverImage())));
    }
}
