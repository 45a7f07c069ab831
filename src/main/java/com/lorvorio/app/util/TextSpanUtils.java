/*
 * Builds styled text for a TextView. It either colors substrings or turns them into clickable,
 * colored links. Only the first occurrence of each substring is styled, found with indexOf, and a
 * substring absent from the text is skipped.
 */
package com.lorvorio.app.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;

public class TextSpanUtils {
    public static void highlightText(TextView textView, String text, int color, String... highlightStrings) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String s : highlightStrings) {
            int index = text.indexOf(s);
            if (index >= 0) {
                // EXCLUSIVE_INCLUSIVE lets text inserted at the end of the range take the color.
                // For "Pay now" with "Pay", the span covers 0 to 3.
                builder.setSpan(new ForegroundColorSpan(color), index, index + s.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        textView.setText(builder);
    }

    public static void setClickableSpans(TextView textView, String text, TextLinkSpan... textLinkSpan) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (TextLinkSpan linkSpan : textLinkSpan) {
            int index = text.indexOf(linkSpan.text);
            if (index >= 0) {
                builder.setSpan(linkSpan, index, index + linkSpan.text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A color of 0, which the one-argument constructor leaves, falls back to the
                // default link blue.
                builder.setSpan(new ForegroundColorSpan(linkSpan.color != 0 ? linkSpan.color : Color.parseColor("#598dd7")), index, index + linkSpan.text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Without LinkMovementMethod, touches never reach the spans' onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

    /**
     * Subclasses supply onClick. The override below skips the superclass, so neither the default
     * underline nor the default link color is applied, and the ForegroundColorSpan sets the color.
     */
    public static abstract class TextLinkSpan extends ClickableSpan {
        String text;
        @ColorInt
        int color;

        public TextLinkSpan(String text) {
            this.text = text;
        }

        public TextLinkSpan(String text, @ColorInt int color) {
            this.text = text;
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
