/*
 * Hosts RecordVideoFragment as the whole content view without a title bar. It finishes when a
 * VideoBean is posted on the event bus, with delivery on the main thread. Registration lasts from
 * onCreate to onDestroy.
 */
package com.lorvorio.app.ui.publish;

import android.content.Context;
import android.os.Bundle;

import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.EventBusPoster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishRecordActivity extends BaseFragmentActivity {
    private static final String TAG = "PublishRecordActivity";

    public static void start(Context context) {
        launchByClass(context, PublishRecordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and before any content is added, since window features
        // must be requested before content is set.
        requestNoTitleBar();
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new RecordVideoFragment())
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
        // Any posted VideoBean closes the screen, and its fields are not used.
        finish();
    }
}
