/*
 * Drives the micro-news screen under Robolectric, always opening it with news id 101 in the
 * NEWS_ID extra, against the stub server held by the rule. The first test checks the parsed
 * article and that both tab pages fill with rows. The second swaps in a separate server whose
 * answer has no list, and expects the empty view. The third holds back the background parse until
 * the screen is destroyed. rows() is how the tests look into a page's list while it is still
 * loading.
 */
package com.lorvorio.app.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.ui.me.AboutActivity;
import com.lorvorio.app.ui.view.RecyclerFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The deprecated micro-news screen, opened by its intent: the sample article above a news list
 * loaded from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroNewsActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsArticleAndNewsList() {
        // The article text arrives only after the background parse, so the check polls for up to
        // 5000 ms instead of reading the view once.
        Activity micro = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MicroNewsActivity.class).putExtra("NEWS_ID", 101));
        // The HTML is parsed in the background and set when the parse is done.
        assertTrue(AppDriver.idleUntil(() -> ((TextView) micro.findViewById(R.id.content)).getText().toString().contains("羽泉"), 5000));
        ViewPager pager = micro.findViewById(R.id.view_pager);
        // Two tabs, two pages; the screen opens on the second, and the first comes with its tab.
        assertEquals(2, pager.getAdapter().getCount());
        // Index 1 is the second tab, so the screen opens there without any click.
        assertEquals(1, pager.getCurrentItem());
        // Page 1 must have rows before the tab switch, so a later failure on page 0 points at that
        // page and not at a slow load.
        assertTrue(AppDriver.idleUntil(() -> rows(pager, 1) > 0, 5000));
        // The click on the indicator's tab labelled 转发 changes the page at once; the next line
        // asserts it with no idle in between.
        AppDriver.withText(micro.findViewById(R.id.indicator), "转发").performClick();
        assertEquals(0, pager.getCurrentItem());
        // The article is taller than the screen; the list below it still gets the screen's height and shows rows.
        assertTrue(AppDriver.idleUntil(() -> rows(pager, 0) > 0, 5000));
    }

    /**
     * Returns 0 while the page's fragment has no list yet or the list has no adapter, so it is
     * safe to poll before the page exists. It counts laid-out child views, not adapter items, so a
     * list that holds data but got no height still counts 0.
     */
    static int rows(ViewPager pager, int page) {
        RecyclerView list = ((RecyclerFragment) ((TabFragmentAdapter) pager.getAdapter()).getItem(page)).getRecyclerView();
        return list == null || list.getAdapter() == null ? 0 : list.getChildCount();
    }

    @Test
    public void aPageWithoutListShowsEmpty() throws IOException {
        // This second server answers with a totalCount of 0 and no list field at all; it is
        // stopped at the end with no grace delay.
        HttpServer http = AppDriver.answering("{\"totalCount\":0}");
        Activity micro = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MicroNewsActivity.class).putExtra("NEWS_ID", 101));
        ViewPager pager = micro.findViewById(R.id.view_pager);
        // Page 1's fragment view must be in its empty state. It is read right after start, with no
        // wait.
        assertTrue(AppDriver.shownEmpty(((TabFragmentAdapter) pager.getAdapter()).getItem(1).getView()));
        http.stop(0);
    }

    @Test
    public void closingBeforeTheArticleIsShownIsSafe() {
        // The screen it was opened from stays open below it; the article's parse waits.
        AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        List<Runnable> parses = new ArrayList<>();
        // Every AsyncTask submitted from here on is only collected in the list, so the parse stays
        // pending until the test runs it by hand.
        ShadowPausedAsyncTask.overrideExecutor(parses::add);
        ActivityController<MicroNewsActivity> micro = Robolectric.buildActivity(MicroNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MicroNewsActivity.class).putExtra("NEWS_ID", 101)).setup();
        TextView article = micro.get().findViewById(R.id.content);
        // The screen goes through its full teardown before any parse has run.
        micro.pause().stop().destroy();
        // The parse ends after the screen is closed; its images are not loaded for it.
        parses.forEach(Runnable::run);
        // The TextView kept from the destroyed screen still receives the parsed text. The late
        // parse must complete without throwing.
        assertTrue(AppDriver.idleUntil(() -> article.getText().toString().contains("羽泉"), 5000));
    }
}
