/*
 * An image header for SwipeToLoadLayout that shows a still frame until a refresh starts, then
 * swaps in an animation drawable and runs it. Only onRefresh and onComplete change the image; the
 * other trigger callbacks do nothing.
 */
package com.lorvorio.app.ui.view.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.lorvorio.app.R;

public class RefreshHeaderView extends ImageView implements SwipeRefreshTrigger, SwipeTrigger {

    /**
     * Holds the drawable that onRefresh starts; it is null until the first refresh.
     */
    AnimationDrawable animationDrawable;

    public RefreshHeaderView(Context context) {
        super(context);
        initView();
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setId(R.id.swipe_refresh_header);
        // This static image stays until onRefresh() starts the animation.
        setImageResource(R.mipmap.loading_pull_20);
    }

    @Override
    public void onRefresh() {
        // The cast below needs R.drawable.loading_pull to be an animation-list; any other drawable
        // type throws ClassCastException.
        setImageResource(R.drawable.loading_pull);
        animationDrawable = (AnimationDrawable) this.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        setImageResource(R.drawable.loading_pull);
    }

    @Override
    public void onReset() {
    }
}
