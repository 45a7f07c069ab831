/*
 * Forwards each incoming Umeng push to MyNotificationService by starting that service with the
 * message body, unchanged, as its only extra.
 */
package com.lorvorio.app.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;

/**
 * Receives each Umeng push message and hands its JSON body to MyNotificationService as "UmengMsg".
 */
public class UmengNotificationService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        Intent notificationIntent = new Intent(context, MyNotificationService.class);
        // getStringExtra gives null when the intent has no "body", and that null is passed on as
        // it is.
        notificationIntent.putExtra("UmengMsg", intent.getStringExtra("body"));
        context.startService(notificationIntent);
    }
}
