/*
 * Drives the app under Robolectric against the stub server: it clicks the fourth child of the main
 * navigation bar, waits for the grid of short videos, taps a tile and checks the swiping player
 * that opens at that position. Around some taps the tests hold the monitor of server.get(), so
 * requests made inside the block are answered only after it ends. This lets a test act on pages
 * whose details have not arrived yet. The helpers fragment, grid and tile find the live views, and
 * playing reads the player's log lines, so play state is checked through ShadowLog and not through
 * a player object.
 */
package com.lorvorio.app.ui.video;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.ui.main.MainActivity;
import com.lorvorio.app.ui.main.VideoListFragment;
import com.lorvorio.app.ui.news.HotVideoListActivity;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The video tab's grid of short videos opens the swiping player at the tapped video, and
 * the hot-video list shows the hometown's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own rule.
     * server.get() is also the object whose monitor the tests lock.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Returns the first top-level fragment of the support manager that has the given type and
     * already has a view, or null if there is none. Fragments nested inside other fragments are
     * not searched, and an activity that is not a FragmentActivity fails the cast with
     * ClassCastException.
     */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * The recycler_view id names the SwipeToLoadRecyclerView wrapper. The tests need the
     * RecyclerView inside it for adapter counts and view holders.
     */
    private static RecyclerView grid(View root) {
        return ((SwipeToLoadRecyclerView) root.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    @Test
    public void gridOpensPlayerAtTappedVideo() {
        StubClient.loginApp(server, "13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.navigation_main);
        bar.getChildAt(3).performClick();
        // The condition is never true, so the call serves as a fixed 50 ms idle that gives the
        // tab's fragment time to attach before it is looked up.
        idleUntil(() -> false, 50);
        RecyclerView tiles = grid(fragment(main, VideoListFragment.class).getView());
        // The two short videos (108, 109), newest first.
        assertTrue(idleUntil(() -> tiles.getAdapter().getItemCount() == 2 && tiles.findViewHolderForAdapterPosition(1) != null, 5000));
        assertEquals("胡同里的冰糖葫芦", ((TextView) tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText().toString());
        // Both tiles are in view, so the next page is asked for; it is empty and the tiles stay shown.
        View empty = fragment(main, VideoListFragment.class).getView().findViewById(R.id.empty);
        // The check expects the empty view never to show, so it spends the whole 1.5 s budget. A
        // shorter budget could miss an empty view that appears late.
        assertFalse(idleUntil(() -> empty.getVisibility() == View.VISIBLE, 1500));

        ViewPager2 pager;
        VideoPageFragment page;
        // While the server holds its answers, a tap on the page asks again for its detail.
        synchronized (server.get()) {
            tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
            Activity videos = AppDriver.followStarted();
            pager = videos.findViewById(R.id.view_pager);
            // Both grid videos become pager pages. The pager starts at 1, the adapter position of
            // the tapped tile, not at 0.
            assertEquals(2, pager.getAdapter().getItemCount());
            assertEquals(1, pager.getCurrentItem());
            page = fragment(videos, VideoPageFragment.class);
            assertEquals(1, page.getType());
            // The detail request is still held, so the like tap finds no loaded detail and the
            // page answers with the failure toast.
            page.getView().findViewById(R.id.like).performClick();
            assertEquals("初始化数据失败，请重试", ShadowToast.getTextOfLatestToast());
        }
        // Once the synchronized block has ended the server answers, and the author name and
        // content fill in from the detail.
        TextView name = page.getView().findViewById(R.id.name);
        assertTrue(idleUntil(() -> "东城小记者".contentEquals(name.getText()), 5000));
        assertEquals("胡同里的冰糖葫芦", ((TextView) page.getView().findViewById(R.id.content)).getText().toString());

        // The hot-video list: the short videos of the user's hometown.
        Activity hot = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HotVideoListActivity.class));
        // The hot-list grid is searched from the activity's content view rather than through a
        // fragment.
        RecyclerView hotTiles = grid(hot.findViewById(android.R.id.content));
        assertTrue(idleUntil(() -> hotTiles.getAdapter().getItemCount() == 1 && hotTiles.findViewHolderForAdapterPosition(0) != null, 5000));
        // The hot list's single video must also be the first video VideoManager holds, with id
        // 109.
        assertEquals(109, VideoManager.getInstance().getVideo(0).getId());
    }

    /** Opens the video tab's grid and gives its tile at index. */
    private View tile(int index) {
        // Each call builds a new MainActivity, so a second call starts from a fresh screen. The
        // tile is scrolled into view because findViewHolderForAdapterPosition gives null for rows
        // that are not laid out.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.navigation_main)).getChildAt(3).performClick();
        idleUntil(() -> false, 50);
        RecyclerView tiles = grid(fragment(main, VideoListFragment.class).getView());
        assertTrue(idleUntil(() -> tiles.getAdapter().getItemCount() > index, 5000));
        tiles.scrollToPosition(index);
        assertTrue(idleUntil(() -> tiles.findViewHolderForAdapterPosition(index) != null, 5000));
        return tiles.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * True once any log line under the PlayerView tag starts with "playing: ", then the title,
     * then " at ". ShadowLog keeps lines until it is reset, so a line logged earlier in the test
     * still counts.
     */
    private static boolean playing(String title) {
        return ShadowLog.getLogsForTag("PlayerView").stream().anyMatch(l -> l.msg.startsWith("playing: " + title + " at "));
    }

    @Test
    public void onlyTheSelectedPagePlays() {
        StubClient.loginApp(server, "13800000001");
        View tile = tile(1);
        // Swiped from the tapped video to the one before it while the details are on their way.
        synchronized (server.get()) {
            tile.performClick();
            ViewPager2 pager = AppDriver.followStarted().findViewById(R.id.view_pager);
            pager.setCurrentItem(0, false);
            // The short idle lets the page change settle while the monitor is still held.
            idleUntil(() -> false, 50);
        }
        assertTrue(idleUntil(() -> playing("一分钟看完广州塔夜景"), 5000));
        // The fixed half-second wait gives the tapped page time to log a play, so the next
        // assertion shows that it never started.
        idleUntil(() -> false, 500);
        assertFalse(playing("胡同里的冰糖葫芦"));

        // Turned (the screen is made again): its page plays again.
        tile(1).performClick();
        // The controller is taken, not just the activity, so the screen can be recreated.
        ActivityController<? extends Activity> videos = AppDriver.followStartedController();
        assertTrue(idleUntil(() -> playing("胡同里的冰糖葫芦"), 5000));
        // Clears the play line just logged, so only a play after the recreation can satisfy the
        // next wait.
        ShadowLog.reset();
        videos.recreate();
        assertTrue(idleUntil(() -> playing("胡同里的冰糖葫芦"), 5000));
    }

    @Test
    public void laterVideosGetPages() {
        // The 40 posts join the two short videos the first test saw, for 42 in all.
        String token = StubClient.loginApp(server, "13800000001").getToken();
        for (int i = 1; i <= 40; i++) {
            StubClient.post("api/v1/info/issueVideo", "{\"title\":\"视频" + i + "\",\"url\":\"http://localhost/v" + i + ".mp4\"}", token);
        }
        // 42 videos, 40 a page: near the end of the first page the next is loaded.
        tile(36).performClick();
        ViewPager2 pager = AppDriver.followStarted().findViewById(R.id.view_pager);
        // The pager is filled from the first page only, so it has 40 items although 42 exist. The
        // wait then requires the list manager to reach all 42.
        assertEquals(40, pager.getAdapter().getItemCount());
        assertTrue(idleUntil(() -> VideoListManager.getInstance().getVideoCount() == 42, 5000));
        // Moving to 37 and then to 41, the last index of 42, checks that the pages added after
        // loading can be reached.
        pager.setCurrentItem(37, false);
        pager.setCurrentItem(41, false);
        idleUntil(() -> false, 50);
        assertEquals(41, pager.getCurrentItem());
    }
}
