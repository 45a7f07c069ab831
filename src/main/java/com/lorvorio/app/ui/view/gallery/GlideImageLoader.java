package com.lorvorio.app.ui.view.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.f;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.g.c;
import com.bumptech.glide.l;
import com.bumptech.glide.load.b.c_2;

public class GlideImageLoader implements f {
    public GlideImageLoader() {
    }

    @Override
    public void a(Activity activity, String path, final GFImageView imageView, Drawable placeholder, int widthPx, int heightPx) {
        l.a(activity).a("file://" + path).a(placeholder).c(placeholder).e(widthPx, heightPx).a(c_2.NONE).a(true).b(new com.bumptech.glide.g.b.f<com.bumptech.glide.load.resource.b.b_2>(imageView) {
            // The request passed here is not stored.
            @Override
            public void a(c request) {
            }

            @Override
            protected void a(com.bumptech.glide.load.resource.b.b_2 resource) {
                // The decoded drawable is set directly on the captured imageView.
                imageView.setImageDrawable(resource);
            }
        });
    }

    @Override
    public void a() {
    }
}
