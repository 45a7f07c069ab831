/*
 * Checks that starting the application registers the device for push, using only state the app
 * leaves behind. Robolectric starts the Application, the test drains the main looper, and then it
 * reads three results: the device token saved in the "umeng_push" preferences, the click handler
 * held by PushAgent, and the log lines written for each vendor channel.
 */
package com.lorvorio.app.plugin.umeng.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.lorvorio.app.content.DeviceIdHelper;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * On start the application registers the device for push: Umeng hands back a device token, which
 * the app keeps for user/saveDevice, taps go to the app's handler, and the vendor channels are registered.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengPushHandlerTest {

    @Test
    public void applicationRegistersDeviceForPush() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the main looper so that registration callbacks posted during start-up have run
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        String token = app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getString("device_token", null);
        // If the preference was never written, token is null and this line fails with a
        // NullPointerException rather than an assertion message.
        assertEquals(44, token.length());
        assertEquals(token, DeviceIdHelper.deviceId);
        assertTrue(PushAgent.getInstance(app).getNotificationClickHandler() instanceof UmengPushHandler);
        // Each vendor channel is taken as registered when at least one log line exists under its
        // tag, and the tag is used as the failure message.
        for (String channel : new String[]{"MiPushRegistar", "HuaWeiRegister", "MeizuRegister"}) {
            assertFalse(channel, ShadowLog.getLogsForTag(channel).isEmpty());
        }
    }
}
