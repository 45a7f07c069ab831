/*
 * Drives the hometown tab end to end against the stub server: it logs in as a seeded user, opens
 * the main screen, switches to the hometown tab, then reaches into the child NewsListFragment's
 * RecyclerView to find the hot-video row put in among the news. It then scrolls the outer list and
 * the strip's inner list so their view holders exist, checks which tile shows the more layout, and
 * clicks tiles to read the intents they start. The feed and the strip arrive asynchronously, so
 * every read is preceded by an idleUntil wait.
 */
package com.lorvorio.app.ui.main;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.news.HotVideoListActivity;
import com.lorvorio.app.ui.news.NewsAdapter;
import com.lorvorio.app.ui.news.NewsListFragment;
import com.lorvorio.app.ui.video.VideoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hometown page lists the user's hometown news with a strip of hot videos whose last
 * tile offers "more".
 */
@RunWith(RobolectricTestRunner.class)
public class HometownFragmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void hometownNewsWithHotVideoStrip() {
        // User 1's hometown (110101) has seed items, two of them with videos; 102 is from Shanghai.
        StubClient.loginApp(server, "13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.tab(main, "家乡").performClick();
        // The condition never holds, so this call only lets queued main-thread work run until its
        // limit of 50 before the page is read.
        idleUntil(() -> false, 50);
        HometownFragment hometown = (HometownFragment) MainActivityTest.shownPage(main);
        // The feed lives in a child fragment placed in the hometown page's R.id.content container,
        // not in the activity's own fragment manager.
        NewsListFragment list = (NewsListFragment) hometown.getChildFragmentManager().findFragmentById(R.id.content);
        RecyclerView rows = list.getRecyclerView();
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) rows.getAdapter();
        // The hometown news come first; the hot-video strip is then put in among them.
        assertTrue(idleUntil(() -> adapter.getItems().stream().anyMatch(n -> ((NewsBean) n).getType() == NewsAdapter.TYPE_HOT_VIDEO_LIST), 5000));
        // Stays -1 until a strip row is seen; the wait above proves at least one exists, so it
        // always ends as a valid position, and with several strips the last one wins.
        int strip = -1;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (((NewsBean) adapter.getItem(i)).getType() == NewsAdapter.TYPE_HOT_VIDEO_LIST) {
                strip = i;
            } else {
                // Every row that is not the strip must be hometown news, so seed item 102, from
                // another city, must have been filtered out.
                assertTrue(((NewsBean) adapter.getItem(i)).getId() != 102);
            }
        }
        // Two seeded items carry videos, so the strip holds exactly those two.
        assertEquals(2, ((NewsBean) adapter.getItem(strip)).getVideos().size());
        // Scrolling and idling make the outer list bind the strip row; without this,
        // findViewHolderForAdapterPosition could return null and the next lookup would throw.
        rows.scrollToPosition(strip);
        idleUntil(() -> false, 50);
        RecyclerView tiles = rows.findViewHolderForAdapterPosition(strip).itemView.findViewById(R.id.recycler_view);
        // Two video tiles, then the "more" tile.
        assertEquals(3, tiles.getAdapter().getItemCount());
        // Bringing the third tile into view makes holders for positions 0 and 2 exist together.
        tiles.scrollToPosition(2);
        idleUntil(() -> false, 50);
        View first = tiles.findViewHolderForAdapterPosition(0).itemView;
        View last = tiles.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.more_layout).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.more_layout).getVisibility());

        // getNextStartedActivity removes each intent as it is read, so the two clicks are checked
        // in the order they were made.
        last.findViewById(R.id.more).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotVideoListActivity.class.getName(), more.getComponent().getClassName());
        first.performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The player gets the first video's id under NEWS_ID; 0 is only the fallback for a missing
        // extra, which would fail the compare.
        assertEquals(((NewsBean) adapter.getItem(strip)).getVideos().get(0).getId(), video.getIntExtra("NEWS_ID", 0));
    }
}
