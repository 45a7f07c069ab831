/*
 * Reads settings from system properties and keeps the logged-in user as one JSON string under a
 * single SharedPreferences key. getCurrentUser parses that string only when it differs from the
 * last one seen, so repeated calls reuse the same object, and isLoggedIn is true whenever a user
 * parses. setCurrentUser updates the cached object and the stored JSON together.
 */
package com.lorvorio.app.comm;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.util.PrefsUtils;

/**
 * App settings: the server, the environment, and the logged-in user, kept in SharedPreferences as
 * JSON.
 */
public class AppConfig {
    private static final String KEY_CURRENT_USER = "current_user";
    /**
     * The user parsed from userJson; edits to it last until another user is stored. Requests read
     * it on their own threads, so the two change together, under the class lock.
     */
    private static UserBean currentUser;
    private static String userJson;

    /**
     * The API server, from the app.base.url setting; it ends with '/'.
     */
    public static String getBaseUrl() {
        // The default applies only when the property is unset.
        return System.getProperty("app.base.url", "http://localhost:8080/");
    }

    /**
     * True only when the app.test.env setting is true.
     */
    public static boolean isTestEnv() {
        return Boolean.getBoolean("app.test.env");
    }

    public static String getChannel() {
        return "official";
    }

    public static boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public static synchronized UserBean getCurrentUser() {
        // Reading preferences on every call lets a change written elsewhere, such as by
        // clearCurrentUser, show up on the next call.
        String json = PrefsUtils.getString(KEY_CURRENT_USER, null);
        if (!TextUtils.equals(json, userJson)) {
            userJson = json;
            // Gson turns a null string into a null object, so after a clear the cached user
            // becomes null.
            currentUser = new Gson().fromJson(json, UserBean.class);
        }
        return currentUser;
    }

    public static synchronized void setCurrentUser(UserBean user) {
        currentUser = user;
        // Storing the same JSON that is cached keeps the next getCurrentUser from parsing it
        // again.
        userJson = new Gson().toJson(user);
        PrefsUtils.putString(KEY_CURRENT_USER, userJson);
    }

    public static void clearCurrentUser() {
        // Only the stored value changes here. The next getCurrentUser sees that it differs and
        // drops the cached user.
        PrefsUtils.putString(KEY_CURRENT_USER, null);
    }
}
