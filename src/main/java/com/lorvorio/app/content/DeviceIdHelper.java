/*
 * Keeps a static token string that any code may set, and copies it into a view on request.
 */
package com.lorvorio.app.content;

import android.widget.TextView;

/**
 * Holds the push device token once the push SDK has registered (SaveDeviceRequest sends it).
 */
public class DeviceIdHelper {
    public static String deviceId;

    /**
     * Puts the token into a text field, so a tester can read and copy it.
     */
    public static void showDeviceId(TextView view) {
        // Before registration deviceId is null, and the view shows empty text.
        view.setText(deviceId);
    }
}
