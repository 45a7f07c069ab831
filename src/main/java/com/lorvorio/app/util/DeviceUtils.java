/*
 * Static helpers that show or hide the soft keyboard for a view, estimate the keyboard's height
 * from the window's visible frame, and read the device's id from system settings.
 */
package com.lorvorio.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DeviceUtils {

    public static void showKeyboard(View view) {
        // Focus comes first, since showSoftInput acts on the view that holds input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view attached to the window can close the
        // keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The height the soft keyboard covers now; while it is hidden, a usual keyboard height of 250 dp.
     */
    public static int getKeyboardHeight(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // The covered strip is the decor view's height minus the bottom of the visible frame. For
        // example, a 2000 px root with a visible bottom at 1200 gives 800. Zero or less means the
        // keyboard is hidden, which selects the fallback.
        int height = root.getHeight() - visible.bottom;
        return height > 0 ? height : DensityUtils.dpToPx(250, activity);
    }

    /**
     * The device's id; Android no longer gives apps the IMEI, so this is ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        // From Android 8 on, ANDROID_ID differs per app signing key and per user, so two apps on
        // one device read different values.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
