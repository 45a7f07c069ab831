/*
 * Pager tab title that switches its text between the normal and selected colors at a threshold
 * instead of blending them. While a swipe is in progress, the leaving title keeps the selected
 * color until its leave fraction reaches changePercent. The entering title takes the selected
 * color once its enter fraction reaches the same value.
 */
package com.lorvorio.app.ui.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorTransitionTitleView extends SimplePagerTitleView {
    /**
     * This is the fraction of a swipe at which the color flips. With 0.5, an entering title at
     * 0.49 stays normal and turns selected at 0.5.
     */
    private float changePercent = 0.5f;

    public ColorTransitionTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (leavePercent >= changePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }


    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= changePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }

    /**
     * Both selection callbacks are empty, so only onEnter and onLeave ever change the title color.
     */
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}
