// Stand-in for the unserved Umeng Meizu push channel: the receiver of Flyme push broadcasts. No Meizu push service runs
// here, so a broadcast is only logged.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", "Meizu push broadcast: " + intent.getAction());
    }
}
