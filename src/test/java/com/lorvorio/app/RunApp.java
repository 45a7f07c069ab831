/*
 * Launches the app from its manifest as a developer run inside a JUnit method, then saves a
 * screenshot of the screen the splash opens. It follows the launch, the splash's delayed work, the
 * started activity and a waiting period, in that order. System properties choose the hometown, the
 * extra run time and the screenshot name.
 */
package com.lorvorio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.plugin.HometownStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Starts the app (not a test; plain `mvn test` skips it): `mvn -B -q test -Dtest=RunApp -Dshot=start`
 * against the stub server at app.base.url (default http://localhost:8080/). The Application and
 * the launcher activity come from the manifest; the splash passes, the screen it opens is shown
 * and saved as target/screenshots/${shot}.png. -Dhometown=NAME stores a hometown first, so the
 * splash opens the main screen instead of the first-run setup; -Drun.ms=N runs the app N ms more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        String hometown = System.getProperty("hometown");
        // The hometown is stored before launch so that the splash already sees it on its first
        // check.
        if (hometown != null) {
            UserBean user = new UserBean();
            user.setHometown(hometown);
            HometownStore.saveHometown(user);
        }
        AppDriver.launch();
        // Runs the main looper's work posted up to one second ahead, on the looper's own clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Fails if the splash has started no activity by now.
        Activity activity = AppDriver.followStarted();
        // The condition is never met, so this always idles about two seconds of real time while
        // server replies come in.
        AppDriver.idleUntil(() -> false, 2000);
        // run.ms defaults to 0, which adds no extra time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("run.ms", 0)));
        System.out.println(activity.getClass().getSimpleName() + ": " + AppDriver.screenshot(activity, System.getProperty("shot", "app")));
    }
}
