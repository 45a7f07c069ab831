/*
 * Runs the launcher activity through AppDriver, advances the main looper's clock past the splash
 * delay and follows the started intent to the next screen. passSplash pins the delay to exactly
 * 1000 ms: nothing has started at 999, and one millisecond later the splash is finishing. The two
 * tests differ only in whether a hometown was stored beforehand.
 */
package com.lorvorio.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.plugin.HometownStore;
import com.lorvorio.app.ui.me.GenderFragment;
import com.lorvorio.app.ui.me.SetupHometownActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The launcher's splash waits a second, then opens the first-run setup or, once a hometown is
 * stored, the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Activity passSplash() {
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        // peek leaves the queue intact, so followStarted below still finds the intent once it is
        // started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        return AppDriver.followStarted();
    }

    @Test
    public void withoutHometownOpensSetupAtGenderPage() {
        Activity next = passSplash();
        assertEquals(SetupHometownActivity.class, next.getClass());
        // The setup screen opens on the gender step, placed directly in the activity's content
        // view.
        assertTrue(((FragmentActivity) next).getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof GenderFragment);
    }

    @Test
    public void withHometownOpensMainAtHomeTab() {
        UserBean user = new UserBean();
        user.setHometown("杭州市西湖区");
        // Only the hometown text is set, and that is enough for the splash to go straight to the
        // main screen.
        HometownStore.saveHometown(user);
        Activity next = passSplash();
        assertEquals(MainActivity.class, next.getClass());
        assertTrue(MainActivityTest.shownPage(next) instanceof HomeFragment);
        // The home tab's RadioButton must also be checked, not just the home page shown.
        assertTrue(((RadioButton) MainActivityTest.tab(next, "首页")).isChecked());
    }
}
