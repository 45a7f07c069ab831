/*
 * Opens another user's page as a signed-in viewer and checks what it loads from the stub server:
 * the profile title and count, the tab lists and the follow state. list() reaches each tab's
 * RecyclerView through the pager adapter. AppDriver.idleUntil polls the looper because every load
 * is asynchronous. The second test swaps in a local HttpServer reply with no list, to check the
 * empty state after a refresh.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Another user's page shows the profile from user/queryUserInfo and fills its three tabs
 * from my/content (kinds 1-3, that user's id); the video tab is a grid; fans opens that user's
 * lists; follow goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Looks up the tab fragment by pager index through TabFragmentAdapter.getItem, so it relies on
     * every tab used here being a UserNewsListFragment.
     */
    static RecyclerView list(FragmentActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return ((UserNewsListFragment) ((TabFragmentAdapter) pager.getAdapter()).getItem(page)).getRecyclerView();
    }

    @Test
    public void showsProfileListsAndFollows() {
        // Keeps the viewer's token for the later server-side check of isAttention.
        UserBean viewer = StubClient.loginApp(server, "13800000002");
        FragmentActivity page = (FragmentActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("USER_ID", 1));

        TextView title = page.findViewById(R.id.title_content);
        // Waits for both the profile and the first tab, since they come from separate requests and
        // either may arrive first.
        assertTrue(AppDriver.idleUntil(() -> "东城小记者".contentEquals(title.getText())
                && list(page, 0).getAdapter().getItemCount() == 3, 5000));
        assertEquals("3", ((TextView) page.findViewById(R.id.news_count)).getText().toString());
        CheckBox follow = page.findViewById(R.id.attention);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.user_info_edit).getVisibility());

        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The video tab is read only after it has been made current, and its adapter count is
        // polled.
        RecyclerView videos = list(page, 2);
        assertTrue(AppDriver.idleUntil(() -> videos.getAdapter().getItemCount() == 2, 5000));
        assertTrue(videos.getAdapter() instanceof UserVideoAdapter);
        assertTrue(videos.getLayoutManager() instanceof GridLayoutManager);
        // An exact 1080x1920 measure and layout make the grid create its child views, so row 0 can
        // be read.
        videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 1080, 1920);
        // The like label joins the count with 赞, so an item with zero likes reads "0赞".
        assertEquals("0赞", ((TextView) videos.getChildAt(0).findViewById(R.id.like)).getText().toString());

        // Tapping fans starts FriendsActivity for user 1 at INDEX 1, rather than changing anything
        // inside this page.
        AppDriver.clickText(page, "粉丝");
        Intent fans = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendsActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(1, fans.getIntExtra("USER_ID", -1));
        assertEquals(1, fans.getIntExtra("INDEX", -1));

        follow.performClick();
        // Asks the server, not the checkbox, whether the follow was recorded; idleUntil retries
        // while the request is in flight.
        assertTrue(AppDriver.idleUntil(() -> StubClient.post("api/v1/user/queryUserInfo", "{\"userId\":1}", viewer.getToken())
                .getAsJsonObject("data").get("isAttention").getAsBoolean(), 5000));
        // The box must also end up checked, matching the server state.
        assertTrue(follow.isChecked());
    }

    @Test
    public void refreshShowsAPageWithoutListAsEmpty() throws IOException {
        StubClient.loginApp(server, "13800000002");
        FragmentActivity page = (FragmentActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("USER_ID", 1));
        assertTrue(AppDriver.idleUntil(() -> list(page, 0).getAdapter().getItemCount() == 3, 5000));
        View news = ((TabFragmentAdapter) ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter()).getItem(0).getView();
        // The local reply carries a totalCount but no list, which is the case under test.
        HttpServer http = AppDriver.answering("{\"totalCount\":0}");
        ((SwipeToLoadLayout) news.findViewById(R.id.recycler_view)).setRefreshing(true);
        // After a reply with no list, the adapter must be emptied rather than keep its three
        // earlier rows.
        assertTrue(AppDriver.shownEmpty(news));
        assertEquals(0, list(page, 0).getAdapter().getItemCount());
        http.stop(0);
    }
}
