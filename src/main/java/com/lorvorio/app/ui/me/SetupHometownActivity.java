/*
 * Requests the default permissions, then shows GenderFragment as the entire screen.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;

import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.util.PermissionUtils;

public class SetupHometownActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        launchByClass(context, SetupHometownActivity.class);
    }

    /* 初始化相关 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionUtils.requestDefaultPermissions(this);
        initViews();
    }

    @Override
    protected void initViews() {
        // The fragment goes into android.R.id.content because this activity sets no layout of its
        // own.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new GenderFragment()).commit();
    }
}
