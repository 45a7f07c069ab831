/*
 * Helpers the feed tests call to reach a screen in a known, loaded state. Each opener starts an
 * activity, then polls the looper with AppDriver.idleUntil until its content has arrived;
 * assertTrue fails the test if that times out. indexOf and row work on a filled NewsAdapter list:
 * one finds an item by id, the other forces layout so the item's row view exists.
 */
package com.lorvorio.app.ui.news;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps shared by the feed tests: opening a news item or the hometown feed, and finding rows in a
 * list (the stub server is reached through StubClient).
 */
public class FeedSteps {

    /** Opens the detail screen of a news item with the intent a row tap sends, and waits until it shows the item. */
    public static NewsActivity openNews(int id) {
        NewsActivity news = (NewsActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("NEWS_ID", id));
        // The scroll view turning visible is the sign that the item has loaded; the wait allows up
        // to 10 seconds.
        assertTrue(AppDriver.idleUntil(() -> news.findViewById(R.id.nested_scroll_view).getVisibility() == View.VISIBLE, 10000));
        return news;
    }

    /**
     * Signs in a new user (phone) whose hometown is Tianhe, Guangzhou, starts the main screen and
     * opens its hometown tab; returns the feed's list once it is filled (items 103, 107, 108 of
     * user 3).
     */
    public static RecyclerView openHometownFeed(StubServerRule server, String phone) {
        String token = StubClient.login(server, phone).getToken();
        // The hometown is stored through user/init with the first token before loginApp signs the
        // app in, so the main screen starts with a hometown set.
        StubClient.post("api/v1/user/init", "{\"hometown\":\"广东省 广州市 天河区\",\"hometownCode\":\"440106\"}", token);
        StubClient.loginApp(server, phone);
        // setup() runs create, start and resume, so the navigation bar exists for the tab tap that
        // follows.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.withText(main.findViewById(R.id.navigation_main), "家乡").performClick();
        View page = main.findViewById(R.id.content);
        // The list is looked up again on each poll because the tab's view may not exist yet.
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
            // Items that are not NewsBean are skipped, and the first matching id wins.
            if (adapter.getItem(i) instanceof NewsBean && ((NewsBean) adapter.getItem(i)).getId() == newsId) {
                return i;
            }
        }
        return -1;
    }

    /** Lays out a list so that its rows exist, and returns row i. */
    public static View row(RecyclerView list, int i) {
        // A height limit of AT_MOST 20000 lets the list grow to fit many rows, so the wanted
        // position gets laid out; a position beyond that has no view holder, and the call below
        // then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
