package com.lorvorio.app.ui.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StubServer;

/**
 * Test support for the Me screens: signs a user in at the stub server and keeps it as the app's
 * login dialog does (name from userName), makes other users act (follow, comment, ...) straight
 * at the server, and clicks rows and dialogs.
 */
public class MeTestSupport {

    /** Signs in with the phone's verification code and stores the user as the logged-in one. */
    public static UserBean login(StubServer server, String phone) {
        UserBean user = signIn(server, phone);
        user.setName(user.getUserName());
        AppConfig.setCurrentUser(user);
        return user;
    }

    /** Signs in at the server only, for a second user whose token the test uses itself. */
    public static UserBean signIn(StubServer server, String phone) {
        post("api/v1/login/getVrtifyCode", null, "{\"phone\":\"" + phone + "\",\"codeKey\":\"LOGIN\"}");
        JsonObject reply = post("api/v1/login/phone", null,
                "{\"phone\":\"" + phone + "\",\"verifyCode\":\"" + server.codeFor(phone, "LOGIN") + "\"}");
        return new Gson().fromJson(reply.get("data"), UserBean.class);
    }

    /** A plain activity to call the screens' start methods from, as the app's own screens do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Clicks the row that shows this text: the text's nearest clickable ancestor (or itself). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first TextView under view that shows this text, or null. */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the confirm button of the BaseDialogFragment that is shown. */
    public static void confirmDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_confirm) != null) {
                dialog.findViewById(R.id.dialog_confirm).performClick();
                return;
            }
        }
        throw new AssertionError("no confirm dialog is shown");
    }

    /** Posts a JSON body to the app's server with the token, and returns the reply. */
    public static JsonObject post(String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject reply = new Gson().fromJson(in, JsonObject.class);
                if (reply.get("code").getAsInt() != 200) {
                    throw new AssertionError(path + ": " + reply);
                }
                return reply;
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
