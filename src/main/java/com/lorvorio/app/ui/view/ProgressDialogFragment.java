/*
 * Dialog fragment showing a progress bar whose maximum and value callers set while it is shown.
 * Dismissal always runs on the UI thread. Before that, a non-cancelable instance calls
 * BaseFragmentActivity.finishAll.
 */
package com.lorvorio.app.ui.view;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.comm.base.BaseFragmentActivity;

public class ProgressDialogFragment extends BaseDialogFragment {
    public ProgressDialogFragment() {
        layoutRes = R.layout.dialog_progress;
        setCancelable(true);
    }

    private ProgressBar progressBar;

    @Override
    public void dismiss() {
        // This branch runs only if the dialog was made non-cancelable after construction, because
        // the constructor sets it cancelable.
        if (!isCancelable()) {
            BaseFragmentActivity.finishAll();
        }

        // dismiss may be called from any thread, since the actual dismissal is posted to the
        // activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The qualified super is needed inside the Runnable; a plain dismiss() would call this
                // override again.
                ProgressDialogFragment.super.dismiss();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        progressBar = findView(R.id.progress);
    }

    public int getProgress() {
        // progressBar exists only after initViews, so these accessors need the dialog's views to
        // have been created first.
        return progressBar.getProgress();
    }

    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public void setMaxProgress(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
