/*
 * Collects a phone number and a verification code, asks for a code to be sent to that number, then
 * submits both to bind the phone to the signed-in user. The verify-code button starts a
 * SendCodeTask. When that succeeds, a countdown runs on the same button. The confirm button sends
 * a BindPhoneRequest. When that succeeds, the typed number is copied into the current user held by
 * AppConfig, the dialog is dismissed and the number is reported to the optional BindPhoneCallback.
 * An empty field stops either request and shows a toast instead.
 */
package com.lorvorio.app.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.login.SendCodeTask;
import com.lorvorio.app.network.request.BindPhoneRequest;
import com.lorvorio.app.ui.main.WebActivity;
import com.lorvorio.app.ui.view.CountDownText;
import com.lorvorio.app.util.TextSpanUtils;
import com.lorvorio.app.util.ToastUtils;

public class BindPhoneDialog extends BaseDialogFragment {

    EditText phoneInput;
    EditText codeInput;
    CountDownText countDownButton;
    /**
     * Optional. When it is null, a successful bind still updates the stored user and dismisses the
     * dialog, but no one is notified.
     */
    BindPhoneCallback callback;

    public BindPhoneDialog() {
        this.layoutRes = R.layout.dialog_bind_phone;
    }

    /**
     * Both methods are empty, so a caller overrides only the ones it needs. onPhoneBound receives
     * the number from the input field after the bind request has succeeded.
     */
    public static class BindPhoneCallback extends DialogCallback {

        @Override
        public void onCancel() {
        }

        public void onPhoneBound(String bindPhone) {
        }
    }

    /**
     * Returns this so the call can be chained with other setup before the dialog is shown.
     */
    public BindPhoneDialog setCallback(BindPhoneCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void initViews() {
        bindClickListener(R.id.verify_code_button);
        bindClickListener(R.id.dialog_cancel);
        phoneInput = findView(R.id.edit_1);
        codeInput = findView(R.id.edit_code);
        countDownButton = findView(R.id.verify_code_button);
        countDownButton.setOnClickListener(this);
        TextView tips = findView(R.id.tips);
        // Makes the two quoted phrases in the tip text clickable, and each span opens its own page
        // in WebActivity.
        TextSpanUtils.setClickableSpans(tips,
                "点击查看“用户协议”和“隐私政策”",
                new TextSpanUtils.TextLinkSpan("用户协议") {
                    @Override
                    public void onClick(View widget) {
                        WebActivity.start(context, "http://www.baidu.com");
                    }
                },
                new TextSpanUtils.TextLinkSpan("隐私政策") {
                    @Override
                    public void onClick(View widget) {
                        WebActivity.start(context, "http://www.sina.com");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The phone is read before the switch because both the code request and the confirm branch
        // need it. The cancel branch ignores it.
        String phone = phoneInput.getText().toString();
        String msg = null;
        // A failed check only sets msg and breaks, so control reaches the single toast after the
        // switch. Every branch that sends a request or dismisses returns early, so no toast is
        // shown for it.
        switch (view.getId()) {
            case R.id.verify_code_button:
                if (phone.isEmpty()) {
                    msg = "请输入手机号";
                    break;
                }
                // A code is requested only for a non-empty phone.
                new SendCodeTask(sendCodeCallback, activity, phone, SendCodeTask.TYPE_BIND_PHONE).doAction();
                return;

            case R.id.dialog_confirm:
                String code = codeInput.getText().toString();
                if (phone.isEmpty()) {
                    msg = "请输入手机号";
                    break;
                }
                if (code.isEmpty()) {
                    msg = "请输入验证码";
                    break;
                }
                // Only emptiness is checked here. The dialog stays open until
                // phoneSubmitCallback's onSuccess runs.
                new BindPhoneRequest(phoneSubmitCallback, activity, phone, code).doAction();
                return;

            case R.id.dialog_cancel:
                dismiss();
                return;

            default:
                // Any other id does nothing and shows no toast, because msg is still null.
                return;
        }
        ToastUtils.showToast(msg);
    }

    /**
     * Takes the phone from the input field when the response arrives, rather than from the value
     * passed to the request.
     */
    ResponseSubscriber phoneSubmitCallback = new ResponseSubscriber() {
        @Override
        public void onSuccess(Object data) {
            String phone = phoneInput.getText().toString();
            // The user is changed and then written back through setCurrentUser, so later reads of
            // the current user see the new phone.
            UserBean user = AppConfig.getCurrentUser();
            user.setPhone(phone);
            AppConfig.setCurrentUser(user);
            // The dialog is dismissed before the callback is notified.
            dismiss();
            if (callback != null) callback.onPhoneBound(phone);
        }
    };
    /**
     * Only a successful send starts the countdown on the verify-code button.
     */
    ResponseSubscriber sendCodeCallback = new ResponseSubscriber() {
        @Override
        public void onSuccess(Object data) {
            // Starts the button's countdown with the duration 60000 and the unit suffix "s".
            countDownButton.start(60000, "s");
        }
    };
}
