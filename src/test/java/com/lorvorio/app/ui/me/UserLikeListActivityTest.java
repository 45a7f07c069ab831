/*
 * Seeds one account with favourites, a comment, a like and a viewed item through the stub server,
 * then opens the four-tab records screen and checks each tab's count. count() returns -1 while a
 * tab's fragment has no view, so the polls wait until every tab is built. In edit mode, delete
 * removes only the ticked rows of the favourites tab and clear removes the rest; each is confirmed
 * by dialog and checked again through my/favorite. The second test empties favourites on the
 * server, refreshes, then forces a reply with no list to check the empty view.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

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

import java.io.IOException;

/**
 * Favourites, comments, likes and history (my/favorite|comment|like|history); in edit mode
 * a selected row is deleted (my/remove kind 19) and the rest cleared (info/clear kind 19).
 */
@RunWith(RobolectricTestRunner.class)
public class UserLikeListActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * A tab whose fragment has not yet created its view yields null rather than throwing.
     */
    static RecyclerView list(UserLikeListActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        View root = ((TabFragmentAdapter) pager.getAdapter()).getItem(page).getView();
        return root == null ? null : (RecyclerView) root.findViewById(R.id.swipe_target);
    }

    static int count(UserLikeListActivity activity, int page) {
        RecyclerView list = list(activity, page);
        // -1 marks a tab that is not built yet, distinct from a built tab that shows zero rows.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void listsRecordsDeletesAndClears() {
        UserBean me = StubClient.loginApp(server, "13800000001");
        // Three favourites, one comment, one like and one detail fetch give the tab counts 3, 1, 1
        // and 1 checked below.
        for (int id : new int[]{102, 103, 105}) {
            StubClient.post("api/v1/info/favoriteNews", "{\"infoId\":" + id + "}", me.getToken());
        }
        StubClient.post("api/v1/comment/create", "{\"infoId\":107,\"content\":\"好看\"}", me.getToken());
        StubClient.post("api/v1/info/likeNews", "{\"infoId\":108}", me.getToken());
        // Fetching the item's detail while signed in is what fills the history tab, which is
        // expected to hold one row.
        StubClient.post("api/v1/info/getNewsDetailAndComment", "{\"infoId\":104}", me.getToken());

        UserLikeListActivity.start(MeTestSupport.host(), 0);
        UserLikeListActivity page = (UserLikeListActivity) AppDriver.followStarted();
        assertTrue(AppDriver.idleUntil(() -> count(page, 0) == 3 && count(page, 1) == 1 && count(page, 2) == 1 && count(page, 3) == 1, 5000));

        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The first comment row must show the text posted above.
        RecyclerView comments = list(page, 1);
        FriendsActivityTest.layout(comments);
        assertNotNull(AppDriver.withText(comments.getChildAt(0), "好看"));
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(0);

        TextView edit = page.findViewById(R.id.title_right);
        edit.performClick();
        // Edit mode renames the title button 取消; after the delete it must read 编辑 again, showing
        // that edit mode was left.
        assertEquals("取消", edit.getText().toString());
        View favourites = ((TabFragmentAdapter) ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter()).getItem(0).getView();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.edit_layout).getVisibility());
        RecyclerView list = list(page, 0);
        FriendsActivityTest.layout(list);
        // Row 1 is ticked and unticked again, so only row 0 goes.
        list.getChildAt(1).findViewById(R.id.edit).performClick();
        list.getChildAt(1).findViewById(R.id.edit).performClick();
        list.getChildAt(0).findViewById(R.id.edit).performClick();
        // With one row ticked, 3 - 1 = 2 rows are expected both in the tab and from my/favorite.
        favourites.findViewById(R.id.edit_layout).findViewById(R.id.delete).performClick();
        MeTestSupport.confirmDialog();
        assertTrue(AppDriver.idleUntil(() -> count(page, 0) == 2, 5000));
        assertEquals("编辑", edit.getText().toString());
        assertEquals(2, StubClient.post("api/v1/my/favorite", "{\"pageNo\":1,\"pageSize\":20}", me.getToken())
                .getAsJsonObject("data").getAsJsonArray("list").size());

        // Re-enters edit mode, since the delete left it; clear needs no ticked rows.
        edit.performClick();
        favourites.findViewById(R.id.edit_layout).findViewById(R.id.clear).performClick();
        MeTestSupport.confirmDialog();
        assertTrue(AppDriver.idleUntil(() -> count(page, 0) == 0, 5000));
        // Both remaining favourites must be gone from the server as well.
        assertEquals(0, StubClient.post("api/v1/my/favorite", "{\"pageNo\":1,\"pageSize\":20}", me.getToken())
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void refreshShowsNoFavouritesOnceNoneAreLeft() throws IOException {
        UserBean me = StubClient.loginApp(server, "13800000001");
        StubClient.post("api/v1/info/favoriteNews", "{\"infoId\":102}", me.getToken());
        UserLikeListActivity.start(MeTestSupport.host(), 0);
        UserLikeListActivity page = (UserLikeListActivity) AppDriver.followStarted();
        assertTrue(AppDriver.idleUntil(() -> count(page, 0) == 1, 5000));
        View favourites = ((TabFragmentAdapter) ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter()).getItem(0).getView();
        SwipeToLoadLayout swipe = favourites.findViewById(R.id.recycler_view);

        // Removes the favourite behind the screen's back, so only a refresh can show it.
        StubClient.post("api/v1/info/unfavoriteNews", "{\"infoId\":102}", me.getToken());
        swipe.setRefreshing(true);
        assertTrue(AppDriver.idleUntil(() -> count(page, 0) == 0, 5000));
        // The first refresh emptied the list from a normal reply; this second one gets totalCount
        // but no list, to check that this path also shows the empty view.
        HttpServer http = AppDriver.answering("{\"totalCount\":0}");
        swipe.setRefreshing(true);
        assertTrue(AppDriver.shownEmpty(favourites));
        http.stop(0);
    }
}
