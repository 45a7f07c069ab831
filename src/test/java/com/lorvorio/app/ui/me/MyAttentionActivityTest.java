/*
 * Without an app login, signs in anonymously at the stub server, puts that user into UserSession,
 * and follows user 2 with the anonymous token. The "my attention" screen must then list exactly
 * that one user and hide its empty view.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.plugin.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logged out, "my attention" lists whom the device's anonymous session user follows.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void listsTheSessionUsersFollows() {
        // The session user as first-run setup keeps it (anonymous login).
        UserBean anon = new Gson().fromJson(StubClient.post("api/v1/login/anonymous", "{}", null).get("data"), UserBean.class);
        // Only the session user is set and no app login happens, so the list can only come from
        // this anonymous account.
        UserSession.getInstance().setUser(anon);
        StubClient.post("api/v1/user/attention", "{\"userId\":2,\"operation\":1}", anon.getToken());

        MyAttentionActivity.start(MeTestSupport.host());
        MyAttentionActivity page = (MyAttentionActivity) AppDriver.followStarted();
        assertEquals("我的关注", ((TextView) page.findViewById(R.id.title_content)).getText().toString());
        RecyclerView list = page.findViewById(R.id.swipe_target);
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        FriendsActivityTest.layout(list);
        assertEquals("徐汇美食家", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The empty view must be hidden once a row exists, not merely covered by the list.
        assertEquals(View.GONE, page.findViewById(R.id.empty).getVisibility());
    }
}
