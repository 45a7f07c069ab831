/*
 * Shows the account and privacy screen with a row that displays the user's masked phone, or a
 * prompt to bind one. Tapping the row opens ChangePhoneActivity when a phone exists, otherwise a
 * BindPhoneDialog.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.ui.dialog.BindPhoneDialog;
import com.lorvorio.app.util.FormatUtils;

public class AccountAndPrivateActivity extends BaseFragmentActivity {

    public static void launch(Context context) {
        launchByClass(context, AccountAndPrivateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_private);
        setupTitleBack();
        setTitleText("帐号与隐私设置");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone text is refreshed on every resume rather than once in onCreate. That way a
        // phone that ChangePhoneActivity saved into AppConfig shows when the user comes back.
        refreshPhoneText();
    }

    private void refreshPhoneText() {
        if (UserSession.hasPhone()) {
            String phone = AppConfig.getCurrentUser().getPhone();
            ((TextView) findViewById(R.id.phone)).setText(FormatUtils.maskPhone(phone));
        } else {
            ((TextView) findViewById(R.id.phone)).setText("绑定手机号");
        }
    }

    public void onClick1(View view) {
        // Uses the same UserSession check as the row text, so the chosen action agrees with what
        // the row showed.
        if (UserSession.hasPhone()) {
            ChangePhoneActivity.launch(this);
        } else {
            new BindPhoneDialog().showFromActivity(this);
        }
    }
}
