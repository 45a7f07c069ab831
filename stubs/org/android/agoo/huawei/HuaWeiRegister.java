// Stand-in for the unserved Umeng Huawei push channel: this device has no Huawei push service, so registering only
// logs that the channel is absent.
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Context context) {
        Log.i("HuaWeiRegister", "no Huawei push channel on this device");
    }
}
