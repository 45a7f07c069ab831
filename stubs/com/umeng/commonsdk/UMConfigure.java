// Stand-in for the unserved Umeng common SDK (com.umeng.commonsdk): init keeps the app key, channel and push secret; no
// statistics are sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static String appKey;
    static String channel;
    static String pushSecret;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        UMConfigure.pushSecret = pushSecret;
    }
}
