/*
 * Sets up the GalleryFinal photo picker once, with a Glide-based loader and the orange theme, then
 * opens it for one image or for up to a given number. initGallery must run before either pick
 * method. Both pick methods pass request code 0 and their own FunctionConfig, and GalleryFinal
 * hands the chosen photos back through the caller's callback.
 */
package com.lorvorio.app.ui.view.gallery;

import android.content.Context;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

public class GalleryHelper {

    /**
     * Same picker options as pickSingleImage, but the count comes from maxSize and the call goes
     * through GalleryFinal.openGalleryMuti.
     */
    public static void pickImages(int maxSize, GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openGalleryMuti(0, new FunctionConfig.Builder().setMutiSelectMaxSize(maxSize).setEnableCrop(true).setEnableEdit(true).build(), callback);
    }

    public static void initGallery(Context context) {
        new ThemeConfig.Builder().build();
        FunctionConfig pickerConfig = new FunctionConfig.Builder().setEnableCamera(true).setEnableEdit(true).setEnableCrop(true).setEnableRotate(true).setCropSquare(true).setEnablePreview(true).build();
        GlideImageLoader imageLoader = new GlideImageLoader();
        // These defaults turn on camera, rotation, square crop and preview, which the per-call
        // configs in the pick methods do not set.
        GalleryFinal.init(new CoreConfig.Builder(context, imageLoader, ThemeConfig.ORANGE).setFunctionConfig(pickerConfig).build());
    }

    public static void pickSingleImage(GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openGallerySingle(0, new FunctionConfig.Builder().setMutiSelectMaxSize(1).setEnableCrop(true).setEnableEdit(true).build(), callback);
    }

}
