package com.lorvorio.app.ui.video;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.ui.news.NewsActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 19: a short-video row of the feed opens the single-video player, which shows the author and
 * counts, puts the player in its box and counts the view on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private static int playCount(int newsId) {
        return StubClient.post("api/v1/info/getNewsDetailAndComment", "{\"infoId\":" + newsId + "}", null)
                .getAsJsonObject("data").getAsJsonArray("videos").get(0).getAsJsonObject().get("playCount").getAsInt();
    }

    @Test
    public void feedVideoPlaysAndIsCounted() {
        assertEquals(58, playCount(109));
        Activity player = NewsActivityTest.openFromFeed(109);
        assertTrue(player instanceof VideoPlayerActivity);
        TextView name = player.findViewById(R.id.name);
        assertTrue(idleUntil(() -> "东城小记者".contentEquals(name.getText()), 5000));
        assertEquals("0", ((TextView) player.findViewById(R.id.comment)).getText().toString());
        assertTrue(((ViewGroup) player.findViewById(R.id.app_video_box)).getChildCount() > 0);
        assertTrue(idleUntil(() -> playCount(109) == 59, 5000));
    }
}
