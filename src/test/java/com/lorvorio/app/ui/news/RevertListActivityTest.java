/*
 * Covers the replies screen. The first test creates a comment with one reply through StubClient,
 * then taps the reply-count button on the detail. It checks the reply text and the 1条评论 header. It
 * then recreates the screen and expects still one RevertFragment. The second test starts the
 * screen directly with a comment's JSON and a server whose answer has no list, and expects the
 * empty state.
 */
package com.lorvorio.app.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * The "N 回复" button under a comment opens the replies to that comment.
 */
@RunWith(RobolectricTestRunner.class)
public class RevertListActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void replyCountOpensTheReplies() {
        String other = StubClient.login(server, "13800000002").getToken();
        StubClient.post("api/v1/comment/create", "{\"infoId\":101,\"content\":\"老胡同真好\"}", other);
        JsonObject list = StubClient.post("api/v1/comment/list", "{\"infoId\":101}", null);
        int commentId = list.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("commentId").getAsInt();
        String third = StubClient.login(server, "13800000003").getToken();
        StubClient.post("api/v1/comment/create", "{\"infoId\":101,\"parentId\":" + commentId + ",\"content\":\"下月一定去\"}", third);
        StubClient.loginApp(server, "13800000001");

        RecyclerView comments = FeedSteps.openNews(101).findViewById(R.id.list_2);
        // One top-level comment: the reply is not counted as a row.
        assertEquals(1, comments.getAdapter().getItemCount());
        TextView replies = FeedSteps.row(comments, 0).findViewById(R.id.revert);
        // The button's label shows the reply count followed by 回复.
        assertEquals("1 回复", replies.getText().toString());
        replies.performClick();

        // A controller rather than a bare activity is returned, so the screen can be recreated
        // below.
        ActivityController<? extends Activity> controller = AppDriver.followStartedController();
        Activity thread = controller.get();
        assertTrue(thread instanceof RevertListActivity);
        // The reply text is searched for anywhere in the window's views and may take up to 10000
        // ms to appear.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.withText(thread.getWindow().getDecorView(), "下月一定去") != null, 10000));
        assertNotNull(AppDriver.withText(thread.getWindow().getDecorView(), "1条评论"));

        // Turning the device rebuilds the screen: one list of the same replies.
        FragmentActivity turned = (FragmentActivity) controller.recreate().get();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.withText(turned.getWindow().getDecorView(), "下月一定去") != null, 10000));
        // After recreate, exactly one RevertFragment exists. A second one would mean the fragment
        // was added again on top of the restored one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RevertFragment).count());
    }

    @Test
    public void aRepliesPageWithoutListShowsEmpty() throws IOException {
        String other = StubClient.login(server, "13800000002").getToken();
        StubClient.post("api/v1/comment/create", "{\"infoId\":101,\"content\":\"老胡同真好\"}", other);
        JsonElement comment = StubClient.post("api/v1/comment/list", "{\"infoId\":101}", null).getAsJsonObject("data").getAsJsonArray("list").get(0);
        // This server answers with subComments whose totalCount is 0 and which has no list field.
        HttpServer http = AppDriver.answering("{\"subComments\":{\"totalCount\":0}}");
        // EXTRA_REVERT takes the comment as its JSON string, just as the stub server returned it.
        Activity thread = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RevertListActivity.class).putExtra(RevertListActivity.EXTRA_REVERT, comment.toString()));
        // The empty state is checked across the whole content view.
        assertTrue(AppDriver.shownEmpty(thread.findViewById(android.R.id.content)));
        http.stop(0);
    }
}
