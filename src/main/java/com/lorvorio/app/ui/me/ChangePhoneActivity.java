/*
 * Changes the bound phone in two steps on one screen. First the old number is typed: 11 characters
 * enable Next, and the number must equal the current user's phone before showVerifyCodeStep swaps
 * in the second layout. There a new number and a code are entered, the code is requested with
 * SendCodeTask, and the change is sent with ChangePhoneCodeRequest. On success the new number is
 * written to the current user in AppConfig and the screen closes.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.login.SendCodeTask;
import com.lorvorio.app.network.request.ChangePhoneCodeRequest;
import com.lorvorio.app.ui.view.CountDownText;
import com.lorvorio.app.util.ToastUtils;

import java.text.MessageFormat;

public class ChangePhoneActivity extends BaseFragmentActivity {
    /**
     * editPhoneNew, editCode, confirmButton and countDownText are assigned only in
     * showVerifyCodeStep. The second-step click handlers and the callbacks therefore depend on
     * Next having passed first.
     */
    EditText editPhoneNew, editPhoneOld, editCode;
    Button nextButton, confirmButton;
    CountDownText countDownText;

    public static void launch(Context context) {
        launchByClass(context, ChangePhoneActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        setupTitleBack();
        setTitleText("更换手机");
        initViews();
    }

    @Override
    protected void initViews() {
        nextButton = findViewById(R.id.next);
        editPhoneOld = findViewById(R.id.edit_phone_old);
        editPhoneOld.addTextChangedListener(oldPhoneWatcher);
    }

    private void showVerifyCodeStep() {
        findViewById(R.id.verify_phone_layout).setVisibility(View.GONE);
        findViewById(R.id.verify_code_layout).setVisibility(View.VISIBLE);
        // confirmButton is looked up before newPhoneWatcher is attached, because the watcher
        // enables or disables it on every text change.
        confirmButton = findViewById(R.id.confirm);
        countDownText = findViewById(R.id.verify_code_button);
        editPhoneNew = findViewById(R.id.edit_phone_new);
        editPhoneNew.addTextChangedListener(newPhoneWatcher);
        editCode = findViewById(R.id.edit_code);
        // Both fields share newPhoneWatcher, so editing either one rechecks the confirm button.
        editCode.addTextChangedListener(newPhoneWatcher);
    }

    public void onClickCode(View view) {
        String number = editPhoneNew.getText().toString();
        if (number.isEmpty()) {
            ToastUtils.showToast("请输入手机号");
            return;
        }

        new SendCodeTask(codeSentCallback, this, number, SendCodeTask.TYPE_CHANGE_PHONE).doAction();
    }

    public void onClickConfirm(View view) {
        String phoneNew = editPhoneNew.getText().toString();
        String code = editCode.getText().toString();
        if (phoneNew.isEmpty()) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (code.isEmpty()) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        new ChangePhoneCodeRequest(changePhoneCallback, this, phoneNew, code).doAction();
    }

    public void onClickNext(View view) {
        String phoneOld = editPhoneOld.getText().toString();
        String loginPhone = AppConfig.getCurrentUser().getPhone();
        // This is an exact string comparison with no trimming or reformatting. A mismatch keeps
        // the user on the first step.
        if (!phoneOld.equals(loginPhone)) {
            ToastUtils.showToast("手机号码不匹配");
            return;
        }
        showVerifyCodeStep();
    }

    private EmptyTextWatcher oldPhoneWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Only the length is checked here, so 10 digits keeps Next disabled. Whether the
            // number matches is checked in onClickNext.
            nextButton.setEnabled(s.length() == 11);
        }
    };

    private EmptyTextWatcher newPhoneWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The watcher reads both fields instead of s, because s is only whichever field
            // changed. For example, an 11-digit number with a 4-character code enables Confirm,
            // while a 3-character code does not.
            confirmButton.setEnabled(editPhoneNew.getText().length() == 11 && editCode.getText().length() > 3);
        }
    };

    class EmptyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    ResponseSubscriber codeSentCallback = new ResponseSubscriber() {
        @Override
        public void onSuccess(Object data) {
            // 60 * 1000L is 60000 ms, a one-minute countdown on the code button. The tips line
            // then names the number the code was sent to.
            countDownText.start(60 * 1000L, "s");
            ((TextView) findViewById(R.id.tips)).setText(
                    MessageFormat.format("已向手机 {0} 发送验证码", editPhoneNew.getText().toString()));
        }
    };

    ResponseSubscriber changePhoneCallback = new ResponseSubscriber() {
        @Override
        public void onSuccess(Object data) {
            String phone = editPhoneNew.getText().toString();
            UserBean user = AppConfig.getCurrentUser();
            // Updates the stored current user so that AccountAndPrivateActivity shows the new
            // number when it resumes.
            user.setPhone(phone);
            AppConfig.setCurrentUser(user);
            finish(); // 已设置手机号，直接关闭页面
            ToastUtils.showCenterToast("更改成功");
        }
    };
}
