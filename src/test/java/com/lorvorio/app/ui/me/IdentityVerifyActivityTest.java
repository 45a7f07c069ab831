/*
 * Exercises identity verification from two entry points. The first test starts MainActivity,
 * switches to the Me tab and opens the verification screen. Submitting before scanning gives a
 * toast; each card side then goes through scan(), which captures the camera request, builds
 * CameraActivity from that intent and feeds its result back. After submit, both uploads are
 * fetched from the stub server, the user's realNameState must read 1, and resuming MainActivity
 * must update the Me tab's label. The second test hands back a result carrying a file Uri directly
 * and checks that tearing the screen down leaves that file in place.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.ui.dialog.AccountSteps;
import com.lorvorio.app.ui.main.MainActivity;
import com.lorvorio.app.ui.main.MeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Identity verification from the Me tab: both sides of the ID card through the OCR camera,
 * both photos uploaded, then user/update; back on the Me tab the state reads "in review".
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityVerifyActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Taps a card side; the camera takes its shot and hands the result back to the screen. */
    private static void scan(Activity screen, int side) {
        // The click must start an activity for result; the shadow only records that request, so
        // the camera is built by hand from the recorded intent below.
        screen.findViewById(side).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity camera = Robolectric.buildActivity(CameraActivity.class, asked.intent).create().get();
        // The camera must already be finishing after create, so its result code and result intent
        // are set when they are read on the next line.
        assertTrue(camera.isFinishing());
        shadowOf(screen).receiveResult(asked.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private static int status(String url) throws IOException {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    @Test
    public void bothSidesUploadedThenStateInReview() throws IOException {
        UserBean user = StubClient.loginApp(server, "13800000002");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentActivity main = mainController.get();
        AppDriver.clickText(main, "我的");
        View me = AccountSteps.pageView(main, MeFragment.class);
        // Waiting for this label also waits for the logged-in state to reach the Me tab before its
        // entry is tapped.
        AccountSteps.waitFor("the logged-in view", () -> "青鸟号认证".contentEquals(((TextView) me.findViewById(R.id.identity_state)).getText()));

        me.findViewById(R.id.identity_verify).performClick();
        // Pausing here and resuming at the end gives MainActivity the pause and resume pair that
        // the final label check relies on.
        mainController.pause();
        Activity screen = AppDriver.followStartedController().get();
        assertTrue(screen instanceof IdentityVerifyActivity);
        AppDriver.clickText(screen, "提交");
        assertEquals("请扫描身份证", ShadowToast.getTextOfLatestToast());
        scan(screen, R.id.front);
        // The form is waited for after the front side and before the back is scanned, so the two
        // results are handled one at a time.
        AccountSteps.waitFor("the form", () -> screen.findViewById(R.id.edit_layout).getVisibility() == View.VISIBLE);
        scan(screen, R.id.back);
        AppDriver.clickText(screen, "提交");
        AccountSteps.waitFor("the submitted verification", () -> screen.findViewById(R.id.identity_layout).getVisibility() == View.GONE);

        // The numeric prefixes expected here put the front upload first and the back second.
        assertEquals(200, status(AppConfig.getBaseUrl() + "files/1_front.jpg"));
        assertEquals(200, status(AppConfig.getBaseUrl() + "files/2_back.jpg"));
        // State 1 is what the Me tab must then show as in review.
        assertEquals(1, AccountSteps.userAtServer(user.getId()).get("realNameState").getAsInt());
        screen.findViewById(R.id.title_done).performClick();
        mainController.resume();
        AccountSteps.waitFor("the Me tab's new state", () -> "审核中".contentEquals(((TextView) me.findViewById(R.id.identity_state)).getText()));
    }

    @Test
    public void keepsThePictureACameraReturnsByUri() throws IOException {
        IdentityVerifyActivity.start(MeTestSupport.host());
        ActivityController<? extends Activity> controller = AppDriver.followStartedController();
        Activity screen = controller.get();
        File picture = new File(screen.getExternalFilesDir(null), "card.jpg");
        // An empty file is enough; only its existence is checked at the end.
        new FileOutputStream(picture).close();
        screen.findViewById(R.id.front).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The result carries the content type extra and a file Uri, covering a camera that reports
        // its picture by Uri and not by a path of its own.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront").setData(Uri.fromFile(picture)));
        AccountSteps.waitFor("the form", () -> screen.findViewById(R.id.edit_layout).getVisibility() == View.VISIBLE);
        // Full teardown runs after the form is shown, so the check below proves that destroying
        // the screen leaves a picture that came back by Uri on disk.
        controller.pause().stop().destroy();
        assertTrue(picture.exists());
    }
}
