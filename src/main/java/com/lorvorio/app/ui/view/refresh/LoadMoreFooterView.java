/*
 * A centred text footer that SwipeToLoadLayout drives through its trigger callbacks, changing its
 * label as the user pulls up, releases, loads and finishes. Each label is set straight from a
 * string literal, and onPrepare and onReset clear it.
 */
package com.lorvorio.app.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.lorvorio.app.R;

public class LoadMoreFooterView extends TextView implements SwipeLoadMoreTrigger, SwipeTrigger {

    public LoadMoreFooterView(Context context) {
        super(context);
        initView();
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        // SwipeToLoadLayout finds its footer view by its trigger type; the id names it.
        setId(R.id.swipe_load_more_footer);
    }

    @Override
    public void onLoadMore() {
        setText("\u52A0\u8F7D\u4E2D...");
    }

    /**
     * y is negative during an upward pull, so -y is the pull distance. With a footer 60 pixels
     * high, a y of -60 or less picks the first inner label and a y of -30 the other. Once
     * isComplete is true, the initial text stays whatever y is.
     */
    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        String text = "\u52A0\u8F7D\u6210\u529F";
        if (!isComplete) {
            if (-y >= getHeight()) {
                text = "\u677E\u5F00\u52A0\u8F7D\u66F4\u591A";
            } else {
                text = "\u4E0A\u62C9\u52A0\u8F7D\u66F4\u591A";
            }
        }
        setText(text);
    }

    @Override
    public void onPrepare() {
        setText("");
    }

    @Override
    public void onRelease() {
        setText("加载中...");
    }

    @Override
    public void onComplete() {
        setText("加载完成");
    }

    @Override
    public void onReset() {
        setText("");
    }

}
