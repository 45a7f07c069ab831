/*
 * Runs the two login paths of LoginDialog against the stub server. Each test opens the main
 * screen, opens the login dialog from the Me tab and types into its fields. It reads the SMS code
 * the server issued and waits for the login to land in AppConfig. The phone path also checks the
 * Me tab's name and that the hometown tab rebuilds its news list. The WeChat path fakes an
 * installed WeChat, then binds a phone in BindPhoneDialog and checks the bound phone on the
 * server.
 */
package com.lorvorio.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.ui.main.MeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in from the Me tab's login dialog, by phone and SMS code, or by WeChat and
 * then binding a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void phoneLoginStoresUserAndTellsTheTabs() {
        // Starts on the hometown tab so its news fragment exists; that instance is kept to detect
        // the rebuild after login.
        FragmentActivity main = AccountSteps.mainAt("家乡");
        Fragment hometownNews = AccountSteps.hometownNews(main);
        AppDriver.clickText(main, "我的");
        main.findViewById(R.id.login).performClick();
        View dialog = AccountSteps.shown(main, LoginDialog.class).getView();

        // With the phone field empty the code button only shows a toast and requests no code.
        dialog.findViewById(R.id.verify_code_button).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        AccountSteps.type(dialog, R.id.edit_1, "13800000001");
        dialog.findViewById(R.id.verify_code_button).performClick();
        // codeFor reads the code the stub server issued for this phone and purpose, and stays null
        // until the request arrives.
        AccountSteps.waitFor("the code", () -> server.get().codeFor("13800000001", "LOGIN") != null);
        AccountSteps.type(dialog, R.id.edit_code, server.get().codeFor("13800000001", "LOGIN"));
        // Confirming with phone and code sends the login; the wait below passes once AppConfig
        // reports a logged-in user.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        AccountSteps.waitFor("the login", AppConfig::isLoggedIn);

        assertEquals("东城小记者", AppConfig.getCurrentUser().getName());
        assertNull(AppDriver.dialog(main, LoginDialog.class));
        assertEquals("东城小记者", ((TextView) AccountSteps.pageView(main, MeFragment.class).findViewById(R.id.name)).getText().toString());
        // The hometown tab has been told of the login once it holds a news fragment other than the
        // one kept before.
        AccountSteps.waitFor("the hometown tab told", () -> hometownNews != AccountSteps.hometownNews(main));
    }

    @Test
    public void weChatLoginThenBindPhone() {
        // Installing a package with this name makes the shadow package manager report WeChat as
        // present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        FragmentActivity main = AccountSteps.mainAt("我的");
        AccountSteps.pageView(main, MeFragment.class).findViewById(R.id.login).performClick();
        AccountSteps.shown(main, LoginDialog.class).getView().findViewById(R.id.login_by_wx).performClick();
        // A WeChat login without a phone is expected to go straight to BindPhoneDialog, which is
        // awaited here.
        AccountSteps.waitFor("the bind phone dialog", () -> AppDriver.dialog(main, BindPhoneDialog.class) != null);

        // The stub server names a WeChat user with this prefix.
        assertTrue(AppConfig.getCurrentUser().getName().startsWith("WeChat user "));
        assertNull(AppDriver.dialog(main, LoginDialog.class));
        View dialog = AccountSteps.shown(main, BindPhoneDialog.class).getView();
        AccountSteps.type(dialog, R.id.edit_1, "13900000006");
        dialog.findViewById(R.id.verify_code_button).performClick();
        // The bind flow asks for a code under the purpose BINDPHONE, not LOGIN.
        AccountSteps.waitFor("the code", () -> server.get().codeFor("13900000006", "BINDPHONE") != null);
        AccountSteps.type(dialog, R.id.edit_code, server.get().codeFor("13900000006", "BINDPHONE"));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        AccountSteps.waitFor("the bound phone", () -> "13900000006".equals(AppConfig.getCurrentUser().getPhone()));

        assertNull(AppDriver.dialog(main, BindPhoneDialog.class));
        // The bound phone is read back from the server with the user's token, not from the app's
        // copy.
        JsonObject me = StubClient.post("api/v1/user/getUserInfo", "{}", AppConfig.getCurrentUser().getToken()).getAsJsonObject("data");
        assertEquals("13900000006", me.get("phone").getAsString());
    }
}
