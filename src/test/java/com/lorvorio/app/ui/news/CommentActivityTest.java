/*
 * Posts a comment as one account, then, with the app signed in as another, opens the video player
 * for that item and follows its comment count into CommentActivity. The panel's list lives in
 * NewsCommentFragment inside a SwipeToLoadRecyclerView, and the checks wait until row 0 has a view
 * holder before reading it. The second test starts the panel directly with a NewsBean extra while
 * a local server answers without a list.
 */
package com.lorvorio.app.ui.news;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The comment button of the video player opens the comment panel over it, listing the
 * item's comments, with a reply box.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void videoCommentPanel() {
        String token = StubClient.login(server, "13800000002").getToken();
        // The comment is created through the stub server with the first account's token, not
        // through the app.
        StubClient.post("api/v1/comment/create", "{\"infoId\":109,\"content\":\"小时候的味道\"}", token);
        // Signs the app in as a different account, which is the one that views the player.
        StubClient.loginApp(server, "13800000003");
        Activity player = NewsActivityTest.openFromFeed(109);
        TextView count = player.findViewById(R.id.comment);
        // The count label reads 1 once the item's comment count has loaded.
        assertTrue(idleUntil(() -> "1".contentEquals(count.getText()), 5000));

        count.performClick();
        Activity panel = AppDriver.followStarted();
        assertTrue(panel instanceof CommentActivity);
        // The comment list comes from the fragment placed in the panel's layout under
        // comment_fragment.
        NewsCommentFragment comments = (NewsCommentFragment) ((FragmentActivity) panel).getSupportFragmentManager().findFragmentById(R.id.comment_fragment);
        View root = comments.getView();
        RecyclerView rows = ((SwipeToLoadRecyclerView) root.findViewById(R.id.recycler_view)).getRecyclerView();
        // Also waits for a bound view holder, because a count of one does not yet mean row 0 has
        // been laid out.
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null, 5000));
        // The title joins the count with 条评论.
        assertEquals("1条评论", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals("小时候的味道", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content)).getText().toString());

        // The panel's own reply box (the rows have reply buttons of the same id).
        View revert = ((ViewGroup) root).getChildAt(((ViewGroup) root).getChildCount() - 1);
        // The id check guards the assumption that the reply box is the root's last child.
        assertEquals(R.id.revert, revert.getId());
        revert.performClick();
        Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RevertDialogActivity.class.getName(), reply.getComponent().getClassName());
        // The reply screen must get the item id under NEWS_ID_KEY; 0 would mean the extra is
        // missing.
        assertEquals(109, reply.getIntExtra("NEWS_ID_KEY", 0));
    }

    @Test
    public void aCommentPageWithoutListShowsEmpty() throws IOException {
        NewsBean news = new NewsBean();
        news.setId(109);
        // Started before the panel opens, so the panel's first load already gets the reply with no
        // list.
        HttpServer http = AppDriver.answering("{\"totalCount\":0}");
        Activity panel = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra(CommentActivity.EXTRA_NEWS_KEY, news));
        assertTrue(AppDriver.shownEmpty(panel.findViewById(R.id.comment_fragment)));
        http.stop(0);
    }
}
