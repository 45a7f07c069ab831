/*
 * Plays through the app's reaction to a code 1000 reply on a request that needs a login. The test
 * sets up an anonymous session with a saved hometown and a logged-in user whose token the stub
 * server does not know. It then opens the liked-items list from the Me tab, which sends such a
 * request. It waits for the session token to change and checks the state afterwards: logged out, a
 * toast, the login dialog, and the hometown kept. It also checks that the token then stays
 * unchanged.
 */
package com.lorvorio.app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.plugin.HometownStore;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.ui.dialog.AccountSteps;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.ui.main.MeFragment;
import com.lorvorio.app.ui.me.UserLikeListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A private request answered with code 1000 (the login's token is unknown to the server)
 * drops the expired login, gets a new anonymous token for the session, re-sends user/init silently
 * and opens the login dialog; then the app stays quiet.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseSubscriberTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void code1000RenewsAnonymousSessionAndAsksForLogin() {
        // The anonymous session carries a hometown and code, so the checks below can tell whether
        // the renewed session kept them.
        UserBean session = new UserBean();
        session.setToken("expired");
        session.setHometown("上海市 上海市 徐汇区");
        session.setHometownCode("310104");
        UserSession.getInstance().setUser(session);
        // The hometown is also saved through HometownStore, which is separate from the in-memory
        // session set just above.
        HometownStore.saveHometown(session);
        // The logged-in user is a separate bean from the session; both hold tokens the stub server
        // does not recognise.
        UserBean login = new UserBean();
        login.setToken("expired-login");
        login.setName("东城小记者");
        AppConfig.setCurrentUser(login);

        // Opens the main screen on the Me tab; tapping the collect entry starts
        // UserLikeListActivity, whose list request gets the 1000 reply.
        FragmentActivity main = AccountSteps.mainAt("我的");
        AccountSteps.pageView(main, MeFragment.class).findViewById(R.id.collect).performClick();
        FragmentActivity likes = (FragmentActivity) AppDriver.followStarted();
        assertTrue(likes instanceof UserLikeListActivity);
        // The session token leaving "expired" is the sign that a new anonymous login finished.
        AccountSteps.waitFor("a new session token", () -> !"expired".equals(UserSession.getInstance().getUser().getToken()));

        assertFalse(AppConfig.isLoggedIn());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        AccountSteps.shown(likes, LoginDialog.class);
        String token = UserSession.getInstance().getUser().getToken();
        // The new anonymous user still carries the saved hometown code, which is what user/init
        // re-sends.
        assertEquals("310104", UserSession.getInstance().getUser().getHometownCode());
        // user/init gave the new anonymous user the session's hometown: its hometown tab has news.
        AccountSteps.waitFor("the hometown sent by user/init", () -> StubClient.post("api/v1/node/getListDataFromTab",
                "{\"tabId\":10002}", token).getAsJsonObject("data").get("totalCount").getAsInt() > 0);
        // idleUntil with a condition that never holds just idles the looper for the full 1000 ms,
        // and its result is ignored.
        AppDriver.idleUntil(() -> false, 1000);
        String settled = UserSession.getInstance().getUser().getToken();
        AppDriver.idleUntil(() -> false, 500);
        // The token read after the first wait must survive another 500 ms unchanged; a repeating
        // renewal would replace it again.
        assertEquals("no more anonymous logins", settled, UserSession.getInstance().getUser().getToken());
    }
}
