/*
 * NestedScrollView whose scrolling can be switched off. While scanScroll is false, it neither
 * intercepts nor consumes touch events, so drags go to its children or its parents. Scrolling
 * starts off, and setScanScroll switches it.
 */
package com.lorvorio.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class NoScrollView extends NestedScrollView {

    private boolean scanScroll = false;

    public NoScrollView(@NonNull Context context) {
        super(context);
    }

    public NoScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, the && short-circuits, so the superclass handler is never called
        // and no drag state is tracked.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }
}
