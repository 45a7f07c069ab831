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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest has no MAIN/LAUNCHER activity", info);
        return start(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Starts the activity the app asked for last with startActivity. */
    public static Activity followStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the app started no activity", intent);
        return start(intent);
    }

    /** Creates the activity the intent names and takes it to resumed and visible. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper's due work until done holds or about ms of real time passed. Replies
     * from the server reach the main thread only while it is idled here.
     */
    public static boolean idleUntil(BooleanSupplier done, long ms) {
        for (long waited = 0; ; waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || waited >= ms) {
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
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                View top = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
                canvas.restore();
            }
        }
        File dir = new File(System.getProperty("build.dir", System.getProperty("basedir", ".") + "/target"), "screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
