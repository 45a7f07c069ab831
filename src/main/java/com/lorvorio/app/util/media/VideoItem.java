/*
 * Holds the path, duration and size read from one media store row; each value is set once in the
 * constructor and only read afterwards.
 */
package com.lorvorio.app.util.media;

/**
 * One video of the device's media store; duration in ms, size in bytes.
 */
public class VideoItem {
    private String path;
    private long duration;
    private long size;

    public VideoItem(String path, long duration, long size) {
        this.path = path;
        this.duration = duration;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
}
