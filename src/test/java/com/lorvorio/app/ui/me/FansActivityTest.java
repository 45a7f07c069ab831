/*
 * Checks the fans list against real follow relations created at the stub server: a second account
 * follows the logged-in user through user/attention, then the screen is started directly by
 * intent. The second test unfollows and refreshes to see the list shrink to zero. It then points
 * the app at a local server whose reply has only totalCount, and checks that the empty view
 * appears.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Set;

/**
 * The fans list, opened by its intent: the logged-in user's followers.
 */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsMyFans() {
        UserBean me = StubClient.loginApp(server, "13800000001");
        String fan = StubClient.login(server, "13800000003").getToken();
        // Operation 1 follows, and the token is the fan's, so the relation runs from the fan to
        // the logged-in user.
        StubClient.post("api/v1/user/attention", "{\"userId\":" + me.getId() + ",\"operation\":1}", fan);

        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FansActivity.class));
        // The id belongs to the SwipeToLoadRecyclerView wrapper; the rows live in its inner
        // RecyclerView.
        RecyclerView list = ((SwipeToLoadRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
        assertTrue(AppDriver.idleUntil(() -> list.getChildCount() > 0, 5000));
        assertEquals(Set.of("天河拍客"), InterestUserListActivityTest.shownNames(list));
    }

    @Test
    public void refreshAfterTheLastFanLeftShowsNoFans() throws IOException {
        UserBean me = StubClient.loginApp(server, "13800000001");
        String fan = StubClient.login(server, "13800000003").getToken();
        StubClient.post("api/v1/user/attention", "{\"userId\":" + me.getId() + ",\"operation\":1}", fan);
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FansActivity.class));
        SwipeToLoadRecyclerView swipe = screen.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.idleUntil(() -> swipe.getRecyclerView().getAdapter().getItemCount() == 1, 5000));

        // Operation 2 removes the follow, so the refresh that follows must drop the only row.
        StubClient.post("api/v1/user/attention", "{\"userId\":" + me.getId() + ",\"operation\":2}", fan);
        swipe.setRefreshing(true);
        assertTrue(AppDriver.idleUntil(() -> swipe.getRecyclerView().getAdapter().getItemCount() == 0, 5000));
        // A reply with totalCount 0 and no list field is a separate case from the empty list just
        // seen; after this refresh the empty state must be shown.
        HttpServer http = AppDriver.answering("{\"totalCount\":0}");
        swipe.setRefreshing(true);
        assertTrue(AppDriver.shownEmpty(screen.findViewById(android.R.id.content)));
        // Stops the canned server at once, with no delay, before the test ends.
        http.stop(0);
    }
}
