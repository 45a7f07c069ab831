/*
 * Holds one Baidu LocationClient at a time in an eagerly created singleton. Each startLocation
 * replaces the client with a fresh one bound to the application context, and getLastLocation asks
 * the current client for its latest fix.
 */
package com.lorvorio.app.plugin;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * Baidu location for the app. startLocation begins locating; the last fix stays readable
 * afterwards.
 */
public class BaiduLocationManager {
    private static BaiduLocationManager instance = new BaiduLocationManager();

    private LocationClient client;

    private BaiduLocationManager() {
    }

    public static BaiduLocationManager getInstance() {
        return instance;
    }

    /**
     * The listener gets each fix. A client started before is stopped, so only the latest
     * listener is called.
     */
    public void startLocation(Context context, BDAbstractLocationListener listener) {
        if (client != null) {
            client.stop();
        }
        // The application context keeps the long-lived client from holding on to the calling
        // activity.
        client = new LocationClient(context.getApplicationContext());
        client.registerLocationListener(listener);
        client.start();
    }

    /**
     * Null before startLocation or before the first fix.
     */
    public BDLocation getLastLocation() {
        return client == null ? null : client.getLastKnownLocation();
    }
}
