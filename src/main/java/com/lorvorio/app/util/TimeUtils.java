/*
 * Formats millisecond and second values into fixed date, time and minute:second strings, and gives
 * the current time in ms as text. The formatters use the default time zone, with the Chinese
 * locale for digits and separators.
 */
package com.lorvorio.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * time in ms, e.g. 05-20 14:30.
     */
    public static String formatMonthDayTime(long time) {
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between callers.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * time in ms, e.g. 2020-05-20.
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String formatUnixSeconds(long seconds) {
        // Seconds are scaled to milliseconds in long arithmetic and then formatted as yyyy-MM-dd.
        return formatDate(seconds * 1000);
    }

    /**
     * duration in ms, e.g. 65000 -> 01:05.
     */
    public static String formatDuration(long duration) {
        long seconds = duration / 1000;
        // Minutes are not wrapped into hours and partial seconds are dropped: 3725999 ms gives
        // 3725 s, shown as 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatPlayTime(long seconds) {
        return formatDuration(seconds * 1000);
    }

    /**
     * Now in ms, as the text the requests send.
     */
    public static String getCurrentTimestamp() {
        // The text is the plain decimal of currentTimeMillis, with no padding or separators.
        return String.valueOf(System.currentTimeMillis());
    }
}
