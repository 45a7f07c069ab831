/*
 * Shares news 101 twice from its share panel and checks what reached WeChat. Each share opens the
 * panel and waits until it has fetched its link. It taps a target and expects the panel to close.
 * The share log lines are read through ShadowLog, and the server's share count must match the
 * number of shares.
 */
package com.lorvorio.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The share panel fetches the item's share link, then hands it to WeChat or Moments.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Every share is written to the log under the "ShareAction" tag, so this list grows by one per
     * share, in order.
     */
    private static List<String> shared() {
        return ShadowLog.getLogsForTag("ShareAction").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Opens the panel, waits for the link, taps the given target and checks that the panel has
     * closed.
     */
    private void share(NewsActivity news, int target) {
        news.findViewById(R.id.share_layout).performClick();
        View panel = AppDriver.dialog(news, ShareDialog.class).getView();
        // The panel is looked up by the tag "ShareDialog" to reach its share field.
        ShareDialog dialog = (ShareDialog) news.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        // The share's URL stays null until the server's reply arrives; tapping a target earlier
        // would share without a link.
        assertTrue(AppDriver.idleUntil(() -> dialog.share.getUrl() != null, 10000));
        panel.findViewById(target).performClick();
        assertNull(AppDriver.dialog(news, ShareDialog.class));
    }

    /**
     * Reads item 101's detail anonymously; its "share" field is the server's count of shares.
     */
    private int shareCount() {
        return StubClient.post("api/v1/info/getNewsDetailAndComment", "{\"infoId\":101}", null)
                .getAsJsonObject("data").get("share").getAsInt();
    }

    @Test
    public void sharesTheFetchedLink() {
        NewsActivity news = FeedSteps.openNews(101);
        String title = "东城区老胡同完成修缮，下月起对游客开放";
        // Only the prefix up to "code=" is fixed, so the log lines are checked with startsWith.
        String link = "http://localhost:" + server.get().getPort() + "/share/101?code=";

        share(news, R.id.we_chat);
        assertEquals(1, shared().size());
        assertTrue(shared().get(0), shared().get(0).startsWith("share to WEIXIN: " + title + " " + link));
        share(news, R.id.we_chat_friends);
        assertEquals(2, shared().size());
        assertTrue(shared().get(1), shared().get(1).startsWith("share to WEIXIN_CIRCLE: " + title + " " + link));
        // Two shares, one to each target, are expected to leave a count of 2 on the server.
        assertEquals(2, shareCount());
    }
}
