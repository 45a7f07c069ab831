/*
 * Text view that counts down in whole seconds, showing the number followed by a suffix, and then
 * restores its earlier text and color. start saves the current text and color before it creates
 * the timer, and the timer's finish callback puts them back. stop, which also runs when the view
 * is detached from the window, calls that finish callback and then cancels the timer.
 */
package com.lorvorio.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.MessageFormat;

/**
 * 倒计时控件
 */
public class CountDownText extends TextView {

    public CountDownText(Context context){
        super(context);
    }

    public CountDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    CountDownTimer timer;

    /**
     * These are captured at each start and written back by onFinish.
     */
    String originalText;

    int originalColor;

    String suffix;

    //停止
    public void stop() {
        if (timer != null) {
            // onFinish is called by hand so the view is enabled and restored at once, because
            // CountDownTimer.cancel does not call it.
            timer.onFinish();
            timer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: the timer stops rather than ticking on and holding the view.
        stop();
    }

    /**
     * totalTime is in milliseconds, and a tick is requested every 1000 ms.
     */
    public void start(long totalTime, String suffix) {
        this.suffix = suffix;
        originalText = getText().toString();
        originalColor = this.getCurrentTextColor();
        timer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The view is disabled and greyed for every tick, so it ignores clicks until
                // onFinish enables it again.
                CountDownText.this.setEnabled(false);
                CountDownText.this.setTextColor(Color.parseColor("#999999"));
                // The seconds are truncated by integer division. With 4500 ms left and suffix "s",
                // the text reads "4s".
                CountDownText.this.setText(MessageFormat.format("{0}{1}", millisUntilFinished / 1000, CountDownText.this.suffix));
            }

            @Override
            public void onFinish() {
                CountDownText.this.setEnabled(true);
                CountDownText.this.setText(CountDownText.this.originalText);
                CountDownText.this.setTextColor(CountDownText.this.originalColor);
            }
        };
        //开启
        timer.start();
    }
}
