/*
 * Covers the home page against the stub server. The tests build MainActivity, find the home page
 * through MainActivityTest.shownPage, and wait for the ViewPager's adapter, which arrives with the
 * server's tabs. Lists are driven by tapping tab labels, by scrolling, and by the drag helper,
 * which sends real touch events to a SwipeToLoadRecyclerView to pull it to refresh. Extra items
 * are posted through StubClient with an anonymous or logged-in token before or during a test,
 * which changes what the next load returns.
 */
package com.lorvorio.app.ui.main;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.LoginBean;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.ui.news.NewsAdapter;
import com.lorvorio.app.ui.news.NewsListFragment;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page shows the server's tabs and search hints, one news list per tab, and the list pages on
 * load more and starts over on pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** A finger drag of dy pixels over the view, from its middle. */
    static void drag(View view, float dy) {
        // All events share the down time t, and each later event carries its own event time.
        long t = SystemClock.uptimeMillis();
        // Starts half a drag above the centre so that the gesture is centred, e.g. height 800 and
        // dy 400 goes from y 200 to y 600.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f - dy / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10 each, 10 ms apart; with dy 400 each step is 40 px.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The finger lifts at t + 120 ms, at the end point of the drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void tabsShowNewsAndPageThroughIt() {
        // 15 more posts: the 推荐 tab then holds 25 items, a full page of 20 and 5 more.
        String token = StubClient.post("api/v1/login/anonymous", "{}", null).getAsJsonObject("data").get("token").getAsString();
        // Posts 15 items with type 8 under one anonymous token, before the main screen loads its
        // first page.
        for (int i = 1; i <= 15; i++) {
            StubClient.post("api/v1/info/issue", "{\"title\":\"帖子" + i + "\",\"type\":8}", token);
        }
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = MainActivityTest.shownPage(main).getView();
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertTrue(idleUntil(() -> pager.getAdapter() != null, 5000));
        // The stub server is expected to provide six tabs.
        assertEquals(6, pager.getAdapter().getCount());
        // The search box cycles through the server's hints every 3 s.
        TextView hint = home.findViewById(R.id.title_content);
        assertEquals("家乡美食", hint.getText().toString());
        // Advancing the looper clock by 3 s lets the hint rotation run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("春季出游", hint.getText().toString());

        AppDriver.withText(home.findViewById(R.id.indicator), "推荐").performClick();
        // 推荐 is the second tab, at index 1.
        assertEquals(1, pager.getCurrentItem());
        NewsListFragment list = (NewsListFragment) ((TabFragmentAdapter) pager.getAdapter()).getItem(1);
        RecyclerView rows = list.getRecyclerView();
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) rows.getAdapter();
        // Page 1 (20) comes in; page 2 (5 more) loads only once the list is scrolled to its end.
        assertTrue(idleUntil(() -> adapter.getItems().size() == 20, 5000));
        // idleUntil returns false when the condition never holds, so this proves no second page
        // loads during 500 ms without scrolling.
        assertFalse(idleUntil(() -> adapter.getItems().size() > 20, 500));
        // The pinned seed item leads, and the rows show the titles.
        assertEquals(101, ((NewsBean) adapter.getItem(0)).getId());
        assertTrue(AppDriver.withText(rows, ((NewsBean) adapter.getItem(1)).getTitle()) != null);
        // Scrolls by half a screen at a time until the list cannot go further down, which triggers
        // load more.
        while (rows.canScrollVertically(1)) {
            rows.scrollBy(0, rows.getHeight() / 2);
        }
        assertTrue(idleUntil(() -> adapter.getItems().size() == 25, 5000));
        // All 25 ids are distinct, so the second page repeats none of the first.
        assertEquals(25, adapter.getItems().stream().map(n -> ((NewsBean) n).getId()).distinct().count());
        // Scrolls back to the top, since the pull-to-refresh drag below needs the list at its
        // start.
        while (rows.canScrollVertically(-1)) {
            rows.scrollBy(0, -rows.getHeight() / 2);
        }

        // Pulling down starts again from page 1, which now begins with a newer post.
        StubClient.post("api/v1/info/issue", "{\"title\":\"新帖\",\"type\":8}", token);
        SwipeToLoadRecyclerView swipe = list.getView().findViewById(R.id.recycler_view);
        // A 400 px downward drag, as a finger pulling down.
        drag(swipe, 400);
        // The refresh must have started as soon as the drag ends, before the looper is idled.
        assertTrue(swipe.isRefreshing());
        assertTrue(idleUntil(() -> adapter.getItems().size() == 20 && !swipe.isRefreshing(), 5000));
        // Index 1, because the pinned item 101 stays at index 0 and the new post comes right after
        // it.
        assertEquals("新帖", ((NewsBean) adapter.getItem(1)).getTitle());
    }

    @Test
    public void firstTabStaysSelectedWhenTabsAreRebuilt() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = MainActivityTest.shownPage(main).getView();
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertTrue(idleUntil(() -> pager.getAdapter() != null, 5000));
        // 关注 is the first tab, at index 0.
        AppDriver.withText(home.findViewById(R.id.indicator), "关注").performClick();
        assertEquals(0, pager.getCurrentItem());
        // A login builds the tabs again; the user stays on the first one.
        PagerAdapter before = pager.getAdapter();
        // Posting a login event makes the home page rebuild its tabs, detected below by a new
        // adapter instance.
        EventBusPoster.postLogin(new LoginBean());
        assertTrue(idleUntil(() -> pager.getAdapter() != before, 5000));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void rowsWithoutVideoOrImagesShow() {
        // A video post with no video, and picture items that come with no image list at all.
        String token = StubClient.post("api/v1/login/anonymous", "{}", null).getAsJsonObject("data").get("token").getAsString();
        // Type 4 is posted with no video, and the row must still render its title.
        StubClient.post("api/v1/info/issue", "{\"title\":\"无视频\",\"type\":4}", token);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = MainActivityTest.shownPage(main).getView();
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertTrue(idleUntil(() -> pager.getAdapter() != null, 5000));
        AppDriver.withText(home.findViewById(R.id.indicator), "推荐").performClick();
        RecyclerView rows = ((NewsListFragment) ((TabFragmentAdapter) pager.getAdapter()).getItem(1)).getRecyclerView();
        assertTrue(idleUntil(() -> AppDriver.withText(rows, "无视频") != null, 5000));
        // Beans with only a type and title, and no image list at all, are inserted at position 1
        // for each picture type.
        for (int type : new int[]{NewsAdapter.TYPE_IMAGE, NewsAdapter.TYPE_MULTI_IMAGE}) {
            NewsBean bare = new NewsBean();
            bare.setType(type);
            bare.setTitle("无图" + type);
            ((NewsAdapter) rows.getAdapter()).insertItem(1, bare);
            assertTrue(idleUntil(() -> AppDriver.withText(rows, "无图" + type) != null, 5000));
        }
    }

    @Test
    public void followingTabEmptiesWhenNoOneIsFollowedAnyMore() {
        // Logs the app in as this stub user, so the following tab has someone to follow.
        StubClient.loginApp(server, "13900000014");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = MainActivityTest.shownPage(main).getView();
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertTrue(idleUntil(() -> pager.getAdapter() != null, 5000));
        String me = AppConfig.getCurrentUser().getToken();
        // Operation 1 follows user 3 on the server before the list is refreshed.
        StubClient.post("api/v1/user/attention", "{\"userId\":3,\"operation\":1}", me);
        AppDriver.withText(home.findViewById(R.id.indicator), "关注").performClick();
        NewsListFragment list = (NewsListFragment) ((TabFragmentAdapter) pager.getAdapter()).getItem(0);
        SwipeToLoadRecyclerView swipe = list.getView().findViewById(R.id.recycler_view);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getRecyclerView().getAdapter();
        // Pulls to refresh so the following feed loads and is not empty while user 3 is followed.
        drag(swipe, 400);
        assertTrue(idleUntil(() -> adapter.getItems().size() > 0 && !swipe.isRefreshing(), 5000));
        // Unfollowed, the author's news goes from the feed at the next pull to refresh.
        StubClient.post("api/v1/user/attention", "{\"userId\":3,\"operation\":2}", me);
        // Operation 2 has just unfollowed user 3, so this refresh must come back empty.
        drag(swipe, 400);
        assertTrue(idleUntil(() -> adapter.getItems().isEmpty() && !swipe.isRefreshing(), 5000));
        // An empty following feed shows its default layout in place of rows.
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.attention_default_layout).getVisibility());
    }
}
