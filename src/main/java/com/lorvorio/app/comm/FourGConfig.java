/*
 * Stores one boolean in preferences. is4GEnabled reads it with false as the default, and
 * set4GEnabled overwrites it.
 */
package com.lorvorio.app.comm;

import com.lorvorio.app.util.PrefsUtils;

/**
 * Whether videos may play over mobile data without asking; off until the user turns it on.
 */
public class FourGConfig {
    private static final String KEY_4G_ENABLED = "4g_enabled";

    public static boolean is4GEnabled() {
        return PrefsUtils.getBoolean(KEY_4G_ENABLED, false);
    }

    public static void set4GEnabled(boolean enabled) {
        PrefsUtils.putBoolean(KEY_4G_ENABLED, enabled);
    }
}
