/*
 * A three-choice dialog that reports the tapped option to a SexCallback as a number, after the
 * base click handling has run.
 */
package com.lorvorio.app.ui.dialog;

import android.view.View;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseDialogFragment;

/**
 * 编辑用户信息弹出框
 */

public class SexDialog extends BaseDialogFragment {

	public static abstract class SexCallback extends DialogCallback {

		@Override
		public void onCancel() {
		}

		/**
		 * 0 男 1 女 2 保密
		 */
		public abstract void onSexSelected(int sex);
	}

	public SexDialog() {
		this.layoutRes = R.layout.dialog_edit_sex;
	}

	@Override
	protected void initViews() {
		bindClickListener(R.id.male);
		bindClickListener(R.id.female);
		bindClickListener(R.id.secret);
	}

	@Override
	public void onClick(View v) {
		// The base handler runs even when there is no listener. Without one, nothing is reported,
		// and a listener that is not a SexCallback fails the cast.
		super.onClick(v);
		if (listener == null) return;
		switch (v.getId()) {
			case R.id.male:
				((SexCallback) listener).onSexSelected(0);
				break;

			case R.id.female:
				((SexCallback) listener).onSexSelected(1);
				break;

			case R.id.secret:
				((SexCallback) listener).onSexSelected(2);
				break;

			default:
				break;
		}
	}
}
