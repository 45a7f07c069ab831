/*
 * Gives each test its own stub server and, after the test, brings the app back to a fresh state.
 * before starts the server and sets app.base.url. after dismisses open login dialogs, runs pending
 * work, finishes and destroys every tracked activity, and resets the user, video list and search
 * history. Only then does it stop the server and clear the property, so work that still runs while
 * screens close can reach the server.
 */
package com.lorvorio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.ui.search.SearchHistoryManager;
import com.lorvorio.app.ui.video.VideoListManager;

import org.junit.rules.ExternalResource;

import java.util.Iterator;

import server.StubServer;

/**
 * Runs the stub server in the test's JVM on a free port for each test, and points the app's base URL
 * (AppConfig.getBaseUrl, the app.base.url setting) at it. Use as {@code @Rule public StubServerRule
 * server = new StubServerRule();}. After the test it closes what the test left open and empties the
 * app's shared state: Robolectric keeps the app's statics across the tests of one JVM, so without
 * this a test would start where an earlier one stopped instead of as a fresh process.
 */
public class StubServerRule extends ExternalResource {
    /**
     * Set in before and used by get and after; it is null until a test starts.
     */
    private StubServer server;

    @Override
    protected void before() {
        // Port 0 takes a free port, and getPort then reports the port actually bound.
        server = StubServer.start(0);
        System.setProperty("app.base.url", "http://localhost:" + server.getPort() + "/");
    }

    @Override
    protected void after() {
        // A login dialog still shown is dismissed (LoginDialog.show opens no second one while it
        // holds it), and the work still due runs while the screens are alive. Then they close as
        // the app closes them all (finishAll); Robolectric runs the lifecycle only through
        // controllers, so the instrumentation takes them to destroyed.
        for (Iterator<FragmentActivity> it = BaseFragmentActivity.activityIterator(); it.hasNext(); ) {
            for (Fragment f : it.next().getSupportFragmentManager().getFragments()) {
                // dismiss commits a fragment transaction, which throws once the state is saved, so
                // dialogs in that state are skipped.
                if (f instanceof LoginDialog && !f.isStateSaved()) {
                    ((LoginDialog) f).dismiss();
                }
            }
        }
        // This idle runs the dismissals and any posted work while the activities are still alive.
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragmentActivity.finishAll();
        for (Iterator<FragmentActivity> it = BaseFragmentActivity.activityIterator(); it.hasNext(); ) {
            destroy(it.next());
        }
        // The session gets an empty user instead of null, so later code reading the user still
        // finds an object.
        UserSession.getInstance().setUser(new UserBean());
        VideoListManager.getInstance().clear();
        SearchHistoryManager.getInstance().clear();
        server.stop();
        // Clearing the property leaves no base URL from this test behind for the next one.
        System.clearProperty("app.base.url");
    }

    private static void destroy(FragmentActivity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The state is read once before any call. A resumed activity gets pause, stop and destroy;
        // a started one gets stop and destroy; a created one gets only destroy.
        Lifecycle.State state = activity.getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            instrumentation.callActivityOnPause(activity);
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            instrumentation.callActivityOnStop(activity);
        }
        instrumentation.callActivityOnDestroy(activity);
    }

    /**
     * Tests use this to reach the server, for example to read a login code.
     */
    public StubServer get() {
        return server;
    }
}
