/*
 * Runs once when the process starts. It stores itself as the instance that other classes fetch
 * through getInstance, then hands the app context to the preference, resource, toast, database and
 * address helpers before the gallery and push setup.
 */
package com.lorvorio.app.comm.base;

import android.app.Application;

import com.lorvorio.app.db.AddressCache;
import com.lorvorio.app.plugin.umeng.push.UmengPushHandler;
import com.lorvorio.app.ui.view.gallery.GalleryHelper;
import com.lorvorio.app.db.DbHelper;
import com.lorvorio.app.util.PrefsUtils;
import com.lorvorio.app.util.ResourceUtils;

import org.net.util.ToastHelper;

/**
 * The Application: keeps itself for getInstance and sets up what the app's classes leave to it.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * Null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any helper runs, so a helper calling getInstance during its own init gets
        // this object.
        instance = this;
        PrefsUtils.initPrefs(this);
        ResourceUtils.setContext(this);
        ToastHelper.init(this);
        DbHelper.init(this);
        AddressCache.init(this);

        // Plugins and outside services (gallery, push, ...) are set up below.
        GalleryHelper.initGallery(this);
        UmengPushHandler.init(this);
    }
}
