/*
 * Launches the system package installer for an apk path, passing it a content URI from the app's
 * FileProvider instead of a file path.
 */
package com.lorvorio.app.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.lorvorio.app.comm.base.BaseApplication;

import java.io.File;

public class ApkUtils {

    /**
     * Opens the system installer on a downloaded apk, shared through the app's FileProvider.
     */
    public static void installApk(String path) {
        Context context = BaseApplication.getInstance();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider". It has to match a provider
        // declared in the manifest, and the path has to lie under a folder that provider exposes,
        // or getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed because the application context, not an activity, starts the
        // installer. The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
