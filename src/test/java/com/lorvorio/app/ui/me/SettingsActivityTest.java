/*
 * Opens settings while logged out and walks its entries in order. The 4G autoplay switch starts
 * off, and turning it on sets FourGConfig. Account and privacy first shows LoginDialog and starts
 * nothing, then after a login starts its activity. Blacklist, version info and font size open
 * their targets. The screen is then finished and started again to prove that the switch state is
 * kept through FourGConfig.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.comm.FourGConfig;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.ui.dialog.TextSizeDialog;
import com.lorvorio.app.ui.main.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings keep the 4G autoplay switch (FourGConfig) and open their entries: account and
 * privacy behind login, blacklist, font size, version page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Returns null when no activity was started, so a check can tell "nothing opened" from a wrong
     * screen; each call consumes one recorded intent.
     */
    private static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void switchesAutoplayAndOpensEntries() {
        SettingsActivity.start(MeTestSupport.host());
        FragmentActivity settings = (FragmentActivity) AppDriver.followStarted();
        assertEquals("中", ((TextView) settings.findViewById(R.id.font_size)).getText().toString());
        Switch autoplay = settings.findViewById(R.id.switch_video_4g);
        assertFalse(autoplay.isChecked());
        autoplay.performClick();
        // The click alone must update FourGConfig; no save or back step follows.
        assertTrue(FourGConfig.is4GEnabled());

        AppDriver.clickText(settings, "帐号与隐私设置");
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("LoginDialog") instanceof LoginDialog);
        // Behind the login gate, showing the dialog must not also start an activity.
        assertEquals(null, next());
        ((LoginDialog) settings.getSupportFragmentManager().findFragmentByTag("LoginDialog")).dismiss();
        // Logs in while the same settings screen stays open, so the next click must see the new
        // login state without a restart.
        StubClient.loginApp(server, "13800000001");
        AppDriver.clickText(settings, "帐号与隐私设置");
        assertEquals(AccountAndPrivateActivity.class.getName(), next());

        AppDriver.clickText(settings, "黑名单");
        assertEquals(BlacklistActivity.class.getName(), next());
        AppDriver.clickText(settings, "版本信息");
        Intent version = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), version.getComponent().getClassName());
        // The version page is a WebActivity that gets its address in the URL extra.
        assertEquals("http://dev-cms.example/#/version", version.getStringExtra("URL"));
        AppDriver.clickText(settings, "字体大小");
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("TextSizeDialog") instanceof TextSizeDialog);

        settings.finish();
        SettingsActivity.start(MeTestSupport.host());
        Activity again = AppDriver.followStarted();
        // A fresh instance must read the saved value, so this checks that the setting persists and
        // not the old switch widget.
        assertTrue(((Switch) again.findViewById(R.id.switch_video_4g)).isChecked());
    }
}
