/*
 * Drives the phone-change flow end to end against the stub server: log in, open account and
 * privacy, tap the masked number to reach the change screen, fail and then pass the old-number
 * check, request an SMS code for the new number, and confirm. The result is checked in three
 * places: the locally cached current user, the server's user info, and the account screen once it
 * resumes. The account controller is paused before the started screen is followed and resumed at
 * the end, so the account screen goes through a pause and resume around the change.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.ui.dialog.AccountSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the bound phone: retype the current number, then a new number and its SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void changesPhoneAfterCheckingTheOldOne() {
        UserBean user = StubClient.loginApp(server, "13800000002");
        ActivityController<? extends Activity> account = AccountSteps.openAccountAndPrivacy();
        assertEquals("138****0002", ((TextView) account.get().findViewById(R.id.phone)).getText().toString());
        // The masked number is the tap target; clickText finds the view by its shown text, so this
        // only works while the mask format matches the assertion above.
        AppDriver.clickText(account.get(), "138****0002");
        account.pause();
        Activity change = AppDriver.followStartedController().get();
        assertTrue(change instanceof ChangePhoneActivity);

        AccountSteps.type(change.getWindow().getDecorView(), R.id.edit_phone_old, "13800000003");
        change.findViewById(R.id.next).performClick();
        // An old number that differs from the logged-in user's gets a mismatch toast, and the code
        // section is only checked for after the right number is typed.
        assertEquals("手机号码不匹配", ShadowToast.getTextOfLatestToast());
        AccountSteps.type(change.getWindow().getDecorView(), R.id.edit_phone_old, "13800000002");
        change.findViewById(R.id.next).performClick();
        assertEquals(View.VISIBLE, change.findViewById(R.id.verify_code_layout).getVisibility());

        AccountSteps.type(change.getWindow().getDecorView(), R.id.edit_phone_new, "18823452345");
        change.findViewById(R.id.verify_code_button).performClick();
        AccountSteps.waitFor("the code sent", () -> "已向手机 18823452345 发送验证码".contentEquals(((TextView) change.findViewById(R.id.tips)).getText()));
        // Confirm stays disabled even after the code is sent, until a code is typed.
        assertFalse(change.findViewById(R.id.confirm).isEnabled());
        // The code is read straight from the stub server, keyed by the new number and the
        // CHANGEPHONE purpose, so the test needs no real SMS.
        AccountSteps.type(change.getWindow().getDecorView(), R.id.edit_code, server.get().codeFor("18823452345", "CHANGEPHONE"));
        change.findViewById(R.id.confirm).performClick();
        AccountSteps.waitFor("the change", change::isFinishing);

        // The cached user and the server are both checked, so a change saved on only one side
        // fails.
        assertEquals("18823452345", AppConfig.getCurrentUser().getPhone());
        assertEquals("18823452345", StubClient.post("api/v1/user/getUserInfo", "{}", user.getToken())
                .getAsJsonObject("data").get("phone").getAsString());
        account.resume();
        // The masked digits (2345) repeat at the end, which stays shown.
        assertEquals("188****2345", ((TextView) account.get().findViewById(R.id.phone)).getText().toString());
    }
}
