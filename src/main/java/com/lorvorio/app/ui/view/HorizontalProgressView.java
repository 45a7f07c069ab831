/*
 * Plain bar view that fills a share of its width with a solid color, starting at the left edge, in
 * proportion to a progress value from 0 to 100. animateProgress drives the public progress setter
 * through an ObjectAnimator, and each call to the setter redraws the bar.
 */
package com.lorvorio.app.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.lorvorio.app.R;
import com.lorvorio.app.util.ResourceUtils;

public class HorizontalProgressView extends View {

    int color;

    int progress = 0;  // 从0到100

    Paint paint;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public HorizontalProgressView(final Context context) {
        super(context);
        initPaint();
    }

    public HorizontalProgressView(final Context context, final @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public HorizontalProgressView(final Context context, final @Nullable AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // The color is read from resources once, here, and nothing else changes it.
        color = ResourceUtils.getColor(R.color.orange, getContext());

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    public void animateProgress(int newProgress) {
        // ObjectAnimator finds setProgress and getProgress through the name "progress", so
        // renaming them breaks the animation. The animation starts from the current value.
        ObjectAnimator progressAnimator =
                ObjectAnimator.ofInt(this, "progress", progress, newProgress);

        // Runs for 1 s on a decelerating curve, so the bar moves quickly at first and slows near
        // the target.
        progressAnimator.setDuration(1000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The fill width is progress percent of the view width, so progress 25 on a 400 px view
        // fills 100 px. Nothing clamps progress; the value is used as given.
        canvas.drawRect(0, 0, (progress / 100.0f) * getWidth(), getHeight(), paint);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 需要并且使用动画效果时的调用入口
     *
     * @param progress 新的进度值
     */
    public void setProgress(final int progress) {
        // A redraw is requested on every set, including each animation frame.
        this.progress = progress;
        invalidate();
    }
}
