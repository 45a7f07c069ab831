/*
 * Posts replies from the reply screen and checks them through the stub server's comment endpoints.
 * The first test comments on item 101 with forward ticked; it expects the comment, a forward with
 * the same text and the detail's list reloaded. The second builds a parent comment with one reply
 * through StubClient, then answers that reply from the replies list. It checks the parent and
 * target user carried in the intent extras. The third replies on item 110, which has no author.
 */
package com.lorvorio.app.ui.news;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reply box of a news item posts a comment, forwards the same text when ticked, and
 * the item's comment list reloads with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RevertDialogActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void commentAndForward() {
        // The app session is signed in; its token is used later to read this user's forwards.
        UserBean me = StubClient.loginApp(server, "13800000002");
        Activity news = NewsActivityTest.openFromFeed(101);
        View scroll = news.findViewById(R.id.nested_scroll_view);
        assertTrue(idleUntil(() -> scroll.getVisibility() == View.VISIBLE, 5000));
        RecyclerView comments = news.findViewById(R.id.list_2);
        // Item 101 starts with no comments in this test.
        assertEquals(0, comments.getAdapter().getItemCount());

        news.findViewById(R.id.revert).performClick();
        Activity reply = AppDriver.followStarted();
        assertTrue(reply instanceof RevertDialogActivity);
        ((EditText) reply.findViewById(R.id.content)).setText("说得好");
        ((CheckBox) reply.findViewById(R.id.forward)).setChecked(true);
        reply.findViewById(R.id.publish).performClick();
        // The reply screen finishes after publishing, so the test waits for isFinishing.
        assertTrue(idleUntil(reply::isFinishing, 5000));

        // The server holds the comment and the forward.
        JsonArray stored = StubClient.post("api/v1/comment/list", "{\"infoId\":101}", null).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, stored.size());
        assertEquals("说得好", stored.get(0).getAsJsonObject().get("content").getAsString());
        // The forward can land after the reply screen closes, so its count is polled.
        assertTrue(idleUntil(() -> StubClient.post("api/v1/my/forward", "{}", me.getToken()).getAsJsonObject("data").get("totalCount").getAsInt() == 1, 5000));
        JsonObject forward = StubClient.post("api/v1/my/forward", "{}", me.getToken()).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("说得好", forward.get("forwardContent").getAsString());

        // The news screen reloads its comments.
        assertTrue(idleUntil(() -> comments.getAdapter().getItemCount() == 1 && comments.findViewHolderForAdapterPosition(0) != null, 5000));
        // The row shows the posted text, so it is the new comment and not a placeholder.
        assertEquals("说得好", ((TextView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void replyFromTheRepliesList() {
        // Two accounts get tokens through the stub client: one posts the parent comment and the
        // other replies under it.
        String author2 = StubClient.login(server, "13800000002").getToken();
        String author3 = StubClient.login(server, "13800000003").getToken();
        StubClient.post("api/v1/comment/create", "{\"infoId\":101,\"content\":\"第一条\"}", author2);
        int parent = StubClient.post("api/v1/comment/list", "{\"infoId\":101}", null).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("commentId").getAsInt();
        // parentId makes this a reply to the comment read above.
        StubClient.post("api/v1/comment/create", "{\"infoId\":101,\"content\":\"楼上说得对\",\"parentId\":" + parent + "}", author3);
        // The app is signed in as a third account, which is not either author.
        StubClient.loginApp(server, "13800000001");
        Activity news = NewsActivityTest.openFromFeed(101);
        RecyclerView comments = news.findViewById(R.id.list_2);
        // The top-level list counts one, because replies are not top-level rows.
        assertTrue(idleUntil(() -> comments.getAdapter().getItemCount() == 1 && comments.findViewHolderForAdapterPosition(0) != null, 5000));

        // "1 回复" opens the replies; the reply's own button answers user 3 under the same parent.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.revert).performClick();
        Activity replies = AppDriver.followStarted();
        RecyclerView rows = ((com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView) replies.findViewById(R.id.recycler_view)).getRecyclerView();
        // The replies list holds two rows: the parent at 0 and the reply at 1. The test waits
        // until row 1 has a view holder.
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null, 5000));
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.revert).performClick();
        Activity reply = AppDriver.followStarted();
        // The extras carry the target user, 3 (the account that wrote the reply), and the parent
        // id. This shows the answer goes under the same parent, not under the reply.
        assertEquals(3, reply.getIntent().getIntExtra("TO_USER_ID_KEY", 0));
        assertEquals(parent, reply.getIntent().getIntExtra("PARENT_ID_KEY", 0));
        ((EditText) reply.findViewById(R.id.content)).setText("同意");
        reply.findViewById(R.id.publish).performClick();
        assertTrue(idleUntil(reply::isFinishing, 5000));
        // comment/sub returns replies under data.subComments.list. The new answer is second, after
        // the earlier reply.
        JsonArray sub = StubClient.post("api/v1/comment/sub", "{\"parentId\":" + parent + "}", null).getAsJsonObject("data")
                .getAsJsonObject("subComments").getAsJsonArray("list");
        assertEquals(2, sub.size());
        assertEquals("同意", sub.get(1).getAsJsonObject().get("content").getAsString());
    }

    /** News 110 has no author (its author block is hidden); its reply box still posts a comment. */
    @Test
    public void replyToNewsWithoutAuthor() {
        StubClient.loginApp(server, "13800000002");
        // openNews waits for the detail screen. Its revert button still opens the reply screen
        // even though item 110 has no author.
        FeedSteps.openNews(110).findViewById(R.id.revert).performClick();
        Activity reply = AppDriver.followStarted();
        ((EditText) reply.findViewById(R.id.content)).setText("关注一下");
        reply.findViewById(R.id.publish).performClick();
        assertTrue(idleUntil(reply::isFinishing, 5000));
        JsonArray stored = StubClient.post("api/v1/comment/list", "{\"infoId\":110}", null).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals("关注一下", stored.get(0).getAsJsonObject().get("content").getAsString());
    }
}
