/*
 * Checks the video news screen for item 104. The first test checks its title, author, unfollowed
 * box, a player view inside app_video_box and laid-out related rows. The second test makes the
 * player see the item's video as 4 s long and moves the main looper's clock past that. It expects
 * the end overlay, and after closing and destroying the screen, no wake lock still held.
 */
package com.lorvorio.app.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The deprecated video news screen, opened by its intent: the item's title and author, its video
 * in the player area, and the related news below.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsVideoActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsVideoNewsWithAuthorAndRelatedNews() {
        Activity video = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NewsVideoActivity.class).putExtra("NEWS_ID", 104));
        TextView title = video.findViewById(R.id.title);
        // The title is set after the details request, so the test waits for it before checking the
        // exact text.
        assertTrue(AppDriver.idleUntil(() -> title.getText().length() > 0, 5000));
        assertEquals("航拍：清晨的钟鼓楼", title.getText().toString());
        assertFalse(((TextView) video.findViewById(R.id.name)).getText().toString().isEmpty());
        CheckBox follow = video.findViewById(R.id.attention);
        assertFalse("nobody follows the author yet", follow.isChecked());
        assertEquals("关注", follow.getText().toString());
        // A child in app_video_box shows that the player view was added.
        assertTrue("no player in the video area", ((ViewGroup) video.findViewById(R.id.app_video_box)).getChildCount() > 0);
        RecyclerView related = video.findViewById(R.id.list_1);
        assertTrue(related.getAdapter().getItemCount() > 0);
        assertTrue(related.getChildCount() > 0);
    }

    /** The item's own video (sample.mp4, 4 s) plays to its end; closing the end overlay lets the screen sleep again. */
    @Test
    public void playsItsOwnVideoAndClosingLetsTheScreenSleep() {
        // The retriever shadow reports a 4000 ms duration for the video URL on the stub server's
        // port. Without it the player would have no length to finish.
        ShadowMediaMetadataRetriever.addMetadata("http://localhost:" + server.get().getPort() + "/files/sample.mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ActivityController<NewsVideoActivity> controller = Robolectric.buildActivity(NewsVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsVideoActivity.class).putExtra("NEWS_ID", 104)).setup();
        NewsVideoActivity video = controller.get();
        TextView title = video.findViewById(R.id.title);
        assertTrue(AppDriver.idleUntil(() -> title.getText().length() > 0, 5000));
        // Moves the main looper's clock 5 s, one second past the 4000 ms duration, so playback
        // reaches its end and shows completion_layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("the video did not play to its end", View.VISIBLE, video.findViewById(R.id.completion_layout).getVisibility());

        // completion_left closes the screen, which the next line asserts.
        video.findViewById(R.id.completion_left).performClick();
        assertTrue(video.isFinishing());
        // Running pause, stop and destroy gives the screen the chance to release its wake lock.
        // The last lock created must not be held.
        controller.pause().stop().destroy();
        assertFalse("the screen is still kept on", ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
