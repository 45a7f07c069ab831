/*
 * Runs a login dialog by phone code or WeChat; on success it stores the user as current user and
 * notifies the caller. The code request starts a 60-second countdown on the code button, and the
 * number and code then go to PhoneLoginTask. The WeChat path fetches platform info through
 * UMShareAPI, hands it to WeChatLoginTask, and opens BindPhoneDialog before the same success
 * steps. A static soft reference lets show() keep at most one live dialog, and dismiss() clears
 * it.
 */
package com.lorvorio.app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.LoginBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.content.DeviceIdHelper;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.request.SilentSubscriber;
import com.lorvorio.app.login.PhoneLoginTask;
import com.lorvorio.app.login.SendCodeTask;
import com.lorvorio.app.login.WeChatLoginTask;
import com.lorvorio.app.network.request.InitUserRequest;
import com.lorvorio.app.ui.view.CountDownText;
import com.lorvorio.app.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.SoftReference;
import java.util.Map;

public class LoginDialog extends BaseDialogFragment {

    /**
     * Set by show() and cleared by dismiss(). Because the reference is soft, the garbage collector
     * may also clear it under memory pressure, and show() then builds a new dialog.
     */
    static SoftReference<LoginDialog> dialogSoftReference;
    EditText phoneNumberEditText, verificationCodeEditText;
    CountDownText verificationCodeButton;

    ResponseSubscriber sendCodeCallback = new ResponseSubscriber() {
        @Override
        public void onSuccess(Object data) {
            // Runs only after the code request succeeds. It passes 60000 ms, which is 60 seconds,
            // with the suffix "s".
            verificationCodeButton.start(60000L, "s");
        }
    };

    ResponseSubscriber<UserBean> loginCallback = new ResponseSubscriber<UserBean>() {
        @Override
        public void onSuccess(UserBean user) {
            // Copies the user name into name before the bean is stored as the current user.
            user.setName(user.getUserName());
            AppConfig.setCurrentUser(user);
            // The dialog closes before the caller is notified. A non-null listener must be a
            // LoginCallback, because any other type fails the cast.
            dismiss();
            if (listener != null) {
                ((LoginCallback) listener).onLoginSuccess();
            }

            // TextUtils.isEmpty treats null and "" alike, so a user with no hometown code gets a
            // silent InitUserRequest.
            if (TextUtils.isEmpty(user.getHometownCode())) {
                new InitUserRequest(new SilentSubscriber(), activity).doAction();
            }

            EventBusPoster.postLogin(new LoginBean());
        }
    };

    ResponseSubscriber<UserBean> bindCallback = new ResponseSubscriber<UserBean>() {
        @Override
        public void onSuccess(UserBean user) {
            // The phone-binding dialog opens first. loginCallback then stores the user and
            // dismisses this dialog.
            new BindPhoneDialog().showFromActivity(activity);
            loginCallback.onSuccess(user);
        }
    };

    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // The map of platform fields goes to WeChatLoginTask, and its result goes to bindCallback.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // login success.
            new WeChatLoginTask(bindCallback, activity, map).doAction();
        }

        // Nothing happens here, and the dialog was already dismissed when the WeChat request
        // started, so an error leaves no login dialog on screen.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        // dismiss() has cleared dialogSoftReference, so show() builds a fresh dialog. The activity
        // must be a FragmentActivity for the cast.
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // Show login dialog again on cancel
            LoginDialog.show((FragmentActivity) activity);
        }
    };

    public LoginDialog() {
        layoutRes = R.layout.dialog_login;
    }

    public static void show(FragmentActivity activity) {
        if (dialogSoftReference == null || dialogSoftReference.get() == null) {
            LoginDialog dialog = new LoginDialog();
            dialog.showDialog(activity.getSupportFragmentManager());
            dialogSoftReference = new SoftReference<>(dialog);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialogSoftReference = null;
    }

    @Override
    protected void initViews() {
        phoneNumberEditText = findView(R.id.edit_1);
        verificationCodeEditText = findView(R.id.edit_code);
        verificationCodeButton = findView(R.id.verify_code_button);
        verificationCodeButton.setOnClickListener(this);
        bindClickListener(R.id.login_by_wx);
    }

    @Override
    public void onClick(View view) {
        String phoneNumber = phoneNumberEditText.getText().toString();

        switch (view.getId()) {
            case R.id.verify_code_button:
                // Only emptiness is checked; no format check is made before the code request.
                if (phoneNumber.isEmpty()) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                new SendCodeTask(sendCodeCallback, activity, phoneNumber, SendCodeTask.TYPE_LOGIN).doAction();
                break;
            case R.id.dialog_confirm:
                String verificationCode = verificationCodeEditText.getText().toString();
                // The phone is checked before the code, so with both fields empty only the phone
                // prompt shows.
                if (phoneNumber.isEmpty()) {
                    ToastUtils.showToast("请输入手机号");
                } else if (verificationCode.isEmpty()) {
                    ToastUtils.showToast("请输入验证码");
                } else {
                    new PhoneLoginTask(loginCallback, activity, phoneNumber, verificationCode).doAction();
                }
                break;
            case R.id.button:
                if (AppConfig.isTestEnv()) {
                    DeviceIdHelper.showDeviceId(phoneNumberEditText);
                }
                break;
            case R.id.login_by_wx:
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
                    // The dialog is dismissed right after the request starts. The result arrives
                    // through umAuthListener, which reopens the dialog only on cancel.
                    dismiss();
                } else {
                    ToastUtils.showCenterToast("请先安装微信。");
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }


    /**
     * Callback for callers of the login dialog. onConfirm is stubbed, so subclasses only implement
     * onLoginSuccess, and the optional view is kept in a protected field.
     */
    public static abstract class LoginCallback extends DialogCallback {

        protected View view;

        public LoginCallback() {
        }

        public LoginCallback(View view) {
            this.view = view;
        }

        @Override
        public void onConfirm() {
        }

        public abstract void onLoginSuccess();
    }
}
