/*
 * Drives two account flows on the Me tab through AccountSteps helpers. The logout test first opens
 * the home tab's joke rows and captures the hometown tab's news fragment, then logs out through
 * the confirm dialog and waits for a new anonymous token and for a different hometown news
 * fragment. The second test seeds an anonymous session with a stored hometown, picks a new one on
 * the Me page, and checks the label, the saved preference, the session's code and the user record
 * held by the stub server.
 */
package com.lorvorio.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.plugin.HometownStore;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.ui.dialog.AccountSteps;
import com.lorvorio.app.util.PrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On the Me tab: logging out (the session falls back to a new anonymous token and
 * the tabs reload, the hometown tab's feed in its own container), and choosing "my hometown"
 * while logged out (sent with user/init).
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentAccountTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void logoutClearsUserAndRenewsAnonymousSession() {
        StubClient.loginApp(server, "13800000002");
        FragmentActivity main = AccountSteps.mainAt("首页");
        // The home tab's joke rows hold views with the id of the hometown tab's container.
        AppDriver.clickText(main, "段子");
        // findViewById returns the first view with that id, so a TextView there means a joke row
        // is bound rather than the hometown container.
        AccountSteps.waitFor("the home feed's joke rows", () -> main.findViewById(R.id.content) instanceof TextView);
        // Kept for comparison after logout: a different instance later proves the hometown tab
        // reloaded its feed.
        Fragment hometownNews = AccountSteps.hometownNews(main);
        AppDriver.clickText(main, "我的");
        View page = AccountSteps.pageView(main, MeFragment.class);
        AccountSteps.waitFor("the logged-in view", () -> page.findViewById(R.id.logout).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.logout).performClick();
        AccountSteps.shownWithText(main, "退出登录").findViewById(R.id.dialog_confirm).performClick();
        // The logged-in state drops at once on confirm, while the new anonymous token arrives
        // asynchronously.
        assertFalse(AppConfig.isLoggedIn());
        AccountSteps.waitFor("an anonymous token", () -> UserSession.getInstance().getUser().getToken() != null);

        // The stub server answers 200 to a call made with the new token, so it accepts the
        // anonymous session.
        assertEquals(200, StubClient.post("api/v1/message/updateStatus", "{}",
                UserSession.getInstance().getUser().getToken()).get("code").getAsInt());
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.logout).getVisibility());
        AccountSteps.waitFor("the hometown tab told", () -> hometownNews != AccountSteps.hometownNews(main));
    }

    @Test
    public void hometownPickedWhileLoggedOutIsSentWithUserInit() {
        // Starts from a real anonymous user issued by the stub server, so the later user/init can
        // be checked on that record by id.
        UserBean session = new Gson().fromJson(StubClient.post("api/v1/login/anonymous", "{}", null).get("data"), UserBean.class);
        session.setHometown("浙江省 杭州市 西湖区 北山街道");
        session.setHometownCode("330106001");
        UserSession.getInstance().setUser(session);
        HometownStore.saveHometown(session);
        FragmentActivity main = AccountSteps.mainAt("我的");
        View page = AccountSteps.pageView(main, MeFragment.class);

        page.findViewById(R.id.my_hometown).performClick();
        AccountSteps.pickHometown(main, "江苏省", "南京市", "玄武区", "新街口街道");

        // Each picked part is followed by a space, hence the trailing space in both the label and
        // the stored preference.
        assertEquals("江苏省 南京市 玄武区 新街口街道 ", ((TextView) page.findViewById(R.id.hometown)).getText().toString());
        assertEquals("江苏省 南京市 玄武区 新街口街道 ", PrefsUtils.getString("HOMETOWN", null));
        assertEquals("320102002", UserSession.getInstance().getUser().getHometownCode());
        // String.valueOf on the JSON element gives its JSON form with the quotes; a missing field
        // gives "null" and the wait just goes on.
        AccountSteps.waitFor("user/init at the server", () -> "\"320102002\"".equals(
                String.valueOf(AccountSteps.userAtServer(session.getId()).get("hometownCode"))));
    }
}
