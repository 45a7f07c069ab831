/*
 * Sends JSON POSTs to the stub server over plain HttpURLConnection, outside the app's own network
 * code, and checks the reply envelope. The login helpers chain two posts: they ask for a code,
 * read that code straight from the in-process server, and log in with it. loginApp then places the
 * result into AppConfig as the current user.
 */
package com.lorvorio.app;

import static org.junit.Assert.assertEquals;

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

/**
 * Talks to the stub server from the test, as another client would: sets up data (posts, logins)
 * and reads what the server holds.
 */
public class StubClient {

    /** POSTs a JSON body to the stub server (token may be null) and returns the reply (code, msg, data); fails unless its code is 200. */
    public static JsonObject post(String path, String json, String token) {
        try {
            // The base URL is read on every call, so posts reach the server the current test's
            // rule started.
            HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                // The token goes in a header named token and is left out entirely when null.
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // For an HTTP error status, getInputStream throws IOException, which becomes the
            // AssertionError below.
            try (InputStream in = c.getInputStream()) {
                JsonObject reply = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
                // The message names the path and the whole reply, so a failing step shows what the
                // server returned.
                assertEquals(path + ": " + reply, 200, reply.get("code").getAsInt());
                return reply;
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the server only (phone and its verification code), as another client; returns the user with its token. */
    public static UserBean login(StubServerRule server, String phone) {
        // The phone is joined into the JSON text without escaping, so it must contain no quote or
        // backslash.
        post("api/v1/login/getVrtifyCode", "{\"phone\":\"" + phone + "\",\"codeKey\":\"LOGIN\"}", null);
        // The code is taken from the server's own record for this phone and the LOGIN key, not
        // from any message, and only the data member becomes the UserBean.
        return new Gson().fromJson(post("api/v1/login/phone", "{\"phone\":\"" + phone + "\",\"verifyCode\":\""
                + server.get().codeFor(phone, "LOGIN") + "\"}", null).get("data"), UserBean.class);
    }

    /** Logs in as the user with this phone, and stores that user in the app as LoginDialog does (name from userName). */
    public static UserBean loginApp(StubServerRule server, String phone) {
        UserBean user = login(server, phone);
        // The name is copied from userName before storing, so the app sees the same user a real
        // login would give.
        user.setName(user.getUserName());
        AppConfig.setCurrentUser(user);
        return user;
    }
}
