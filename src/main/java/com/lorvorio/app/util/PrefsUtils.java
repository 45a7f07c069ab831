/*
 * Reads and writes typed values in one private SharedPreferences file named PREF_NAME, cached in a
 * static field. The file is opened on first use through the BaseApplication instance, unless
 * initPrefs has already set the cache from a given context. Each put writes a single key and
 * commits it synchronously. Each get returns the caller's default when the key is absent.
 */
package com.lorvorio.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvorio.app.comm.base.BaseApplication;

import java.util.Set;

public class PrefsUtils {
    private static SharedPreferences prefs;
    public static final String PREF_NAME = "com.lorvorio.app";

    /**
     * The BaseApplication instance must exist by the first call that reaches this without
     * initPrefs having run.
     */
    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = initPrefs(BaseApplication.getInstance());
        }

        return prefs;
    }

    /**
     * Overwrites the cache on every call, so later reads and writes go through the most recent
     * context's preferences.
     */
    public static SharedPreferences initPrefs(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    public static void putFloat(String name, float value) {
        // commit blocks until the value is written. Its success flag is discarded here and in the
        // other put methods.
        getPrefs().edit().putFloat(name, value).commit();
    }

    public static void putInt(String name, int value) {
        getPrefs().edit().putInt(name, value).commit();
    }

    public static void putLong(String name, long value) {
        getPrefs().edit().putLong(name, value).commit();
    }

    public static void putString(String name, String value) {
        getPrefs().edit().putString(name, value).commit();
    }

    public static void putStringSet(String name, Set<String> value) {
        getPrefs().edit().putStringSet(name, value).commit();
    }

    public static void putBoolean(String name, boolean value) {
        getPrefs().edit().putBoolean(name, value).commit();
    }

    /**
     * Reading a key that was stored under a different type throws ClassCastException rather than
     * returning the default.
     */
    public static float getFloat(String name, float defaultValue) {
        return getPrefs().getFloat(name, defaultValue);
    }

    public static int getInt(String name, int defaultValue) {
        return getPrefs().getInt(name, defaultValue);
    }

    public static long getLong(String name, long defaultValue) {
        return getPrefs().getLong(name, defaultValue);
    }

    public static String getString(String name, String defaultValue) {
        return getPrefs().getString(name, defaultValue);
    }

    public static Set<String> getStringSet(String name, Set<String> defaultValue) {
        return getPrefs().getStringSet(name, defaultValue);
    }

    public static boolean getBoolean(String name, boolean defaultValue) {
        return getPrefs().getBoolean(name, defaultValue);
    }
}
