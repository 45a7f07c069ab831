package com.lorvorio.app.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class MediaUtils {

    /**
     * Asks the media scanner to index a file, or each file of a folder.
     */
    public static void scanMediaFile(Context context, String path) {
        File[] files = new File(path).listFiles();
        String[] paths = new String[files == null ? 1 : files.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = files == null ? path : files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(context, paths, null, null);
    }
}
