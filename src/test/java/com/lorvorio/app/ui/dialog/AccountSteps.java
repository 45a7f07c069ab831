/*
 * Holds static UI steps shared by the account and dialog tests, all run on Robolectric's main
 * looper. Most steps find a view, click or touch it, then idle the looper so posted work and
 * fragment transactions settle before the next step. Each lookup throws an AssertionError naming
 * what it could not find, so a failing step says what was missing. waitFor and AppDriver.idleUntil
 * let stub-server replies arrive while the looper idles. The steps chain in a fixed order, for
 * example mainAt before pageView, or shown before pickHometown.
 */
package com.lorvorio.app.ui.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.ui.main.HometownFragment;
import com.lorvorio.app.ui.main.MainActivity;
import com.lorvorio.app.ui.main.MeFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Steps the account jobs share: waiting for server replies, finding a shown dialog, tapping a row of
 * a list, picking a hometown in HometownDialog, and reading a user back from the stub server.
 */
public class AccountSteps {

    /** The main screen, started as the launcher would once setup is done, showing the tab with this label. */
    public static FragmentActivity mainAt(String label) {
        // setup() runs create, start and resume, so the bottom bar's children exist before the
        // loop reads their labels.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.navigation_main);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // contentEquals compares the label with the CharSequence that getText returns,
            // whatever its concrete type.
            if (label.contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
                // Idles so the tab's fragment is attached and has a view before pageView or
                // hometownNews looks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return main;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /** The view of the main screen's page (or other fragment) of this class. */
    public static View pageView(FragmentActivity activity, Class<? extends Fragment> cls) {
        // Walks only the activity's top-level fragments, not child managers; the first instance of
        // the class that has a view wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The news list the hometown tab shows, checked to sit in the tab's own container. */
    public static Fragment hometownNews(FragmentActivity main) {
        // findFirst().get() throws NoSuchElementException when no HometownFragment is attached, so
        // mainAt("家乡") has to come first.
        Fragment hometown = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HometownFragment).findFirst().get();
        Fragment news = hometown.getChildFragmentManager().findFragmentById(R.id.content);
        // The news fragment's root view must be a direct child of the hometown's content
        // container, or this assertSame fails.
        assertSame(hometown.getView().findViewById(R.id.content), news.getView().getParent());
        return news;
    }

    /** Me tab -> settings -> "帐号与隐私设置", as a logged-in user goes there. */
    public static ActivityController<? extends Activity> openAccountAndPrivacy() {
        FragmentActivity main = mainAt("我的");
        pageView(main, MeFragment.class).findViewById(R.id.settings).performClick();
        // followStarted creates the settings screen that the Me tab started, and clickText taps
        // the account-and-privacy entry on it.
        AppDriver.clickText(AppDriver.followStarted(), "帐号与隐私设置");
        // Returns the controller rather than the activity, so callers can drive that screen's
        // lifecycle further.
        return AppDriver.followStartedController();
    }

    /** Types into the view with this id below root. */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Idles the main looper until done holds (server replies arrive meanwhile); fails after 5 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        // The label is folded into the failure message; the limit is 5 s of idled looper time.
        assertTrue("waited in vain for " + what, AppDriver.idleUntil(done, 5000));
    }

    /** The shown dialog fragment of this class, searched in the activity's and its fragments' managers. */
    public static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> cls) {
        // AppDriver.dialog returns null when no such dialog is shown, and that case is turned into
        // an assertion with the class name.
        T found = AppDriver.dialog(activity, cls);
        assertNotNull(cls.getSimpleName() + " is not shown", found);
        return found;
    }

    /** The view of the shown dialog fragment that shows this text (e.g. its title). */
    public static View shownWithText(FragmentActivity activity, String text) {
        // Idles first so that a dialog whose show was just committed is attached before the
        // fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only dialog fragments with a view are searched, and the first whose view contains
            // the text is returned.
            if (f instanceof DialogFragment && f.getView() != null && AppDriver.withText(f.getView(), text) != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** Taps (touch down and up) the row of the list that shows this text, as a finger does. */
    public static void tapRow(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches only rows that are TextViews themselves; a row with the text nested inside a
            // layout is not found.
            if (row instanceof TextView && text.contentEquals(((TextView) row).getText())) {
                // The tap point is the row's centre in the list's coordinates, e.g. a row at left
                // 0, width 300, top 100, height 50 gives (150, 125).
                float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                // The events go to the list, not the row, so the list's own touch handling sees
                // them; down and up share one time, making a tap rather than a long press.
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
                // Idles so that whatever the tap fills in, such as the next level's list, is ready
                // for the following tapRow.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in the list");
    }

    /** Picks province, city, county and street by name in the shown HometownDialog, as a user does (a street confirms). */
    public static void pickHometown(FragmentActivity activity, String province, String city, String county, String street) {
        View root = shown(activity, HometownDialog.class).getView();
        if (root.findViewById(R.id.recycler_view1).getVisibility() != View.VISIBLE) {
            root.findViewById(R.id.home1).performClick(); // a restored hometown shows the deeper levels: back to the provinces
        }
        // The order matters: each level's tap fills the next list, and tapping a street confirms
        // the dialog.
        tapRow(root.findViewById(R.id.recycler_view1), province);
        tapRow(root.findViewById(R.id.recycler_view2), city);
        tapRow(root.findViewById(R.id.recycler_view3), county);
        tapRow(root.findViewById(R.id.recycler_view4), street);
    }

    /** The user as the stub server keeps it (user/queryUserInfo). */
    public static JsonObject userAtServer(int userId) {
        // Sent with a null token; returns the reply's "data" object.
        return StubClient.post("api/v1/user/queryUserInfo", "{\"userId\":" + userId + "}", null).getAsJsonObject("data");
    }
}
