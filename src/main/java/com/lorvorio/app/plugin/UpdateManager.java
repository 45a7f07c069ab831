/*
 * Checks the server for a newer app version, offers it in a dialog, and downloads and installs the
 * APK when the user confirms. checkUpdate sends a VersionRequest whose success callback passes the
 * response to showUpdateDialog, which filters it and wires the dialog's confirm button to
 * downloadApk. The cancelable field is shared state: showUpdateDialog sets it from the
 * force-update flag, and the download listener later reads it for the progress dialog and after
 * the install call.
 */
package com.lorvorio.app.plugin;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.bean.VersionBean;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.common.VersionRequest;
import com.lorvorio.app.ui.dialog.UpdateDialog;
import com.lorvorio.app.ui.view.ProgressDialogFragment;
import com.lorvorio.app.util.ApkUtils;
import com.lorvorio.app.util.ToastUtils;

import java.io.File;

import org.net.db.DownInfo;
import org.net.download.DownloadManager;
import org.net.listener.DownloadListener;

public class UpdateManager {
    /**
     * The single instance is created eagerly, so the cancelable value from one check stays in
     * effect until the next dialog is shown.
     */
    private static UpdateManager instance = new UpdateManager();
    boolean cancelable = true;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    ResponseSubscriber<VersionBean> updateCallback = new ResponseSubscriber<VersionBean>() {
        @Override
        public void onSuccess(VersionBean result) {
            showUpdateDialog(result);
        }
    };

    private void showUpdateDialog(final VersionBean versionBean) {
        if (versionBean == null) {
            return;
        }
        if (versionBean.getIsUpdate() != 1) {
            return;
        }
        // Skips the dialog when both the new and the minimum version codes are at most 1; for
        // example, new 1 and min 0 returns here, while new 5 and min 1 goes on to show it.
        if (versionBean.getNewVersionCode() <= 1 && versionBean.getMinVersionCode() <= 1) {
            return;
        }

        FragmentActivity activity = BaseFragmentActivity.getTopActivity();
        BaseDialogFragment dialog = new UpdateDialog()
                .setVersion(versionBean)
                .setContent(versionBean.getUpdateContent());

        // 是否强制更新，1.强制更新 0.普通更新
        cancelable = versionBean.getIsForceUpdate() != 1;

        // The same value goes to the fragment's standard cancel flag and to the dialog's own
        // setting.
        dialog.setCancelable(cancelable);
        dialog.setDialogCancelable(cancelable)
                .setListener(new BaseDialogFragment.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        downloadApk(versionBean.getAppUrl());
                    }
                })
                .showFromActivity(activity);
    }

    private void downloadApk(String url) {
        Activity activity = BaseFragmentActivity.getTopActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }

        // The APK always goes to the same name in the app's external cache directory, and any
        // earlier file there is deleted before the new download starts.
        File file = new File(activity.getExternalCacheDir(), "update.apk");
        file.getParentFile().mkdirs();
        if (file.exists()) {
            file.delete();
        }

        final DownInfo downInfo = new DownInfo("com.lorvorio.app", url);
        downInfo.setSavePath(file.getAbsolutePath());
        downInfo.setListener(new DownloadListener<DownInfo>() {
            // Created in onStart and read by the later callbacks, which set it back to null after
            // dismissing it.
            ProgressDialogFragment progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialogFragment();
                progressDialog.setCancelable(cancelable);
                progressDialog.showFromActivity(activity);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ToastUtils.showToast("下载失败");
                if (progressDialog.isDialogShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            @Override
            public void updateProgress(long current, long total) {
                if (progressDialog.isDialogShowing()) {
                    progressDialog.setMaxProgress((int) total);
                    progressDialog.setProgress((int) current);
                }
            }

            @Override
            public void onComplete() {
                ToastUtils.showToast("下载完成");
                // Dismissal is posted to the top activity's UI thread because dialog changes must
                // run on the main thread.
                BaseFragmentActivity.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isDialogShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
            }

            @Override
            public void onNext(DownInfo info) {
                // Installs from the path set on downInfo rather than from the callback's argument;
                // when the update was forced, cancelable is false and finishAll follows the
                // install call.
                ApkUtils.installApk(downInfo.getSavePath());
                if (!cancelable) {
                    BaseFragmentActivity.finishAll();
                }
            }
        });
        DownloadManager.getInstance().startDownload(downInfo);
    }

    /**
     * The activity only goes to the request; the dialogs appear on whichever activity is on top at
     * the time each one is shown.
     */
    public void checkUpdate(Activity activity) {
        new VersionRequest(updateCallback, activity).doAction();
    }
}
