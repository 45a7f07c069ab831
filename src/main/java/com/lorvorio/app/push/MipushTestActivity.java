/*
 * Shows the body text of a push message delivered to this Umeng notify-click activity in a plain
 * full-screen TextView.
 */
package com.lorvorio.app.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.umeng.message.UmengNotifyClickActivity;

public class MipushTestActivity extends UmengNotifyClickActivity {
    private static String activityName = "com.lorvorio.app.push.MipushTestActivity";
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView = new TextView(this);
        setContentView(messageView);

    }


    @Override
    public void onMessage(Intent intent) {
        // The text is set through runOnUiThread, so it happens on the main thread whatever thread
        // calls onMessage; a missing or empty body leaves the view unchanged.
        super.onMessage(intent);
        final String body = intent.getStringExtra("body"); //消息的内容
        if (!TextUtils.isEmpty(body)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageView.setText(body);
                }
            });
        }
    }
}
