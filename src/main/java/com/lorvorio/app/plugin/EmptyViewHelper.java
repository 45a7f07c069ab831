/*
 * Toggles placeholder views inside a list screen's root depending on whether the list has items.
 * showEmptyState and showEmptyStateWithRetry both go through showEmptyView and differ only in the
 * text and in whether a retry action exists. The interest-entry methods toggle
 * attention_default_layout on their own.
 */
package com.lorvorio.app.plugin;

import android.view.View;
import android.widget.TextView;

import com.lorvorio.app.R;

import java.util.List;

/**
 * Shows or hides the empty text (id empty) and the retry button (id retry) found in root, the ids
 * ListRequest.bindEmptyView uses. Roots without them are left alone.
 */
public class EmptyViewHelper {

    /**
     * The empty text shows only when items is null or empty.
     */
    public static void showEmptyState(View root, List<?> items) {
        showEmptyView(root, items, "暂无内容～", null);
    }

    /**
     * For a failed load: with no items the error text and the retry button show; a click on retry
     * hides both and runs retryListener.
     */
    public static void showEmptyStateWithRetry(View root, List<?> items, View.OnClickListener retryListener) {
        showEmptyView(root, items, "网络异常，请检查网络", retryListener);
    }

    /**
     * The interest entry (attention_default_layout) shows only when items is null or empty.
     */
    public static void showInterestEntry(View root, List<?> items) {
        View entry = root.findViewById(R.id.attention_default_layout);
        if (entry != null) {
            entry.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the interest entry, so an error view is not covered by it.
     */
    public static void hideDefaultLayout(View root) {
        View entry = root.findViewById(R.id.attention_default_layout);
        if (entry != null) {
            entry.setVisibility(View.GONE);
        }
    }

    private static void showEmptyView(View root, List<?> items, String text, final View.OnClickListener retryListener) {
        final TextView emptyText = root.findViewById(R.id.empty);
        final View retryView = root.findViewById(R.id.retry);
        // Both views must exist, so a root that has only one of them is left alone too.
        if (emptyText == null || retryView == null) {
            return;
        }
        boolean empty = items == null || items.isEmpty();
        // The text is set even when it stays hidden, so it is already in place the next time the
        // list is empty.
        emptyText.setText(text);
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The retry button shows only for an empty list that has a listener. showEmptyState passes
        // null, so its retry button stays hidden.
        retryView.setVisibility(empty && retryListener != null ? View.VISIBLE : View.GONE);
        if (retryListener != null) {
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding both first clears the error message while the retry runs, before any
                    // result comes back.
                    emptyText.setVisibility(View.GONE);
                    retryView.setVisibility(View.GONE);
                    retryListener.onClick(v);
                }
            });
        }
    }
}
