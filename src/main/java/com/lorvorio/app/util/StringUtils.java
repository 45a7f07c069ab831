package com.lorvorio.app.util;

import android.content.Context;
import android.text.format.Formatter;
import android.util.Base64;

public class StringUtils {

    public static String formatFileSize(Context context, long sizeBytes) {
        return Formatter.formatFileSize(context, sizeBytes);
    }

    public static String encodeBase64(String text) {
        // getBytes() uses the platform default charset. NO_WRAP keeps the output on one line.
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 字符串的脱敏显示
     *
     * @param originalString 原字符串
     * @param startIndex     开始索引
     * @param endIndex       结束索引(包含)
     * @return 脱敏显示的字符串
     */
    public static String maskString(String originalString, int startIndex, int endIndex) {
        // A start past the length, or an end at or past it, returns the input unchanged.
        if (originalString.length() < startIndex || originalString.length() <= endIndex) {
            return originalString;
        }
        // The span is inclusive at both ends. For example, "abcdefgh" with 2 and 4 masks three
        // characters: "ab***fgh".
        int length = endIndex - startIndex + 1;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("*");
        }
        String after = sb.toString();
        return originalString.substring(0, startIndex) + after + originalString.substring(endIndex + 1);
    }


}
