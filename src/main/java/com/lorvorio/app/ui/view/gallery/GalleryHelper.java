package com.lorvorio.app.ui.view.gallery;

import android.content.Context;

import cn.finalteam.galleryfinal.c_2;
import cn.finalteam.galleryfinal.d_2;
import cn.finalteam.galleryfinal.h;

public class GalleryHelper {

    /**
     * Same picker options as pickSingleImage, but the count comes from maxSize and the call goes
     * through d_2.b.
     */
    public static void pickImages(int maxSize, d_2.a_2 callback) {
        d_2.b(0, new c_2.a_2().a(maxSize).c(true).b(true).a(), callback);
    }

    public static void initGallery(Context context) {
        new h.a_2().a();
        c_2 pickerConfig = new c_2.a_2().e(true).b(true).c(true).d(true).f(true).k(true).a();
        GlideImageLoader imageLoader = new GlideImageLoader();
        // Every image the picker loads goes through the GlideImageLoader passed here.
        d_2.a(new cn.finalteam.galleryfinal.b_2.a_2(context, imageLoader, h.d).a(pickerConfig).a());
    }

    public static void pickSingleImage(d_2.a_2 callback) {
        d_2.a(0, new c_2.a_2().a(1).c(true).b(true).a(), callback);
    }

}
