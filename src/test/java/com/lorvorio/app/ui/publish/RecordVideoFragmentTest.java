/*
 * Drives the record screen under Robolectric with a registered back camera, a 480p camcorder
 * profile, and camera and audio permissions granted. RecorderShadow replaces the recorder's stop
 * so each finished segment leaves a copy of the sample at the path the app chose, which lets the
 * app's merge run on real MP4 data. record presses the control, advances the main looper in 100 ms
 * steps with choreographer frames paused, then presses again. One test checks that the system
 * stream is no longer muted after the screen is torn down. The other records two segments,
 * inspects the merged file with mp4parser, publishes it, and checks the server's copy and cover.
 */
package com.lorvorio.app.ui.publish;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.ui.main.MainActivity;
import com.lorvorio.app.util.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.time.Duration;

/**
 * Record two segments, which are merged into one MP4; publish it with its default cover;
 * the record screen closes and the video tab shows the video. The host's camera records nothing
 * under Robolectric, so its recorder leaves the small sample MP4 where it was told to write.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordVideoFragmentTest.RecorderShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordVideoFragmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** The host's recorder: on stop the output file holds a real recording (the sample). */
    @Implements(MediaRecorder.class)
    public static class RecorderShadow extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // The shadow's own stop runs first; the sample is written after it, so the output path
            // holds a playable 4 s MP4 by the time stop returns.
            super.stop();
            VideoSteps.copySample(new File(getOutputPath()));
        }
    }

    /**
     * One segment. The progress bar animates each second; with Robolectric's default choreographer
     * every frame pushes the clock on, so frames are paused to keep the clock at the idled time, and
     * the clock is moved in small steps so that each frame (and the timer behind it) runs.
     */
    private static void record(View control, int seconds) {
        ShadowChoreographer.setPaused(true);
        control.performClick();
        // seconds × 10 steps of 100 ms, so 2 s takes 20 steps, each letting one frame and its
        // timer run.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The second press ends the segment, and one more 100 ms step lets the stop be handled.
        control.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Unpausing restores Robolectric's default for idling elsewhere in the test.
        ShadowChoreographer.setPaused(false);
    }

    /** A back camera and a logged-in user; the record screen opened from the publish dialog. */
    private ActivityController<? extends Activity> openRecorder(Activity main) {
        // Both permissions are granted up front, so the recorder opens without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Camera 0 gets a 480p profile of 720 × 480 at 30 frames per second, so the recorder has
        // settings to open with.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 720, 480, 3, 96000, 44100, 1));
        // The publish dialog's button_2 opens the record screen.
        PublishTextActivityTest.openPublishDialog(main, server).getDialog().findViewById(R.id.button_2).performClick();
        // A controller is returned so a test can drive the screen's lifecycle.
        return AppDriver.followStartedController();
    }

    @Test
    public void leavingTheRecorderGivesSystemSoundsBack() {
        ActivityController<? extends Activity> record = openRecorder(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The audio service is taken while the activity is alive, before it is destroyed.
        AudioManager audio = (AudioManager) record.get().getSystemService(Context.AUDIO_SERVICE);
        record(record.get().findViewById(R.id.record_control), 1);
        // Pause, stop and destroy follow the order in which leaving the screen runs, so any mute
        // set for recording must be lifted along that path.
        record.pause().stop().destroy();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
    }

    @Test
    public void twoSegmentsAreMergedAndPublished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity record = openRecorder(main).get();
        View control = record.findViewById(R.id.record_control);
        // First segment, 2 s long.
        record(control, 2);
        Thread.sleep(1000); // segment files are named by the second
        record(control, 2);
        View completion = record.findViewById(R.id.record_completion);
        // The completion button must be visible once the segments are recorded.
        assertEquals(View.VISIBLE, completion.getVisibility());
        completion.performClick();

        // One file in the record directory: both segments, 2 x 4 s.
        Intent intent = shadowOf(app).peekNextStartedActivity();
        // The merged video's VideoBean travels in the start intent under VIDEO_KEY; peeking leaves
        // the intent for followStarted below.
        VideoBean video = intent.getParcelableExtra("VIDEO_KEY");
        File merged = new File(video.getUrl());
        assertEquals(new File(FileUtils.getRecordDir(app)), merged.getParentFile());
        // A single entry in the record directory means no segment file is left beside the merged
        // one.
        assertEquals(1, merged.getParentFile().listFiles().length);
        Movie movie = MovieCreator.build(merged.getAbsolutePath());
        // Two tracks, since the sample holds H.264 video and AAC audio.
        assertEquals(2, movie.getTracks().size());
        for (Track track : movie.getTracks()) {
            // Track units divided by the timescale give seconds. Each track must cover both
            // segments, 2 × 4000 / 1000 = 8 s, within 0.3 s.
            double seconds = (double) track.getDuration() / track.getTrackMetaData().getTimescale();
            assertEquals(2.0 * VideoSteps.SAMPLE_MS / 1000, seconds, 0.3);
        }
        // The bean's size must equal the merged file's length in bytes.
        assertEquals(merged.length(), video.getSize());

        // The decoder's first frame is the default cover.
        ShadowMediaMetadataRetriever.addFrame(video.getUrl(), 1, VideoSteps.frame(Color.RED));
        PublishVideoActivity publish = (PublishVideoActivity) AppDriver.followStarted();
        ((EditText) publish.findViewById(R.id.content)).setText("两段录像");
        publish.findViewById(R.id.button).performClick();
        // Up to 10 s for the upload and the post, until the publish screen closes.
        assertTrue(idleUntil(publish::isFinishing, 10000));
        // Publishing also closes the record screen behind it.
        assertTrue(record.isFinishing());

        VideoBean posted = VideoSteps.shownOnVideoTab(main, "两段录像");
        // The server's copy has the same byte count as the merged file, so the whole file was
        // uploaded.
        assertEquals(merged.length(), VideoSteps.fetch(posted.getUrl()).length);
        // The stored cover's middle pixel must be near red, within JPEG's small errors.
        assertTrue(VideoSteps.near(Color.RED, VideoSteps.middleColor(posted.getCoverImage())));
    }
}
