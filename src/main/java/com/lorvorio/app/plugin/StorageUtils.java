package com.lorvorio.app.plugin;

import android.content.Context;

import java.io.File;

/**
 * The app's cache directory and the image and video directories inside it. Paths end with "/".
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
     * Recorded videos.
     */
    public static String getVideoDir(Context context) {
        return getDir(context, "video");
    }

    public static long getCacheSize(Context context) {
        return sizeOf(new File(getCacheDir(context)));
    }

    /**
     * Deletes everything in the cache directory, recorded videos included.
     */
    public static void clearCache(Context context) {
        clearDir(new File(getCacheDir(context)));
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

    private static String getDir(Context context, String name) {
        File dir = new File(getCacheDir(context), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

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

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
