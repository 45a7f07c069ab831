/*
 * Keeps the device's session user in memory and persists it as JSON in preferences under
 * SESSION_USER, reloading it lazily on the first read after a restart. The static helpers check
 * AppConfig first: when someone is logged in, that user's data is used, otherwise the session
 * user's fields are. showDialog is how a caller asks the person to log in.
 */
package com.lorvorio.app.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.google.gson.Gson;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.util.PrefsUtils;

/**
 * The session user of this device: the anonymous user from setup and anonymous login, with the
 * token sent when nobody is logged in. The logged-in user lives in AppConfig; login state, id and
 * phone are read from there.
 */
public class UserSession {
    private static final String SESSION_USER = "SESSION_USER";
    private static UserSession instance = new UserSession();

    /**
     * Null until the first getUser or setUser call. getUser fills it from preferences.
     */
    private UserBean user;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return instance;
    }

    /**
     * Never null: before any setUser this is an empty user.
     */
    public UserBean getUser() {
        if (user == null) {
            // When nothing is stored, fromJson gets a null string and Gson returns null, which
            // leads to the empty-user fallback below.
            user = new Gson().fromJson(PrefsUtils.getString(SESSION_USER, null), UserBean.class);
            if (user == null) {
                user = new UserBean();
            }
        }
        return user;
    }

    /**
     * Kept across restarts.
     */
    public void setUser(UserBean user) {
        this.user = user;
        // Passing null stores the JSON text "null". After a restart, getUser parses that back to
        // null and falls back to an empty user.
        PrefsUtils.putString(SESSION_USER, new Gson().toJson(user));
    }

    public static boolean isLogin() {
        return AppConfig.isLoggedIn();
    }

    /**
     * The logged-in user's id, or the session user's id when nobody is logged in.
     */
    public static int getCurrentUserId() {
        return isLogin() ? AppConfig.getCurrentUser().getId() : getInstance().getUser().getId();
    }

    public static boolean hasPhone() {
        return isLogin() && !TextUtils.isEmpty(AppConfig.getCurrentUser().getPhone());
    }

    /**
     * Opens the login dialog; callback.onLoginSuccess runs after a login.
     */
    public static void showDialog(Context context, LoginDialog.LoginCallback callback) {
        // context has to be a ContextThemeWrapper, such as an Activity, or the cast throws
        // ClassCastException.
        new LoginDialog().setListener(callback).showFromActivity((ContextThemeWrapper) context);
    }
}
