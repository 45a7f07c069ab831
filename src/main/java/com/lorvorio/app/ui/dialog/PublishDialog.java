/*
 * Offers three publish choices: text, a recording or a picked video. Each choice starts its
 * activity and then closes the dialog.
 */
package com.lorvorio.app.ui.dialog;

import android.view.View;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.ui.publish.PickVideoActivity;
import com.lorvorio.app.ui.publish.PublishRecordActivity;
import com.lorvorio.app.ui.publish.PublishTextActivity;
import com.lorvorio.app.util.FileUtils;
import com.lorvorio.app.util.MediaUtils;

public class PublishDialog extends BaseDialogFragment {

    public PublishDialog() {
        layoutRes = R.layout.dialog_publish;
    }

    @Override
    protected void initViews() {
        // Each listener starts its activity with the dialog's context before calling dismiss().
        findView(R.id.button_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishTextActivity.start(context);
                dismiss();
            }
        });

        findView(R.id.button_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishRecordActivity.start(context);
                dismiss();
            }
        });

        findView(R.id.button_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickVideoActivity.start(context);
                dismiss();
            }
        });

        // Runs each time the views are built, whichever button is pressed later. It asks
        // MediaUtils to scan the recording directory.
        MediaUtils.scanMediaFile(context, FileUtils.getRecordDir(context));
    }
}
