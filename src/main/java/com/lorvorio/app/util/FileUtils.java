/*
 * File helpers for cache paths, the public DCIM and app movie folders, and stream copying.
 * copyFile and copyRawResource both end in copy, which closes both streams when it is done.
 */
package com.lorvorio.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static File getCacheFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    public static File getDcimDir(Context context) {
        // The shared-storage DCIM folder, not one specific to the app.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    /**
     * Where recorded videos are kept.
     */
    public static String getRecordDir(Context context) {
        // The app-specific external Movies folder, which the system removes when the app is
        // uninstalled.
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath();
    }

    /**
     * Copies a file and lets the media scanner see the copy.
     */
    public static void copyFile(Context context, String from, String to) throws FileNotFoundException {
        try {
            copy(new FileInputStream(from), new FileOutputStream(to));
            // Runs only after the copy finished without an exception.
            MediaUtils.scanMediaFile(context, to);
        } catch (FileNotFoundException e) {
            // The FileNotFoundException catch has to come before the IOException catch, since it
            // is a subclass. A caller therefore sees an exception only when a path cannot be
            // opened; other IO errors are only printed.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyRawResource(Context context, int resId, String to) {
        try {
            // Makes any missing parent folders so that FileOutputStream can open the target.
            new File(to).getParentFile().mkdirs();
            copy(context.getResources().openRawResource(resId), new FileOutputStream(to));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            // Reads up to 8192 bytes per pass and writes exactly count bytes, since the last read
            // is usually short.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // Runs in finally, so the streams are closed even when reading or writing fails.
            in.close();
            out.close();
        }
    }
}
