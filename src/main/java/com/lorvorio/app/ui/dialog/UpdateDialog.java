package com.lorvorio.app.ui.dialog;

import android.view.View;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.VersionBean;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.comm.base.BaseFragmentActivity;

public class UpdateDialog extends BaseDialogFragment {


    VersionBean version;

    public UpdateDialog() {
        layoutRes = R.layout.dialog_update;
    }

    public UpdateDialog setVersion(VersionBean version) {
        this.version = version;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // When isCancelable() returns false, closing this dialog calls BaseFragmentActivity.finishAll().
        if (!isCancelable()) {
            BaseFragmentActivity.finishAll();
        }
    }

    @Override
    public void onClick(View view) {
        // Confirming a forced update is not leaving it: the dismiss before onConfirm must not close the app.
        if (view.getId() == R.id.dialog_confirm) setCancelable(true);
        // The switch has only a default, so all click handling is in super.onClick.
        super.onClick(view);
        switch (view.getId()) {
            default:
                break;
        }
    }

}
