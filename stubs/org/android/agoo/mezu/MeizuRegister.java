// Stand-in for the unserved Umeng Meizu push channel: this device has no Meizu push service, so registering only logs
// that the channel is absent.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String meizuAppId, String meizuAppKey) {
        Log.i("MeizuRegister", "no Meizu push channel on this device");
    }
}
