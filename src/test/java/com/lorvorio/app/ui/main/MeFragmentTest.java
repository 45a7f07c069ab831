package com.lorvorio.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.plugin.StorageUtils;
import com.lorvorio.app.ui.me.MeTestSupport;
import com.lorvorio.app.ui.me.UserActivity;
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
 * Job 36: the Me tab shows the logged-in user's counters from user/getUserInfo and the cache size,
 * and the user row opens the user's own page.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsCountersAndCacheAndOpensOwnPage() throws IOException {
        UserBean me = MeTestSupport.login(server.get(), "13800000001");
        UserBean fan = MeTestSupport.signIn(server.get(), "13800000002");
        MeTestSupport.post("api/v1/user/attention", fan.getToken(), "{\"userId\":" + me.getId() + ",\"operation\":1}");
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin"))) {
            out.write(new byte[2048]);
        }

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.tab(main, "我的").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = MainActivityTest.shownPage(main).getView();
        TextView fans = page.findViewById(R.id.fans_count);
        assertTrue(AppDriver.idleUntil(() -> "1".contentEquals(fans.getText()), 5000));

        assertEquals(View.VISIBLE, page.findViewById(R.id.user_info_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.login_layout).getVisibility());
        assertEquals("东城小记者", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("已认证", ((TextView) page.findViewById(R.id.identity_state)).getText().toString());
        assertEquals("3", ((TextView) page.findViewById(R.id.publish_count)).getText().toString());
        long size = StorageUtils.getCacheSize(main);
        assertTrue(size >= 2048);
        assertEquals(FormatUtils.formatFileSize(main, size), ((TextView) page.findViewById(R.id.cache_txt)).getText().toString());

        page.findViewById(R.id.user_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(me.getId(), next.getIntExtra("USER_ID", -1));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
