// Stand-in for the unserved Umeng Push SDK: the activity a vendor channel (Xiaomi, Huawei, Meizu) opens for a tapped
// message. Each start hands its intent (the message JSON under "body") to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}
