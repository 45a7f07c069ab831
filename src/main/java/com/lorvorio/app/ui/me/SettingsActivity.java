/*
 * Settings screen with a 4G video switch, a font-size label, and entries for account and privacy,
 * blacklist, text size and a version web page. The account entry requires login and otherwise
 * shows a login dialog. fontSize is read when the activity is constructed and compared with the
 * stored value in finish. If the text size dialog changed it, every activity yielded by
 * activityIterator is recreated.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.FourGConfig;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.ui.dialog.TextSizeDialog;
import com.lorvorio.app.ui.main.WebActivity;
import com.lorvorio.app.util.PrefsUtils;

import java.util.Iterator;

/**
 * 设置
 */
public class SettingsActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        launchByClass(context, SettingsActivity.class);
    }

    /* 初始化相关 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupTitleBack();
        setTitleText("设置");
        initViews();
    }

    /**
     * Snapshot taken at construction, before the text size dialog can change the stored value.
     * SIZE_MIDDLE is the default when nothing is stored.
     */
    private float fontSize = PrefsUtils.getFloat(TextSizeDialog.FONT_SIZE, TextSizeDialog.SIZE_MIDDLE);

    @Override
    public void finish() {
        super.finish();

        // Exact float comparison against the stored value. Recreation happens after
        // super.finish().
        if (fontSize != PrefsUtils.getFloat(TextSizeDialog.FONT_SIZE, TextSizeDialog.SIZE_MIDDLE)) {
            for (Iterator<FragmentActivity> it = activityIterator(); it.hasNext(); ) {
                FragmentActivity activity = it.next();
                activity.recreate();
            }
        }
    }

    Switch videoSwitch;

    @Override
    protected void initViews() {
        videoSwitch = findViewById(R.id.switch_video_4g);
        videoSwitch.setChecked(FourGConfig.is4GEnabled());
        videoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written through immediately; there is no save step.
                FourGConfig.set4GEnabled(isChecked);
            }
        });

        // Chosen by exact match. A stored value equal to none of the four sizes leaves the
        // layout's label text.
        if (fontSize == TextSizeDialog.SIZE_SMALL) {
            ((TextView) findViewById(R.id.font_size)).setText("小");
        } else if (fontSize == TextSizeDialog.SIZE_MIDDLE) {
            ((TextView) findViewById(R.id.font_size)).setText("中");
        } else if (fontSize == TextSizeDialog.SIZE_BIG) {
            ((TextView) findViewById(R.id.font_size)).setText("大");
        } else if (fontSize == TextSizeDialog.SIZE_LARGE) {
            ((TextView) findViewById(R.id.font_size)).setText("特大");
        }
    }

    public void onClick1(View view) {
        if (AppConfig.isLoggedIn()) {
            AccountAndPrivateActivity.launch(this);
        } else {
            // The login success callback is empty, so after logging in the user must tap again to
            // open the account screen.
            UserSession.showDialog(this, new LoginDialog.LoginCallback() {
                @Override
                public void onLoginSuccess() {

                }
            });
        }
    }

    public void onClick2(View view) {
        BlacklistActivity.launch(this);
    }

    public void onClick3(View view) {
        // The new size takes effect through the comparison in finish when this screen closes.
        TextSizeDialog dialog = new TextSizeDialog();
        dialog.showDialog(getSupportFragmentManager());
    }

    public void onClick4(View view) {
        WebActivity.start(this, "http://dev-cms.example/#/version");
    }

}
