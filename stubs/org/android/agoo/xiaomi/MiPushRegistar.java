// Stand-in for the unserved Umeng Xiaomi push channel: this device has no Xiaomi push service, so registering only
// logs that the channel is absent.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String xiaomiId, String xiaomiKey) {
        Log.i("MiPushRegistar", "no Xiaomi push channel on this device");
    }
}
