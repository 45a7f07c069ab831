/*
 * Another account comments on item 102 through StubClient, and the app signs in as a different one
 * to like it. The test then checks the box's text and checked state on screen. It also checks
 * isLike and likeCount on the server, read with the app user's token.
 */
package com.lorvorio.app.ui.news.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.ui.news.FeedSteps;
import com.lorvorio.app.ui.news.NewsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The like box under a comment likes it on the server and counts up.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentLikeTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void likeBoxLikesTheComment() {
        String other = StubClient.login(server, "13800000002").getToken();
        StubClient.post("api/v1/comment/create", "{\"infoId\":102,\"content\":\"凌晨四点也值得\"}", other);
        String me = StubClient.loginApp(server, "13800000003").getToken();

        NewsActivity news = FeedSteps.openNews(102);
        RecyclerView comments = news.findViewById(R.id.list_2);
        // The like box of comment row 0 shows the count as its text.
        CheckBox like = FeedSteps.row(comments, 0).findViewById(R.id.like);
        assertEquals("0", like.getText().toString());
        like.performClick();
        // The wait also needs the box enabled, so it passes only once the box accepts clicks
        // again, not just when the text changes.
        assertTrue(AppDriver.idleUntil(() -> like.isEnabled() && "1".contentEquals(like.getText()), 10000));
        assertTrue(like.isChecked());

        // The list is read with this user's token, because isLike describes the requesting user.
        JsonObject comment = StubClient.post("api/v1/comment/list", "{\"infoId\":102}", me)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertTrue(comment.get("isLike").getAsBoolean());
        assertEquals(1, comment.get("likeCount").getAsInt());
    }
}
