package com.lorvorio.app;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.load.b.b.d;
import com.bumptech.glide.m;
import com.lorvorio.app.plugin.StorageUtils;

public class GlideConfig implements com.bumptech.glide.e.a_2 {
    /**
     * Define cache image size 500M
     */
    public static final int DISK_CACHE_SIZE_BYTES = 524288000;

    /**
     * Makes no change to the builder.
     */
    @Override
    public void a(Context context, l builder) {

    }

    @Override
    public void a(Context context, m registry) {
        // Disk cache sits in the image directory, capped at 524288000 bytes, i.e. 500 × 1024 ×
        // 1024.
        registry.a(new d(StorageUtils.getImageDir(context), DISK_CACHE_SIZE_BYTES));
    }
}
