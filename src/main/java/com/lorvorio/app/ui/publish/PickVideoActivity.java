/*
 * Hosts PickVideoFragment as the whole content view and closes itself when a VideoBean is posted
 * on the event bus, delivered on the main thread. It registers in onCreate and unregisters in
 * onDestroy, so events reach it only during that span.
 */
package com.lorvorio.app.ui.publish;

import android.content.Context;
import android.os.Bundle;

import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.EventBusPoster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickVideoActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        launchByClass(context, PickVideoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new PickVideoFragment())
                .commit();
        EventBusPoster.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusPoster.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublish(VideoBean bean) {
        // The event's fields are not read, so any posted VideoBean ends this screen.
        finish();
    }
}
