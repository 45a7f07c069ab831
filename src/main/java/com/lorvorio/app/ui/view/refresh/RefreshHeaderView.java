package com.lorvorio.app.ui.view.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.e;
import com.aspsine.swipetoloadlayout.f;
import com.lorvorio.app.R;

public class RefreshHeaderView extends ImageView implements e, f {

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
        // This static image stays until a() starts the animation.
        setImageResource(R.mipmap.loading_pull_20);
    }

    @Override
    public void a() {
        setImageResource(R.drawable.loading_pull);
        // The cast throws unless loading_pull is an animation-list drawable.
        animationDrawable = (AnimationDrawable) this.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void a(int y, boolean isComplete, boolean automatic) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
        // The animation resource is set back here without calling start().
        setImageResource(R.drawable.loading_pull);
    }

    @Override
    public void e() {
    }
}
