/*
 * Adapts Glide to GalleryFinal's ImageLoader so the picker loads thumbnails from local paths,
 * resized to the pixel size asked for and kept out of Glide's memory and disk caches.
 */
package com.lorvorio.app.ui.view.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;

public class GlideImageLoader implements ImageLoader {
    public GlideImageLoader() {
    }

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable placeholder, int widthPx, int heightPx) {
        Glide.with(activity).load("file://" + path).placeholder(placeholder).error(placeholder).override(widthPx, heightPx).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new com.bumptech.glide.request.target.ImageViewTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>(imageView) {
            // Left empty, so this target records no request on the view.
            @Override
            public void setRequest(Request request) {
            }

            @Override
            protected void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
                imageView.setImageDrawable(resource);
            }
        });
    }

    @Override
    public void clearMemoryCache() {
    }
}
