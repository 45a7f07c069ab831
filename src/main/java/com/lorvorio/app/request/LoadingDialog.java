/*
 * Builds, in code, a transparent dialog whose only content is a full-width image, 100 dp tall,
 * that plays a frame animation. LoadingSubscriber creates it for requests in flight.
 */
package com.lorvorio.app.request;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lorvorio.app.R;
import com.lorvorio.app.util.DensityUtils;

/**
 * Description：请求网络时的加载Dialog
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog_transparent);
        setupLayout();
    }

    /**
     * 设置整个布局
     */
    private void setupLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.loading_net);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(100.0F)));
        // The cast requires loading_net to be an animation-list drawable; any other drawable type
        // throws ClassCastException here.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        // The animation starts during construction, so it is already running the first time the
        // dialog is shown.
        drawable.start();
        //Dialog加入布局
        setContentView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
