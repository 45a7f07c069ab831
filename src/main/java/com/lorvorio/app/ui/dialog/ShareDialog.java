/*
 * Shows share actions for a ShareBean: forwarding inside the app, which needs a login, or sending
 * to a WeChat chat or timeline through ShareHelper. When the bean has no URL, initViews fetches
 * one by news id in the background. Until it is set, the WeChat buttons show a toast instead of
 * sharing.
 */
package com.lorvorio.app.ui.dialog;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.ShareBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.plugin.ShareHelper;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.common.ShareRequest;
import com.lorvorio.app.ui.news.ForwardActivity;
import com.lorvorio.app.util.ToastUtils;

public class ShareDialog extends BaseDialogFragment {
    ShareBean share;

    public ShareDialog() {
        layoutRes = R.layout.dialog_share;
    }

    public static void show(ContextThemeWrapper activity, ShareBean share) {
        new ShareDialog().setShare(share).showFromActivity(activity);
    }

    public ShareDialog setShare(ShareBean share) {
        this.share = share;
        return this;
    }

    @Override
    protected void initViews() {

        findView(R.id.humming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, the login dialog is shown, and its onLoginSuccess calls
                // onClick with the same view v.
                if (AppConfig.isLoggedIn()) {
                    ForwardActivity.start(v.getContext(), share);
                    dismiss();
                } else {
                    UserSession.showDialog(activity, new LoginDialog.LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            onClick(v);
                        }
                    });
                }
            }
        });

        findView(R.id.we_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(share.getUrl())) {
                    ShareHelper.getInstance().shareToWeixin(activity, share);
                } else {
                    ToastUtils.showToast("分享信息初始化失败，请稍候重试");
                }

                // The dialog closes whether or not sharing started, so after the URL toast the
                // user must reopen the sheet.
                dismiss();
            }
        });

        findView(R.id.we_chat_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(share.getUrl())) {
                    ShareHelper.getInstance().shareToCircle(activity, share);
                } else {
                    ToastUtils.showToast("分享信息初始化失败，请稍候重试");
                }

                dismiss();
            }
        });

        if (TextUtils.isEmpty(share.getUrl())) {
            // No progress indicator is shown. Only a non-empty reply is stored, so an empty reply
            // leaves the URL missing and both WeChat buttons keep showing the toast.
            new ShareRequest(new ResponseSubscriber<String>() {
                @Override
                public void onSuccess(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        share.setUrl(data);
                    }
                }
            }, activity, share.getNewsId()).doActionWithoutProgress();
        }
    }
}
