/*
 * Turns counts, timestamps, file sizes and phone numbers into Chinese display strings.
 */
package com.lorvorio.app.util;

import android.content.Context;

import java.util.Locale;

public class FormatUtils {

    /**
     * Counts of 10000 and more are shown in 万 with one decimal, e.g. 12345 -> 1.2万.
     */
    public static String formatCount(long count) {
        // 9999 stays "9999", while 10000 becomes "1.0万". Locale.CHINA keeps the decimal point as a
        // dot.
        return count < 10000 ? String.valueOf(count) : String.format(Locale.CHINA, "%.1f万", count / 10000.0);
    }

    /**
     * time in ms: 刚刚, N分钟前, N小时前, N天前, and the date from 30 days on.
     */
    public static String formatTimeAgo(long time) {
        // A time in the future gives a negative diff, which counts as under a minute and shows 刚刚.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (diff < 30 * 24 * 60 * 60 * 1000L) {
            // Integer division drops the remainder, so 2.5 days shows 2天前 and 29.9 days shows
            // 29天前.
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        return TimeUtils.formatDate(time);
    }

    public static String formatFileSize(Context context, long sizeBytes) {
        return StringUtils.formatFileSize(context, sizeBytes);
    }

    /**
     * Hides the middle four digits, e.g. 13812345678 -> 138****5678.
     */
    public static String maskPhone(String phone) {
        return StringUtils.maskString(phone, 3, 6);
    }
}
