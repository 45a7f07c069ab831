/*
 * Stores the user's hometown string in preferences and reports whether a non-empty one is saved.
 */
package com.lorvorio.app.plugin;

import android.text.TextUtils;

import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.util.PrefsUtils;

/**
 * The hometown chosen on this device, kept across restarts. Its presence marks setup as done.
 */
public class HometownStore {
    private static final String HOMETOWN = "HOMETOWN";

    public static void saveHometown(UserBean user) {
        PrefsUtils.putString(HOMETOWN, user.getHometown());
    }

    public static boolean hasHometown() {
        // Null and empty both count as not set, so saving an empty hometown leaves setup
        // unfinished.
        return !TextUtils.isEmpty(PrefsUtils.getString(HOMETOWN, null));
    }
}
