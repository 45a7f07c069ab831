/*
 * Signs in, opens news item 102, and goes through the share dialog's humming entry to
 * ForwardActivity, where it types a message and sends it. It then asks the stub server for
 * my/forward to check that the newest forward carries the item and the message.
 */
package com.lorvorio.app.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.ui.dialog.ShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The share panel's "转发" forwards the item with my words to my own feed.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void forwardsWithMyWords() {
        String me = StubClient.loginApp(server, "13800000003").getToken();
        NewsActivity news = FeedSteps.openNews(102);
        news.findViewById(R.id.forward).performClick();
        AppDriver.dialog(news, ShareDialog.class).getView().findViewById(R.id.humming).performClick();

        ForwardActivity forward = (ForwardActivity) AppDriver.followStarted();
        // The share bean built from item 102 is expected to hold user id 2.
        assertEquals(2, forward.shareBean.getUserId());
        ((EditText) forward.findViewById(R.id.edit)).setText("凌晨四点见");
        AppDriver.withText(forward.getWindow().getDecorView(), "转发").performClick();
        // The activity finishes after a successful forward, which the toast checked next confirms.
        assertTrue(AppDriver.idleUntil(forward::isFinishing, 10000));
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());

        // Element 0 is read, so the new forward is expected first in the list.
        JsonObject mine = StubClient.post("api/v1/my/forward", "{\"pageNo\":1,\"pageSize\":20}", me)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(102, mine.get("id").getAsInt());
        assertEquals("凌晨四点见", mine.get("forwardContent").getAsString());
        assertTrue(mine.get("isForwarded").getAsBoolean());
    }
}
