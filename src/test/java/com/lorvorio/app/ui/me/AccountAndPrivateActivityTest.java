/*
 * Signs in through the stub server's WeChat login, stores that user as current and opens Account
 * and privacy via AccountSteps. The bind test walks the BindPhoneDialog: an empty confirm is
 * rejected with a toast, then it requests a code, reads it back from the stub server, confirms,
 * and checks the phone on the client, on the server and, after a pause and resume, masked on
 * screen. The second test checks that a phone too short to mask is shown as it is.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.ui.dialog.AccountSteps;
import com.lorvorio.app.ui.dialog.BindPhoneDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A user without a phone (signed in by WeChat) binds one from Settings, account and privacy.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAndPrivateActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void bindsPhoneThroughDialog() {
        UserBean user = new Gson().fromJson(StubClient.post("api/v1/login/loginByWeChat",
                "{\"id\":\"wx-job9\",\"weixinName\":\"微信九号\"}", null).get("data"), UserBean.class);
        // Copies the user name into name before the user becomes current.
        user.setName(user.getUserName());
        AppConfig.setCurrentUser(user);

        ActivityController<? extends Activity> account = AccountSteps.openAccountAndPrivacy();
        FragmentActivity screen = (FragmentActivity) account.get();
        assertTrue(screen instanceof AccountAndPrivateActivity);
        // With no phone the row shows the bind label, which is also the text clicked next.
        assertEquals("绑定手机号", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
        AppDriver.clickText(screen, "绑定手机号");
        View dialog = AccountSteps.shown(screen, BindPhoneDialog.class).getView();
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // Confirming with an empty phone field is refused with a toast before any request is made.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        AccountSteps.type(dialog, R.id.edit_1, "13900000009");
        dialog.findViewById(R.id.verify_code_button).performClick();
        // The code is sent asynchronously; the stub server records it by phone and purpose,
        // BINDPHONE here.
        AccountSteps.waitFor("the code", () -> server.get().codeFor("13900000009", "BINDPHONE") != null);
        AccountSteps.type(dialog, R.id.edit_code, server.get().codeFor("13900000009", "BINDPHONE"));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        AccountSteps.waitFor("the bound phone", () -> "13900000009".equals(AppConfig.getCurrentUser().getPhone()));

        JsonObject me = StubClient.post("api/v1/user/getUserInfo", "{}", user.getToken()).getAsJsonObject("data");
        assertEquals("13900000009", me.get("phone").getAsString());
        // The row shows the new phone only after the controller drives a pause and resume.
        account.pause().resume();
        // Masking an 11-digit number keeps the first 3 and last 4 digits with four stars between:
        // 13900000009 becomes 139****0009.
        assertEquals("139****0009", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void showsShortPhoneUnmasked() {
        StubClient.loginApp(server, "123456");
        FragmentActivity screen = (FragmentActivity) AccountSteps.openAccountAndPrivacy().get();
        // A 6-digit phone is shown in full, without masking.
        assertEquals("123456", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
    }
}
