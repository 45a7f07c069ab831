/*
 * Shows the agreement notice on the first call after install and records in preferences that it
 * has been shown, so later calls do nothing.
 */
package com.lorvorio.app.ui.dialog;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.util.PrefsUtils;

/**
 * The dialog the main screen opens when it starts: a notice of the user agreement and privacy
 * terms, shown once per install.
 */
public class DialogHelper {
    private static final String AGREEMENT_SHOWN = "AGREEMENT_SHOWN";

    public static void show(FragmentActivity activity) {
        if (!PrefsUtils.getBoolean(AGREEMENT_SHOWN, false)) {
            // The flag is written before the dialog appears, so the notice will not come back even
            // if it is dismissed at once or the app dies while it is open.
            PrefsUtils.putBoolean(AGREEMENT_SHOWN, true);
            new BaseDialogFragment().setTitle("用户协议和隐私条款")
                    .setContent("使用前请阅读用户协议和隐私条款，可在“我的 - 关于”中查看。")
                    .showDialog(activity.getSupportFragmentManager());
        }
    }
}
