/*
 * Exercises the edit mode of the user content screen against the stub server for two kinds: in
 * kind 4 one ticked row is deleted, and kind 5 is cleared entirely. Each UI step is followed by a
 * poll on the adapter count and then a direct my/content query through serverCount, so both the
 * list and the stored data are checked. The second test removes all content behind the screen's
 * back, then refreshes to see the list emptied.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My content (my/content kind 4) deletes a selected row (my/remove kind 17); my works
 * (kind 5) clears all (info/clear kind 22).
 */
@RunWith(RobolectricTestRunner.class)
public class UserContentActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Asks for page 1 of kind 4 with up to 20 rows, which is enough because the account starts
     * with three.
     */
    private int serverCount(UserBean me) {
        return StubClient.post("api/v1/my/content", "{\"pageNo\":1,\"pageSize\":20,\"contentKind\":4}", me.getToken())
                .getAsJsonObject("data").getAsJsonArray("list").size();
    }

    @Test
    public void deletesSelectedContentAndClearsWorks() {
        UserBean me = StubClient.loginApp(server, "13800000001");

        // The kind passed to start selects which list loads; MeTestSupport.host() is the activity
        // that starts it.
        UserContentActivity.start(MeTestSupport.host(), 4);
        UserContentActivity content = (UserContentActivity) AppDriver.followStarted();
        RecyclerView list = content.findViewById(R.id.swipe_target);
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        // The title's right button switches to edit mode, which shows the edit bar checked next.
        content.findViewById(R.id.title_right).performClick();
        View edit = content.findViewById(R.id.edit_layout);
        assertEquals(View.VISIBLE, edit.getVisibility());
        // Lays the list out so that getChildAt(0) returns a bound row.
        FriendsActivityTest.layout(list);
        list.getChildAt(0).findViewById(R.id.edit).performClick();
        edit.findViewById(R.id.delete).performClick();
        // Accepts the confirmation that delete shows; the count is polled only after that.
        MeTestSupport.confirmDialog();
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        // A finished delete also leaves edit mode, which hides the bar.
        assertEquals(View.GONE, edit.getVisibility());
        // 3 - 1 = 2 on the server too, so the removal reached my/remove and not just the adapter.
        assertEquals(2, serverCount(me));

        UserContentActivity.start(MeTestSupport.host(), 5);
        UserContentActivity works = (UserContentActivity) AppDriver.followStarted();
        RecyclerView worksList = works.findViewById(R.id.swipe_target);
        assertTrue(AppDriver.idleUntil(() -> worksList.getAdapter().getItemCount() == 2, 5000));
        works.findViewById(R.id.title_right).performClick();
        // Clear needs no ticked rows; it empties the whole kind 5 list.
        works.findViewById(R.id.edit_layout).findViewById(R.id.clear).performClick();
        MeTestSupport.confirmDialog();
        assertTrue(AppDriver.idleUntil(() -> worksList.getAdapter().getItemCount() == 0, 5000));
        // serverCount asks for kind 4, which had 2 rows; the expected 0 means clearing the works
        // also empties that list on the server.
        assertEquals(0, serverCount(me));
    }

    @Test
    public void refreshAfterAllContentIsGoneShowsNone() {
        UserBean me = StubClient.loginApp(server, "13800000001");
        UserContentActivity.start(MeTestSupport.host(), 4);
        // Here the list is reached through its SwipeToLoadRecyclerView wrapper
        // (R.id.recycler_view), whose inner RecyclerView holds the adapter.
        SwipeToLoadRecyclerView swipe = AppDriver.followStarted().findViewById(R.id.recycler_view);
        assertTrue(AppDriver.idleUntil(() -> swipe.getRecyclerView().getAdapter().getItemCount() == 3, 5000));
        // Clears on the server directly, bypassing the screen, so only a refresh can show the
        // change.
        StubClient.post("api/v1/info/clear", "{\"kind\":22}", me.getToken());
        swipe.setRefreshing(true);
        assertTrue(AppDriver.idleUntil(() -> swipe.getRecyclerView().getAdapter().getItemCount() == 0, 5000));
    }
}
