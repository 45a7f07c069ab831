package com.lorvorio.app.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
public class FeedSteps {

    /** POSTs a JSON body to the stub server with the token and returns the reply's JSON. */
    public static JsonObject post(StubServer server, String path, String token, String body) {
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
    public static UserBean signIn(StubServer server, String phone) {
        post(server, "api/v1/login/getVrtifyCode", null, "{\"phone\":\"" + phone + "\",\"codeKey\":\"LOGIN\"}");
        JsonObject reply = post(server, "api/v1/login/phone", null,
                "{\"phone\":\"" + phone + "\",\"verifyCode\":\"" + server.codeFor(phone, "LOGIN") + "\"}");
        assertEquals(200, reply.get("code").getAsInt());
        return new Gson().fromJson(reply.get("data"), UserBean.class);
    }

    /** Signs in on this device, as the login dialog leaves it. */
    public static UserBean signInApp(StubServer server, String phone) {
        UserBean user = signIn(server, phone);
        user.setName(user.getUserName());
        AppConfig.setCurrentUser(user);
        return user;
    }

    /** Opens the detail screen of a news item with the intent a row tap sends, and waits until it shows the item. */
    public static NewsActivity openNews(int id) {
        NewsActivity news = (NewsActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("NEWS_ID", id));
        assertTrue(AppDriver.idleUntil(() -> news.findViewById(R.id.nested_scroll_view).getVisibility() == View.VISIBLE, 10000));
        return news;
    }

    /** The view of the shown dialog fragment of that class, or null. */
    public static View dialogView(FragmentActivity activity, Class<? extends DialogFragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Signs in a new user (phone) whose hometown is Tianhe, Guangzhou, starts the main screen and
     * opens its hometown tab; returns the feed's list once it is filled (items 103, 107, 108 of
     * user 3).
     */
    public static RecyclerView openHometownFeed(StubServer server, String phone) {
        String token = signIn(server, phone).getToken();
        post(server, "api/v1/user/init", token, "{\"hometown\":\"广东省 广州市 天河区\",\"hometownCode\":\"440106\"}");
        signInApp(server, phone);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        withText(main.findViewById(R.id.navigation_main), "家乡").performClick();
        View page = main.findViewById(R.id.content);
        assertTrue(AppDriver.idleUntil(() -> {
            RecyclerView list = page.findViewById(R.id.swipe_target);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 10000));
        return page.findViewById(R.id.swipe_target);
    }

    /** The position of the news item with that id in a NewsAdapter list, or -1. */
    public static int indexOf(RecyclerView list, int newsId) {
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof NewsBean && ((NewsBean) adapter.getItem(i)).getId() == newsId) {
                return i;
            }
        }
        return -1;
    }

    /** Lays out a list so that its rows exist, and returns row i. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The first view under root whose text is text, or null. */
    public static View withText(View root, String text) {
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
