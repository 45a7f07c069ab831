/*
 * Drives the app under Robolectric with activity start, view lookup, click and screenshot helpers
 * that tests chain together. The launcher intent is resolved from the manifest, and each activity
 * the app asks for is popped from the shadow application and built through a controller. The main
 * looper is idled after each action so that posted work and server replies run. answering starts a
 * local HTTP server and points app.base.url at it, which is the same system property
 * StubServerRule sets.
 */
package com.lorvorio.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as a user and the system would: starts the launcher activity
 * of the manifest, follows the activities the app starts, runs the main looper while replies from
 * the stub server come back, and saves what the screen shows.
 */
public class AppDriver {

    /** Starts the activity the manifest names for MAIN/LAUNCHER, as a launcher does. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolution filters by package, so only an activity of this app can answer the launcher
        // intent.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest has no MAIN/LAUNCHER activity", info);
        // An explicit component is set because setup needs a class name to load.
        return start(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Starts the activity the app asked for last with startActivity. */
    public static Activity followStarted() {
        return followStartedController().get();
    }

    /** Starts the activity the app asked for last, keeping its controller (to pause and resume it later). */
    public static ActivityController<? extends Activity> followStartedController() {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the app started no activity", intent);
        return setup(intent);
    }

    /** Creates the activity the intent names and takes it to resumed and visible. */
    public static Activity start(Intent intent) {
        return setup(intent).get();
    }

    private static ActivityController<? extends Activity> setup(Intent intent) {
        try {
            // The class is loaded from the intent's component name; the intent must be explicit,
            // or getComponent is null.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, post-create, resume and visible.
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            // A missing class turns into a test failure, not a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The first view under root that is a TextView showing exactly this text, or null. */
    public static View withText(View root, String text) {
        // contentEquals compares characters, so styled or spannable text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // The search is depth first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the view of the activity showing this text, or the nearest of its parents that takes
     * clicks (rows with android:onClick), and runs the main looper's due work.
     */
    public static void clickText(Activity activity, String text) {
        View v = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, v);
        // Walks up until a view with a listener is found. This requires that the matched view or
        // one of its ancestors takes clicks.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling runs what the click posted, such as started transactions and messages.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dialog fragment of this class that is shown, searched in the activity's and its
     * fragments' managers once the main looper's due work ran; null if none.
     */
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getSupportFragmentManager(), cls);
    }

    private static <T extends DialogFragment> T find(FragmentManager fm, Class<T> cls) {
        // Fragments of one manager are checked in list order. A match needs the right class and a
        // dialog that is currently showing.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return cls.cast(f);
            }
            // Child managers are searched only for added fragments, since a fragment that is not
            // attached has no usable child manager.
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), cls);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper's due work until done holds or about ms of real time passed. Replies
     * from the server reach the main thread only while it is idled here.
     */
    public static boolean idleUntil(BooleanSupplier done, long ms) {
        // waited counts 10 ms steps, not real time, so the idling work adds to the actual wait.
        // With ms = 5000 there are up to 501 idles and 500 sleeps.
        for (long waited = 0; ; waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || waited >= ms) {
                // done is checked again on return, so a timeout still reports true when the last
                // idle completed the work.
                return done.getAsBoolean();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Saves what the activity's window shows, with the dialogs open over it, as
     * screenshots/name.png in the build directory (target unless -Dbuild.dir is given).
     */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's current size, so the activity must be laid out first or the
        // size is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs owned by this activity are drawn, over the window in shown
            // order.
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                View top = dialog.getWindow().getDecorView();
                canvas.save();
                // Each dialog is centered: a 600x400 dialog on a 720x1280 window is drawn at (60,
                // 440).
                canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
                canvas.restore();
            }
        }
        // The folder is build.dir if set, otherwise basedir/target, otherwise ./target, with
        // screenshots inside it.
        File dir = new File(System.getProperty("build.dir", System.getProperty("basedir", ".") + "/target"), "screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the result.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Points the app at a server that answers every request with this data. */
    public static HttpServer answering(String data) throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default. The
        // caller owns the returned server and must stop it.
        HttpServer http = HttpServer.create(new InetSocketAddress(0), 0);
        // data must already be valid JSON; it is placed as is inside the code/msg/data envelope,
        // built once and sent on every request.
        byte[] body = ("{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        // The "/" context catches every path, so every request gets the same 200 reply.
        http.createContext("/", x -> {
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        http.start();
        System.setProperty("app.base.url", "http://localhost:" + http.getAddress().getPort() + "/");
        return http;
    }

    /** Waits for the list's reply: true if the list shows empty, not as a failure with its retry. */
    public static boolean shownEmpty(View root) {
        View empty = root.findViewById(R.id.empty);
        View retry = root.findViewById(R.id.retry);
        // Not every list sets its refresh indicator while it loads; the reply shows one of the two.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE || retry.getVisibility() == View.VISIBLE, 5000);
        // True only when the empty view shows and retry is gone; if neither shows within five
        // seconds, the result is false.
        return empty.getVisibility() == View.VISIBLE && retry.getVisibility() == View.GONE;
    }
}
