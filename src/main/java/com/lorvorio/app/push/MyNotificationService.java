/*
 * A service receives a push message as a JSON string and reports the previously kept message as
 * dismissed. It then stores the new message in the static lastMessage and cancels all of this
 * app's shown notifications.
 */
package com.lorvorio.app.push;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

//自定义NotificationService
public class MyNotificationService extends Service {

    private static final String serviceName = UmengNotificationService.class
            .getName();

    public static UMessage lastMessage = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void handleMessage(UMessage msg) {

        Random random = new Random(System.nanoTime());

        int notificationId = random.nextInt();

        // lastMessage is static, so it outlives the service instance for as long as the process
        // lives; cancelAll then removes every notification this app has posted.
        lastMessage = msg;
        NotificationManager manager = (NotificationManager) MyNotificationService.this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, which goes straight to the default handling.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String message = intent.getStringExtra("UmengMsg");
        try {
            UMessage msg = new UMessage(new JSONObject(message));


            // This runs only from the second message on; the previous message is tracked as
            // dismissed, with clear-previous enabled, before it is replaced.
            if (lastMessage != null) {
                UTrack.getInstance(getApplicationContext()).setClearPrevMessage(true);
                UTrack.getInstance(getApplicationContext()).trackMsgDismissed(lastMessage);

            }

            handleMessage(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
