/*
 * Runs a forced update from start to end against the stub server with a changed seed. Before the
 * class, a copy of the seed is written with the version entry set to a forced update and a
 * 100000-byte apk file placed under files/, and stub.data points to it. The test starts the main
 * screen, waits for the update dialog, checks that tapping it does not close it, confirms, and
 * checks the progress dialog. It then waits for the install intent and compares the downloaded
 * file with APK, checks the progress total and checks that the activity is finishing.
 */
package com.lorvorio.app.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.ui.main.MainActivity;
import com.lorvorio.app.ui.view.ProgressDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A forced update: the main screen's version check opens the update dialog, confirming downloads
 * the apk with its progress shown, hands it to the system installer and closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /**
     * Filled with 7s before the class runs. Its length is both the expected file content and the
     * expected final progress value.
     */
    private static final byte[] APK = new byte[100_000];

    /** A copy of the server's seed that offers version 2 as a forced update, with its apk under files/. */
    @BeforeClass
    public static void offerForcedUpdate() throws IOException {
        // The seed is read from stubs/server/data.json relative to the working directory, so the
        // test must run from the project root.
        File dir = Files.createTempDirectory("update-seed").toFile();
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject version = seed.getAsJsonObject("version");
        version.addProperty("isUpdate", 1);
        version.addProperty("isForceUpdate", 1);
        version.addProperty("newVersionCode", 2);
        version.addProperty("newVersion", "2.0");
        version.addProperty("updateContent", "修复了一些问题");
        version.addProperty("appUrl", "{base}files/update.apk");
        Files.write(new File(dir, "data.json").toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        new File(dir, "files").mkdir();
        Arrays.fill(APK, (byte) 7);
        Files.write(new File(dir, "files/update.apk").toPath(), APK);
        // stub.data is set before any test rule starts a server and is cleared after the class.
        System.setProperty("stub.data", new File(dir, "data.json").getPath());
    }

    @AfterClass
    public static void restoreSeed() {
        System.clearProperty("stub.data");
    }

    @Rule
    public StubServerRule server = new StubServerRule();

    private static DialogFragment dialog(Activity activity, String tag) {
        // Looks up the fragment by tag in the activity's own manager; null when none is added.
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() throws IOException {
        // setup takes the activity to resumed; the version check's reply arrives only while the
        // looper is idled below.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppDriver.idleUntil(() -> dialog(main, "UpdateDialog") != null, 5000));
        DialogFragment update = dialog(main, "UpdateDialog");
        assertEquals("修复了一些问题", ((TextView) update.getView().findViewById(R.id.dialog_content)).getText().toString());

        // A forced update cannot be tapped away.
        update.getView().findViewById(R.id.dialog).performClick();
        // Idling lets any dismissal the click posted take effect before showing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(update.getDialog().isShowing());

        update.getView().findViewById(R.id.dialog_confirm).performClick();
        // The progress dialog is shown at once; the download's replies wait on the main looper.
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        assertFalse(main.isFinishing());
        ProgressDialogFragment progress = (ProgressDialogFragment) dialog(main, "ProgressDialogFragment");
        assertNotNull("no download progress shown", progress);
        assertTrue(progress.isDialogShowing());

        Intent[] install = new Intent[1];
        assertTrue(AppDriver.idleUntil(() -> {
            // getNextStartedActivity removes the intent it returns, so intents other than
            // ACTION_VIEW are dropped while waiting; the array keeps the match across lambda
            // calls.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            return install[0] != null;
        }, 10000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The data URI must come from the app's FileProvider authority, and the read grant flag
        // lets the installer open it.
        assertEquals("com.lorvorio.app.fileprovider", install[0].getData().getAuthority());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The download is expected in the external cache directory under the name update.apk.
        File apk = new File(main.getExternalCacheDir(), "update.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // Progress ends at the byte count, 100000 here, so it is measured in bytes.
        assertEquals(APK.length, progress.getProgress());
        assertTrue("a forced update closes the app", main.isFinishing());
    }
}
