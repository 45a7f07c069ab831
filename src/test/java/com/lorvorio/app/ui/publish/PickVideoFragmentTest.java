/*
 * Runs the local video picker against a fake media store. DeviceMedia is registered under the
 * MediaStore authority and answers every query with the rows the test put in its static field,
 * whatever the selection. Of the three rows, only the 4 s sample lies inside the 3 to 30 s range,
 * so the list must hold exactly that one. The test then checks the preview player's log line, and
 * the VideoBean handed to the publish screen, against the sample's path, duration and size.
 */
package com.lorvorio.app.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.main.MainActivity;
import com.lorvorio.app.util.media.VideoItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

/**
 * The local video picker lists the device's videos of 3 to 30 s, previews the first and
 * hands it to the publish screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PickVideoFragmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** The device's media store, holding three videos: 2 s, 4 s (the sample) and 40 s. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * The rows live in a static field because Robolectric creates the provider instance
         * itself. Each row must match the caller's projection in length, or MatrixCursor.addRow
         * throws.
         */
        static String[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes whatever columns the caller asked for, and selection, arguments and
            // sort order are ignored. The duration filter the test checks therefore cannot come
            // from the query itself.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query returns data; the remaining operations are inert.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aVideoOfThreeToThirtySecondsIsPickedAndPreviewed() {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File sample = VideoSteps.copySample(new File(movies, "sample.mp4"));
        // Each row gives path, duration in ms and size, in the order the app's projection must ask
        // for them. At 2000 ms the first video falls below the range, and at 40000 ms the last
        // falls above it.
        DeviceMedia.rows = new String[][]{
                {new File(movies, "short.mp4").getPath(), "2000", "5000"},
                {sample.getPath(), String.valueOf(VideoSteps.SAMPLE_MS), String.valueOf(sample.length())},
                {new File(movies, "long.mp4").getPath(), "40000", "90000"}};
        // Registers DeviceMedia under MediaStore.AUTHORITY, so the app's media store queries reach
        // it instead of an empty store.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        // Only the sample gets duration metadata for the player; short.mp4 and long.mp4 never
        // exist as files.
        ShadowMediaMetadataRetriever.addMetadata(sample.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(VideoSteps.SAMPLE_MS));

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog's button_3 opens the video picker.
        PublishTextActivityTest.openPublishDialog(main, server).getDialog().findViewById(R.id.button_3).performClick();
        PickVideoActivity pick = (PickVideoActivity) AppDriver.followStarted();
        // Running the main looper lets the query result and the first preview reach the screen
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) ((RecyclerView) pick.findViewById(R.id.recycler_view)).getAdapter();
        // One item: the 2 s and 40 s videos must be dropped.
        assertEquals(1, adapter.getItems().size());
        assertEquals(sample.getPath(), ((VideoItem) adapter.getItems().get(0)).getPath());
        // The preview player opened the sample.
        assertTrue(ShadowLog.getLogsForTag("PlayerView").stream().anyMatch(l -> l.msg.contains("(" + VideoSteps.SAMPLE_MS + " ms)")));

        pick.findViewById(R.id.button).performClick();
        VideoBean video = ((PublishVideoActivity) AppDriver.followStarted()).video;
        assertEquals(sample.getPath(), video.getUrl());
        // Play count carries whole seconds, 4000 / 1000 = 4, and the size is the sample file's
        // length in bytes.
        assertEquals(VideoSteps.SAMPLE_MS / 1000, video.getPlayCount());
        assertEquals(sample.length(), video.getSize());
    }
}
