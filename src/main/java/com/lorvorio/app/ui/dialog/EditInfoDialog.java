/*
 * A text-entry dialog whose hint, title and maximum length are set by the caller before it is
 * shown. The length limit is enforced while typing by cutting the text back to maxLength and
 * showing a toast. On confirm, the base click handling runs first, then the typed text is passed
 * to the EditInfoCallback listener.
 */
package com.lorvorio.app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.util.ToastUtils;

import java.text.MessageFormat;

/**
 * 编辑用户信息弹出框
 */

public class EditInfoDialog extends BaseDialogFragment {

	/**
	 * hint, dialogTitle and maxLength are read once, in initViews, so their setters must be called
	 * before that.
	 */
	EditText contentInput;
	/**
	 * Zero or a negative value means no limit, and no watcher is attached in that case.
	 */
	int maxLength;
	String hint, dialogTitle;

	/**
	 * onCancel does nothing by default. onConfirm receives the field text as typed, which may be
	 * empty.
	 */
	public static abstract class EditInfoCallback extends DialogCallback {
		@Override
		public void onCancel() {
		}

		public abstract void onConfirm(String content);
	}

	public EditInfoDialog() {
		this.layoutRes = R.layout.dialog_edit_user_info;
	}

	@Override
	protected void initViews() {
		contentInput = findView(R.id.dialog_content);
		TextView titleView = findView(R.id.dialog_title);
		if (hint != null) contentInput.setHint(hint);
		if (maxLength > 0) {
			contentInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// For example, with maxLength 10, pasting 12 characters leaves the first 10.
					// The setText call fires this watcher again, but the length now equals
					// maxLength, so it stops there.
					if (s.length() > maxLength) {
						ToastUtils.showToast(MessageFormat.format("最多{0}个文字", maxLength));
						contentInput.setText(s.subSequence(0, maxLength));
						// Moves the cursor to the end, because setText resets the selection.
						contentInput.setSelection(contentInput.getText().length());
					}
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});
		}
		if (dialogTitle != null) titleView.setText(dialogTitle);
	}

	/**
	 * Routes the base setter to dialogTitle, so the text is applied to dialog_title in initViews.
	 */
	@Override
	public BaseDialogFragment setTitle(String title) {
		return setDialogTitle(title);
	}

	public EditInfoDialog setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		return this;
	}

	public EditInfoDialog setDialogTitle(String title) {
		this.dialogTitle = title;
		return this;
	}

	public EditInfoDialog setHint(String hint) {
		this.hint = hint;
		return this;
	}

	@Override
	public void onClick(View v) {
		// The base click handling runs before the confirm text is delivered.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.dialog_confirm:
				// The listener has to be an EditInfoCallback, or this cast throws.
				if (listener != null)
					((EditInfoCallback) listener).onConfirm(contentInput.getText().toString());
				break;

			default:
				break;
		}

	}
}
