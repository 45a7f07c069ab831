/*
 * Sets up follow relations at the stub server: two accounts follow user id 1, which the test takes
 * to be the logged-in account, and that account follows user 3. It then opens the friends screen
 * on the fans tab and waits for both tabs to load, two fans and one follow. The static helpers are
 * shared by other tests in this package: list() finds a tab's RecyclerView and layout() forces a
 * phone-sized layout so rows get created. A tap on the follow row must start UserActivity with
 * that user's id.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.base.TabFragmentAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My follow and fans lists (user/getUserList types 1 and 2 for my id), opened on the fans
 * tab; a row opens that user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Returns null while the tab's fragment has no view yet, which is why callers check for null
     * before reading the adapter.
     */
    static RecyclerView list(FragmentActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        View root = ((TabFragmentAdapter) pager.getAdapter()).getItem(page).getView();
        return root == null ? null : (RecyclerView) root.findViewById(R.id.swipe_target);
    }

    /**
     * Measures exactly at 1080x1920 and lays out from the origin, so a RecyclerView creates as
     * many child rows as fit on one screen.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void showsFansAndFollowsOfMine() {
        UserBean me = StubClient.loginApp(server, "13800000001");
        for (String phone : new String[]{"13800000002", "13800000003"}) {
            StubClient.post("api/v1/user/attention", "{\"userId\":1,\"operation\":1}", StubClient.login(server, phone).getToken());
        }
        StubClient.post("api/v1/user/attention", "{\"userId\":3,\"operation\":1}", me.getToken());

        FriendsActivity.launch(MeTestSupport.host(), FriendsActivity.INDEX_FANS, me.getId());
        FragmentActivity friends = (FragmentActivity) AppDriver.followStarted();
        // INDEX_FANS selects pager page 1, so the follows list is page 0.
        assertEquals(1, ((ViewPager) friends.findViewById(R.id.view_pager)).getCurrentItem());
        // Each wait checks for a null list first, because the tab's view may not exist yet when
        // polling starts.
        assertTrue(AppDriver.idleUntil(() -> list(friends, 1) != null && list(friends, 1).getAdapter().getItemCount() == 2, 5000));
        assertTrue(AppDriver.idleUntil(() -> list(friends, 0) != null && list(friends, 0).getAdapter().getItemCount() == 1, 5000));

        RecyclerView follows = list(friends, 0);
        layout(follows);
        View row = follows.getChildAt(0);
        assertEquals("天河拍客", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("已关注", ((TextView) row.findViewById(R.id.attention)).getText().toString());
        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check instead of matching a real id.
        assertEquals(3, next.getIntExtra("USER_ID", -1));
    }
}
