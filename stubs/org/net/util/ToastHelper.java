// Stand-in for the app's unserved network layer (org.net): shows a short toast; the Application hands
// it its context with init.
package org.net.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static Context context;

    public static void init(Context context) {
        ToastHelper.context = context.getApplicationContext();
    }

    public static void show(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
