/*
 * Shows a full-screen splash and initializes preferences. After one second it closes itself and
 * opens the main screen if a hometown is stored, or the hometown setup screen if not.
 */
package com.lorvorio.app.ui.main;

import android.os.Bundle;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.HometownStore;
import com.lorvorio.app.ui.me.SetupHometownActivity;
import com.lorvorio.app.util.PrefsUtils;

public class SplashActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen setup is requested before `super.onCreate` and `setContentView`.
        setupFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Preferences are initialized here, before any later screen reads them.
        PrefsUtils.initPrefs(this);
        findViewById(android.R.id.content).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The splash finishes first, so it is not left behind the next screen.
                finish();
                jumpToNext();
            }
        }, 1000);
    }

    private void jumpToNext() {
        if (HometownStore.hasHometown()) {
            MainActivity.start(this);
        } else {
            SetupHometownActivity.start(this);
        }
    }

}
