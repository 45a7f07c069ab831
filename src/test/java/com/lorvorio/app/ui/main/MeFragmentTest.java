/*
 * Checks what the Me tab shows and where its entries lead. The first test logs one seeded user
 * into the app, has a second user follow them through the stub API, writes a 2048-byte file into
 * the cache directory, then waits for the fans counter before checking the other fields. The
 * second test also puts a file in the recorded-video directory, clears the cache through its
 * confirm dialog and checks that both files' bytes are gone. opened clicks an entry, checks the
 * activity it started and returns the intent so callers can read its extras.
 */
package com.lorvorio.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.plugin.StorageUtils;
import com.lorvorio.app.ui.me.MeTestSupport;
import com.lorvorio.app.ui.me.AboutActivity;
import com.lorvorio.app.ui.me.FeedbackActivity;
import com.lorvorio.app.ui.me.FriendsActivity;
import com.lorvorio.app.ui.me.MessageActivity;
import com.lorvorio.app.ui.me.MyAttentionActivity;
import com.lorvorio.app.ui.me.SettingsActivity;
import com.lorvorio.app.ui.me.UserActivity;
import com.lorvorio.app.ui.me.UserContentActivity;
import com.lorvorio.app.ui.me.UserLikeListActivity;
import com.lorvorio.app.util.FormatUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The Me tab: the logged-in user's counters from user/getUserInfo and the cache size; the
 * user row opens the user's own page. Clearing the cache (recorded videos too, as its dialog
 * says) and showing the size again. Its web entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsCountersAndCacheAndOpensEntries() throws IOException {
        UserBean me = StubClient.loginApp(server, "13800000001");
        // The fan only needs a token for the follow call; the page shows the counters of the user
        // logged into the app.
        UserBean fan = StubClient.login(server, "13800000002");
        // Operation 1 makes the fan follow me, which is why the fans counter must read 1.
        StubClient.post("api/v1/user/attention", "{\"userId\":" + me.getId() + ",\"operation\":1}", fan.getToken());
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin"))) {
            // 2048 zero bytes, so the cache size measured afterwards is at least that much.
            out.write(new byte[2048]);
        }

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.tab(main, "我的").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = MainActivityTest.shownPage(main).getView();
        TextView fans = page.findViewById(R.id.fans_count);
        // The counters arrive from the server after the page shows, so the fans value is the
        // signal that the user info has been applied.
        assertTrue(AppDriver.idleUntil(() -> "1".contentEquals(fans.getText()), 5000));

        assertEquals(View.VISIBLE, page.findViewById(R.id.user_info_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.login_layout).getVisibility());
        assertEquals("东城小记者", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("已认证", ((TextView) page.findViewById(R.id.identity_state)).getText().toString());
        // The name, the verified state and the publish count of 3 come from the stub server's seed
        // data for this user.
        assertEquals("3", ((TextView) page.findViewById(R.id.publish_count)).getText().toString());
        long size = StorageUtils.getCacheSize(main);
        assertTrue(size >= 2048);
        // The expected label is built with the same formatter over the same measured size, so
        // format details are not restated here.
        assertEquals(FormatUtils.formatFileSize(main, size), ((TextView) page.findViewById(R.id.cache_txt)).getText().toString());

        // The user row opens the user's own page by id; the -1 default would fail the compare if
        // the extra were missing.
        assertEquals(me.getId(), opened(page, R.id.user_layout, UserActivity.class).getIntExtra("USER_ID", -1));
        // FriendsActivity serves both entries: INDEX 1 from fans, 0 from the attention counter.
        assertEquals(1, opened(page, R.id.fans, FriendsActivity.class).getIntExtra("INDEX", -1));
        assertEquals(0, opened(page, R.id.attention, FriendsActivity.class).getIntExtra("INDEX", -1));
        assertEquals(3, opened(page, R.id.history, UserLikeListActivity.class).getIntExtra("TYPE", -1));
        assertEquals(5, opened(page, R.id.my_publish, UserContentActivity.class).getIntExtra(UserContentActivity.KIND_ID_KEY, -1));
        opened(page, R.id.message, MessageActivity.class);
        opened(page, R.id.feedback, FeedbackActivity.class);
        opened(page, R.id.settings, SettingsActivity.class);
        opened(page, R.id.about, AboutActivity.class);
    }

    /** Clicks the entry and returns the intent it started, which must name the screen. */
    private static Intent opened(View page, int entry, Class<?> screen) {
        page.findViewById(entry).performClick();
        // Each read removes the intent, so successive calls see successive clicks; if the click
        // started nothing this is null and the next line throws.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void clearsCacheAndOpensWebEntry() throws IOException {
        File video = new File(StorageUtils.getVideoDir(RuntimeEnvironment.getApplication()), "recorded.mp4");
        for (File file : new File[]{new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin"), video}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[2048]);
            }
        }
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Confirmed before anything else, so the confirmDialog call after the cache click acts on
        // the clear-cache dialog.
        MeTestSupport.confirmDialog(); // the first-run agreement notice
        MainActivityTest.tab(main, "我的").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = MainActivityTest.shownPage(main).getView();
        TextView cache = page.findViewById(R.id.cache_txt);
        assertEquals(FormatUtils.formatFileSize(main, StorageUtils.getCacheSize(main)), cache.getText().toString());
        // Both 2048-byte files were written before the page measured, so the total is at least
        // 4096.
        assertTrue(StorageUtils.getCacheSize(main) >= 4096);

        page.findViewById(R.id.cache).performClick();
        MeTestSupport.confirmDialog();
        assertFalse(video.exists());
        // After the clear the size is exactly 0, and the same TextView read earlier now shows it
        // formatted.
        assertEquals(0, StorageUtils.getCacheSize(main));
        assertEquals(FormatUtils.formatFileSize(main, 0), cache.getText().toString());

        opened(page, R.id.my_attention, MyAttentionActivity.class);
        Intent web = opened(page, R.id.me_ad, WebActivity.class);
        // The web entry hands its page address to WebActivity under the URL extra.
        assertEquals("http://dev-cms.example/#/TERM_BONUS", web.getStringExtra("URL"));
    }
}
