/*
 * Queries the external video collection for path, duration and size and turns every row into a
 * VideoItem. The list keeps the cursor's order, newest added first.
 */
package com.lorvorio.app.util.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's videos from the MediaStore, newest first.
 */
public class VideoQuery {
    private final Context context;

    private VideoQuery(Context context) {
        // Only the application context is kept, so an activity passed in is not held by this
        // object.
        this.context = context.getApplicationContext();
    }

    public static VideoQuery getInstance(Context context) {
        // Each call builds a new instance; no instance is cached or shared.
        return new VideoQuery(context);
    }

    public List<VideoItem> getVideos() {
        List<VideoItem> videos = new ArrayList<>();
        // The projection's order fixes the column indices read below: 0 is the path, 1 the
        // duration, 2 the size.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list instead of an error.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videos.add(new VideoItem(cursor.getString(0), cursor.getLong(1), cursor.getLong(2)));
            }
            cursor.close();
        }
        return videos;
    }
}
