/*
 * Shared helpers for the tests in this package: host() gives a started plain activity to pass to
 * the screens' static start methods, and confirmDialog() finds the shown dialog that has a confirm
 * button and clicks it.
 */
package com.lorvorio.app.ui.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.lorvorio.app.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the Me screens: a host activity to start them from, and clicking rows and
 * dialogs (signing in and other users' actions at the stub server go through StubClient).
 */
public class MeTestSupport {

    /** A plain activity to call the screens' start methods from, as the app's own screens do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Presses the confirm button of the BaseDialogFragment that is shown. */
    public static void confirmDialog() {
        // Runs pending main-looper work first, so a dialog posted by a preceding click is already
        // showing before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only the first dialog that is still showing and has a confirm button is clicked;
            // dismissed dialogs in the shown list are skipped.
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_confirm) != null) {
                dialog.findViewById(R.id.dialog_confirm).performClick();
                return;
            }
        }
        throw new AssertionError("no confirm dialog is shown");
    }
}
