/*
 * Opens the hometown feed as a signed-in user and finds the row for item 107. It checks the row's
 * author block, name and 关注 box. Two clicks follow and then unfollow; each is confirmed by polling
 * the user's follow list on the server and by the box label.
 */
package com.lorvorio.app.ui.news.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.ui.news.FeedSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A hometown feed row shows its author with a follow box; the box follows and unfollows
 * the author.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * type 1 asks getUserList for the users this token follows, first page of up to 20.
     */
    private JsonArray myFollows(String token) {
        return StubClient.post("api/v1/user/getUserList", "{\"type\":1,\"pageNo\":1,\"pageSize\":20}", token)
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    @Test
    public void followBoxFollowsTheAuthor() {
        // openHometownFeed signs in with this account and returns the feed's list. The current
        // user's token is read from AppConfig right after.
        RecyclerView list = FeedSteps.openHometownFeed(server, "13900000026");
        String me = AppConfig.getCurrentUser().getToken();
        // The row is found by item id, not by position, since the order of the feed is not fixed
        // here.
        View row = FeedSteps.row(list, FeedSteps.indexOf(list, 107));
        assertEquals(View.VISIBLE, row.findViewById(R.id.author).getVisibility());
        assertNotNull(AppDriver.withText(row, "天河拍客"));
        CheckBox follow = row.findViewById(R.id.attention);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        assertTrue(AppDriver.idleUntil(() -> myFollows(me).size() == 1, 10000));
        // The followed account has id 3, the author of item 107 in the stub data.
        assertEquals(3, myFollows(me).get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals("已关注", follow.getText().toString());

        // A second click unfollows, and the follow list must drop back to empty.
        follow.performClick();
        assertTrue(AppDriver.idleUntil(() -> myFollows(me).size() == 0, 10000));
        assertEquals("关注", follow.getText().toString());
    }
}
