package com.lorvorio.app.ui.news;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StubServer;

/**
 * Steps shared by the feed tests: talking to the stub server as another client does (seeding
 * comments, reading a user's lists), signing in, and finding rows in a list.
 */
class FeedSteps {

    /** POSTs a JSON body to the stub server with the token and returns the reply's JSON. */
    static JsonObject post(StubServer server, String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in by phone and code against the server and returns the user with its token. */
    static UserBean signIn(StubServer server, String phone) {
        post(server, "api/v1/login/getVrtifyCode", null, "{\"phone\":\"" + phone + "\",\"codeKey\":\"LOGIN\"}");
        JsonObject reply = post(server, "api/v1/login/phone", null,
                "{\"phone\":\"" + phone + "\",\"verifyCode\":\"" + server.codeFor(phone, "LOGIN") + "\"}");
        assertEquals(200, reply.get("code").getAsInt());
        return new Gson().fromJson(reply.get("data"), UserBean.class);
    }

    /** Signs in on this device, as the login dialog leaves it. */
    static UserBean signInApp(StubServer server, String phone) {
        UserBean user = signIn(server, phone);
        user.setName(user.getUserName());
        AppConfig.setCurrentUser(user);
        return user;
    }

    /** Lays out a list so that its rows exist, and returns row i. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The first view under root whose text is text, or null. */
    static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
