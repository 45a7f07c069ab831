package com.lorvorio.app.ui.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.b.b.d.e;

public class ColorTransitionTitleView extends e {
    /**
     * The color switches at once when the percent reaches this threshold, with no blending
     * between. The default 0.5 flips it at the midpoint.
     */
    private float changePercent = 0.5f;

    public ColorTransitionTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The >= means a value exactly at the threshold already counts as switched.
        if (leavePercent >= changePercent) {
            setTextColor(b);
        } else {
            setTextColor(a);
        }
    }


    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= changePercent) {
            setTextColor(a);
        } else {
            setTextColor(b);
        }
    }

    @Override
    public void a(int index, int totalCount) {
    }

    @Override
    public void b(int index, int totalCount) {
    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}
