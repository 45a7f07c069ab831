package com.lorvorio.app;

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

    /** POSTs a JSON body to the stub server (token may be null) and returns the reply (code, msg, data). */
    public static JsonObject post(String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the server as the seeded user with this phone; returns the reply's user (with its token). */
    public static JsonObject login(StubServerRule server, String phone) {
        post("api/v1/login/getVrtifyCode", "{\"phone\":\"" + phone + "\",\"codeKey\":\"LOGIN\"}", null);
        return post("api/v1/login/phone", "{\"phone\":\"" + phone + "\",\"verifyCode\":\""
                + server.get().codeFor(phone, "LOGIN") + "\"}", null).getAsJsonObject("data");
    }

    /** Logs in as the seeded user with this phone, and stores that user in the app as LoginDialog does. */
    public static UserBean loginApp(StubServerRule server, String phone) {
        UserBean user = new Gson().fromJson(login(server, phone), UserBean.class);
        user.setName(user.getUserName());
        AppConfig.setCurrentUser(user);
        return user;
    }
}
