/*
 * Static helpers for the video publish tests, keeping no state between calls. copySample and frame
 * feed the host's files and decoder; shownOnVideoTab, fetch, middleColor and near read back what
 * the app and stub server ended with and compare it.
 */
package com.lorvorio.app.ui.publish;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.main.MainActivity;
import com.lorvorio.app.ui.main.VideoListFragment;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * What the video publishing tests share: the small MP4 the host "records" or holds (4 s, H.264 and
 * AAC, made with ffmpeg), frames for the host's decoder, and reading back what the server stored.
 */
class VideoSteps {
    /** The video the main screen's video tab, shown after a publish, lists first under this title. */
    static VideoBean shownOnVideoTab(Activity main, String title) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // A publish must leave the main screen on the video tab.
        assertEquals(MainActivity.TAB_VIDEO, pager.getCurrentItem());
        VideoListFragment tab = PublishTextActivityTest.fragment(main, VideoListFragment.class);
        RecyclerView grid = ((SwipeToLoadRecyclerView) tab.getView().findViewById(R.id.recycler_view)).getRecyclerView();
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) grid.getAdapter();
        // Waits up to 5 s for the list's first item to carry the title, since the list only shows
        // the new video after it reloads.
        assertTrue(idleUntil(() -> !adapter.getItems().isEmpty() && title.equals(((VideoBean) adapter.getItems().get(0)).getTitle()), 5000));
        return (VideoBean) adapter.getItems().get(0);
    }

    /** Length of sample.mp4 in ms. */
    static final int SAMPLE_MS = 4000;

    /** Writes the stub server's sample.mp4 to file. */
    static File copySample(File file) {
        file.getParentFile().mkdirs();
        try {
            // The source path is relative to the working directory, so tests must run where stubs/
            // is found. REPLACE_EXISTING lets the same path be written again, as the recorder does
            // for each segment.
            Files.copy(new File("stubs/server/files/sample.mp4").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // A missing or unreadable sample fails the test at once.
            throw new AssertionError(e);
        }
        return file;
    }

    /** A frame of one colour, as the decoder would give. */
    static Bitmap frame(int color) {
        // 32 × 32 leaves a centre pixel at (16, 16) for the cover check.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The bytes the server serves at url. */
    static byte[] fetch(String url) throws IOException {
        // One request per call, with the whole body read into memory.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The middle pixel of an uploaded image. */
    static int middleColor(String url) throws IOException {
        byte[] bytes = fetch(url);
        // decodeByteArray returns null for bytes that are not an image, and the getWidth call then
        // throws.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Whether two colours are the same up to JPEG's small errors. */
    static boolean near(int a, int b) {
        // Shifts 0, 8 and 16 take blue, green and red, and alpha is never compared. Each channel
        // may differ by at most 24: rgb(0, 100, 200) against rgb(3, 110, 190) passes, while
        // against rgb(0, 130, 200) it fails on green.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > 24) {
                return false;
            }
        }
        return true;
    }
}
