/*
 * Collects a comment and sends it with CreateCommentTask, together with topicId, parentId and the
 * forward checkbox state. Typing recolors the publish button. A successful request closes the
 * dialog and posts a RevertBean event.
 */
package com.lorvorio.app.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.RevertBean;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.news.CreateCommentTask;
import com.lorvorio.app.util.DeviceUtils;
import com.lorvorio.app.util.ResourceUtils;
import com.lorvorio.app.util.ToastUtils;

/**
 * old comment view
 */
@Deprecated
public class RevertDialog extends BaseDialogFragment implements TextWatcher {

    EditText commentEdit;
    TextView publishButton;
    /**
     * Both ids are nullable and are set only through the chained setters before showing.
     * RevertOpener sets neither, so both reach CreateCommentTask as null.
     */
    Integer topicId;
    Integer parentId;

    ResponseSubscriber revertCallback = new ResponseSubscriber() {
        @Override
        public void onSuccess(Object data) {
            dismiss();
            EventBusPoster.postRevert(new RevertBean());
        }
    };

    public RevertDialog() {
        layoutRes = R.layout.dialog_revert;
    }

    public RevertDialog setTopicId(Integer topicId) {
        this.topicId = topicId;
        return this;
    }

    @Override
    protected void initViews() {
        commentEdit = findView(R.id.comment_edit);
        commentEdit.addTextChangedListener(this);
        DeviceUtils.showKeyboard(commentEdit);

        publishButton = findView(R.id.publish);
        bindClickListener(R.id.publish);

        DeviceUtils.showKeyboard(findView(R.id.dialog_layout));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the color changes: orange when any text exists, txt_9 when empty. The button stays
        // clickable either way.
        publishButton.setTextColor(ResourceUtils.getColor(s.length() > 0 ? R.color.orange : R.color.txt_9));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish:
                String comment = commentEdit.getText().toString();
                CheckBox shareBox = findView(R.id.forward);
                // TextUtils.isEmpty rejects only null and "", so a comment of two spaces passes
                // and is sent.
                if (!TextUtils.isEmpty(comment)) {
                    new CreateCommentTask(revertCallback, activity, comment, topicId, parentId, shareBox.isChecked()).doAction();
                } else {
                    ToastUtils.showToast("说说你的想法吧...");
                }
                break;
            default:
                super.onClick(view);
        }
    }

    public RevertDialog setParentId(Integer parentId) {
        this.parentId = parentId;
        return this;
    }

    /**
     * Click listener that opens a fresh RevertDialog on the given FragmentManager for every click.
     */
    public static class RevertOpener implements View.OnClickListener {

        FragmentManager manager;

        public RevertOpener(FragmentManager manager) {
            this.manager = manager;
        }

        @Override
        public void onClick(View view) {
            new RevertDialog().showDialog(manager);
        }
    }
}
