/*
 * Checks the single-video player against the stub server. It reads a news item's play count from
 * the detail endpoint before and after opening the item from the feed. It also opens a news item
 * that has no video and no author directly, through its NEWS_ID extra. Screen state is judged by
 * view text and by whether the video box has a child.
 */
package com.lorvorio.app.ui.video;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.ui.news.NewsActivityTest;
import com.lorvorio.app.ui.news.RevertDialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A short-video row of the feed opens the single-video player, which shows the author and
 * counts, puts the player in its box and counts the view on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Posts to the detail endpoint without a token and reads playCount from the first entry of
     * data.videos.
     */
    private static int playCount(int newsId) {
        return StubClient.post("api/v1/info/getNewsDetailAndComment", "{\"infoId\":" + newsId + "}", null)
                .getAsJsonObject("data").getAsJsonArray("videos").get(0).getAsJsonObject().get("playCount").getAsInt();
    }

    @Test
    public void feedVideoPlaysAndIsCounted() {
        // 58 is the stored count before the screen opens, so the later wait for 59 shows that
        // exactly one view was counted.
        assertEquals(58, playCount(109));
        Activity player = NewsActivityTest.openFromFeed(109);
        assertTrue(player instanceof VideoPlayerActivity);
        TextView name = player.findViewById(R.id.name);
        assertTrue(idleUntil(() -> "东城小记者".contentEquals(name.getText()), 5000));
        assertEquals("0", ((TextView) player.findViewById(R.id.comment)).getText().toString());
        // A child in app_video_box means a player view was put in the box. The second test expects
        // this box to be empty.
        assertTrue(((ViewGroup) player.findViewById(R.id.app_video_box)).getChildCount() > 0);
        assertTrue(idleUntil(() -> playCount(109) == 59, 5000));
    }

    @Test
    public void newsWithoutVideoOrAuthorOpensAndTakesComment() {
        // News 110 has no video and no author: the screen shows it without a player.
        StubClient.loginApp(server, "13800000001");
        Activity player = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("NEWS_ID", 110));
        TextView like = player.findViewById(R.id.like);
        // The like count reading 0 shows that the detail has loaded, so the checks after it run on
        // a filled screen.
        assertTrue(idleUntil(() -> "0".contentEquals(like.getText()), 5000));
        assertFalse(player.isFinishing());
        assertEquals(0, ((ViewGroup) player.findViewById(R.id.app_video_box)).getChildCount());
        player.findViewById(R.id.comment_edit).performClick();
        // getNextStartedActivity gives the intent started by the comment tap, which must name
        // RevertDialogActivity.
        assertEquals(RevertDialogActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
