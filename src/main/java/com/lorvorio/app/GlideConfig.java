/*
 * Glide module that moves Glide's disk cache into the app's image directory from StorageUtils and
 * puts a size cap on it. It registers no custom components.
 */
package com.lorvorio.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.lorvorio.app.plugin.StorageUtils;

public class GlideConfig implements GlideModule {
    /**
     * Define cache image size 500M
     */
    public static final int DISK_CACHE_SIZE_BYTES = 524288000;

    /**
     * Registers no components.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The cap is 500 × 1024 × 1024 = 524,288,000 bytes. Least recently used entries are
        // evicted once the cache grows past it.
        builder.setDiskCache(new DiskLruCacheFactory(StorageUtils.getImageDir(context), DISK_CACHE_SIZE_BYTES));
    }
}
