/*
 * Holds the main-screen tests and two helpers the other tests in this package share: tab finds a
 * bottom-bar item by its label and shownPage finds the pager page the user currently sees. click
 * combines them, idling the main looper between the click and the lookup so the page switch has
 * finished. backTwiceExits swaps in a SecurityManager so the app's exit call surfaces as an
 * exception instead of stopping the test JVM, and puts the old one back afterwards.
 */
package com.lorvorio.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/**
 * The main screen: the bottom bar switches the four pages, and back twice ends the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** The bottom bar's item with this label. */
    static View tab(Activity activity, String label) {
        ViewGroup bar = activity.findViewById(R.id.navigation_main);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every child of the bar is cast to TextView; contentEquals compares the label with
            // the text whatever CharSequence type the text has.
            if (label.contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                return bar.getChildAt(i);
            }
        }
        // Failing here keeps a renamed label from turning into a null click further on.
        throw new AssertionError("no tab " + label);
    }

    /** The page of the main pager that is shown to the user. */
    static Fragment shownPage(Activity activity) {
        View pager = activity.findViewById(R.id.view_pager);
        for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbouring pages attached too, so a page counts only if its view
            // sits directly in the pager and its user-visible hint is set.
            if (page.getView() != null && page.getView().getParent() == pager && page.getUserVisibleHint()) {
                return page;
            }
        }
        // Null when no page qualifies; callers test the result with instanceof, which is then
        // simply false.
        return null;
    }

    private static Fragment click(Activity activity, String label) {
        tab(activity, label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shownPage(activity);
    }

    @Test
    public void bottomTabsSwitchPages() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownPage(main) instanceof HomeFragment);
        assertTrue(click(main, "家乡") instanceof HometownFragment);
        assertTrue(click(main, "视频") instanceof VideoListFragment);
        assertTrue(click(main, "我的") instanceof MeFragment);
        assertTrue(click(main, "首页") instanceof HomeFragment);
    }

    @Test
    public void backTwiceExits() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only shows the toast and leaves the activity running.
        assertEquals("再点一次退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, including the one for putting the previous
            // manager back in finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit before the JVM ends and carries the exit status
                // in the message.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second back did not try to exit.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run under the original manager whether or not the
            // exit happened.
            System.setSecurityManager(before);
        }
        // The activity was finished before the exit call, since the exception ended everything
        // after it.
        assertTrue(main.isFinishing());
    }
}
