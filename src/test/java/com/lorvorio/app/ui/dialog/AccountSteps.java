package com.lorvorio.app.ui.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;

import java.util.function.BooleanSupplier;

/**
 * Steps the account jobs share: waiting for server replies, finding a shown dialog, tapping a row of
 * a list, picking a hometown in HometownDialog, and reading a user back from the stub server.
 */
public class AccountSteps {

    /** Idles the main looper until done holds (server replies arrive meanwhile); fails after 5 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        assertTrue("waited in vain for " + what, AppDriver.idleUntil(done, 5000));
    }

    /** The shown dialog fragment of this class, searched in the activity's and its fragments' managers. */
    public static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        T found = find(activity.getSupportFragmentManager(), cls);
        assertNotNull(cls.getSimpleName() + " is not shown", found);
        return found;
    }

    /** The dialog fragment of this class that is shown, or null. */
    public static <T extends DialogFragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return cls.cast(f);
            }
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), cls);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Taps (touch down and up) the row of the list that shows this text, as a finger does. */
    public static void tapRow(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && text.contentEquals(((TextView) row).getText())) {
                float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in the list");
    }

    /** Picks province, city, county and street by name in the shown HometownDialog (a street confirms). */
    public static void pickHometown(FragmentActivity activity, String province, String city, String county, String street) {
        View root = shown(activity, HometownDialog.class).getView();
        tapRow(root.findViewById(R.id.recycler_view1), province);
        tapRow(root.findViewById(R.id.recycler_view2), city);
        tapRow(root.findViewById(R.id.recycler_view3), county);
        tapRow(root.findViewById(R.id.recycler_view4), street);
    }

    /** The user as the stub server keeps it (user/queryUserInfo). */
    public static JsonObject userAtServer(int userId) {
        return StubClient.post("api/v1/user/queryUserInfo", "{\"userId\":" + userId + "}", null).getAsJsonObject("data");
    }
}
