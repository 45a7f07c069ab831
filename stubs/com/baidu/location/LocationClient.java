// Stand-in for the unserved Baidu location SDK: a fixed-position provider. start() delivers one fix, always the same
// place (West Lake, Hangzhou), to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDLocation lastLocation;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation();
                location.latitude = 30.2590;
                location.longitude = 120.1300;
                location.province = "浙江省";
                location.city = "杭州市";
                location.district = "西湖区";
                lastLocation = location;
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    /**
     * Null before the first fix.
     */
    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }
}
