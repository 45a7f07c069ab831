/*
 * Checks both ways of dropping a feed item against the stub server. A logged-in user's hometown
 * feed is opened. A "not interested" choice on row 107 removes that row and reloads the feed,
 * checked by a toast and by asking the server. Then news 103 is opened and reported through its
 * menu, and the reported item must leave the feed on the main screen and on the server.
 */
package com.lorvorio.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.ui.news.FeedSteps;
import com.lorvorio.app.ui.news.NewsActivity;
import com.lorvorio.app.ui.news.NewsAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * "Not interested" from a feed row, and a report from a news item's menu; the server
 * takes both and the feed drops the items.
 */
@RunWith(RobolectricTestRunner.class)
public class DislikeDialogTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Asks the server for page 1 of tab 10002 with the user's token and looks for the id field,
     * followed by a comma, in the reply's JSON text.
     */
    private boolean inServerFeed(String token, int id) {
        JsonObject feed = StubClient.post("api/v1/node/getListDataFromTab", "{\"tabId\":10002,\"pageNo\":1,\"pageSize\":20}", token);
        return feed.toString().contains("\"id\":" + id + ",");
    }

    @Test
    public void dislikeAndReportDropTheItems() {
        // The phone number picks the stub user to log in; the helper returns the hometown feed's
        // list.
        RecyclerView list = FeedSteps.openHometownFeed(server, "13900000027");
        String me = AppConfig.getCurrentUser().getToken();
        FragmentActivity main = (FragmentActivity) list.getContext();
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();

        // Holds the bean now shown for 103, so the wait below can tell a reloaded bean from the
        // old one.
        Object shown = adapter.getItem(FeedSteps.indexOf(list, 103));
        // The delete control sits on row 107 itself, and clicking it opens a DislikeDialog for
        // that row.
        FeedSteps.row(list, FeedSteps.indexOf(list, 107)).findViewById(R.id.user_delete).performClick();
        // item_1 is taken as the "not interested" choice; its result is shown by the toast checked
        // below.
        AppDriver.dialog(main, DislikeDialog.class).getView().findViewById(R.id.item_1).performClick();
        // The row goes at once; then the feed is loaded again from the server, with its hot-video row.
        assertTrue(AppDriver.idleUntil(() -> FeedSteps.indexOf(list, 107) < 0 && FeedSteps.indexOf(list, 103) >= 0
                && adapter.getItem(FeedSteps.indexOf(list, 103)) != shown && adapter.getItemCount() == 3, 10000));
        // The toast is read only after the wait, because it is shown once the server has taken the
        // choice.
        assertEquals("操作成功，将减少此类推荐", ShadowToast.getTextOfLatestToast());
        assertFalse(inServerFeed(me, 107));

        // Opening the item starts NewsActivity; its content view turns visible once the detail has
        // loaded.
        FeedSteps.row(list, FeedSteps.indexOf(list, 103)).performClick();
        NewsActivity news = (NewsActivity) AppDriver.followStarted();
        assertTrue(AppDriver.idleUntil(() -> news.findViewById(R.id.nested_scroll_view).getVisibility() == View.VISIBLE, 10000));
        news.findViewById(R.id.title_right).performClick();
        // The menu's report entry opens the same DislikeDialog class, this time with report
        // options.
        AppDriver.dialog(news, NewsMenuDialog.class).getView().findViewById(R.id.report).performClick();
        View report = AppDriver.dialog(news, DislikeDialog.class).getView();
        // item_4 opens the report detail layout, and item_5 then sends the report.
        report.findViewById(R.id.item_4).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.report_layout).getVisibility());
        report.findViewById(R.id.item_5).performClick();
        assertTrue(AppDriver.idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The feed list on the main screen, now behind NewsActivity, must still drop 103 once the
        // report succeeds.
        assertTrue(AppDriver.idleUntil(() -> FeedSteps.indexOf(list, 103) < 0, 10000));
        assertFalse(inServerFeed(me, 103));
        // The report dialog has to be gone once the report went through.
        assertNull(AppDriver.dialog(news, DislikeDialog.class));
    }
}
