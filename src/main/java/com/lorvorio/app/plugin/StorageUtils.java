/*
 * Resolves the app's cache, image and recorded-video directories as strings that end in a slash,
 * and measures or empties the cache and video directories together. getCacheSize and clearCache
 * cover the same two roots, so a size shown before clearing counts what clearCache then removes.
 * sizeOf and the clearDir/delete pair recurse, so nested folders are included at any depth.
 */
package com.lorvorio.app.plugin;

import android.content.Context;

import com.lorvorio.app.util.FileUtils;

import java.io.File;

/**
 * The app's cache directory, the image directory inside it, and the recorded-video directory.
 * Paths end with "/".
 */
public class StorageUtils {

    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/";
    }

    /**
     * Glide's disk cache.
     */
    public static String getImageDir(Context context) {
        return getDir(context, "image");
    }

    /**
     * Recorded videos: FileUtils.getRecordDir, the directory PublishDialog has the media scanner
     * index.
     */
    public static String getVideoDir(Context context) {
        return FileUtils.getRecordDir(context) + "/";
    }

    public static long getCacheSize(Context context) {
        return sizeOf(new File(getCacheDir(context))) + sizeOf(new File(getVideoDir(context)));
    }

    /**
     * Deletes everything in the cache directory and the recorded videos (the Me tab's confirm
     * text says so).
     */
    public static void clearCache(Context context) {
        clearDir(new File(getCacheDir(context)));
        clearDir(new File(getVideoDir(context)));
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    public static void clearDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    /**
     * mkdirs runs on every call and its result is not checked, so the path comes back whether the
     * folder was just made or already existed.
     */
    static String getDir(Context context, String name) {
        File dir = new File(getCacheDir(context), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /**
     * For a plain file, length() is the size. For a directory, listFiles is non-null, so its own
     * length is dropped and replaced by the sum of its children. For example, a folder holding
     * files of 100 and 200 bytes gives 300. A missing path gives 0, because length() is 0 and
     * listFiles is null.
     */
    private static long sizeOf(File file) {
        long size = file.length();
        File[] files = file.listFiles();
        if (files != null) {
            size = 0;
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Children go first because File.delete only removes an empty directory. On a plain file,
     * clearDir gets null from listFiles and does nothing.
     */
    private static void delete(File file) {
        clearDir(file);
        file.delete();
    }
}
