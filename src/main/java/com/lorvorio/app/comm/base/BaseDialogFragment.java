/*
 * Shows a themed dialog whose body text, title, confirm label, cancelability and callback are set
 * by chained setters before it is shown with showDialog or showFromActivity. onAttach stores the
 * host, and onCreateDialog builds the window from it. onCreateView inflates layoutRes, wires the
 * confirm, cancel and background views to onClick, fills in any text that was set, then calls the
 * initViews hook. Clicks, the back key and dismissal are reported to the DialogCallback when one
 * is set. The setters only take effect if called before the view is created, since onCreateView
 * reads the fields once.
 */
package com.lorvorio.app.comm.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorvorio.app.R;

public class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {

    /**
     * A subclass changes these before onCreateView and onCreateDialog run. The layout needs the
     * dialog_content, dialog_title and dialog_confirm ids for the matching setters to show
     * anything.
     */
    @LayoutRes
    protected int layoutRes = R.layout.dialog_base;
    @StyleRes
    protected int themeRes = R.style.base_dialog;

    /**
     * Set in onAttach. onCreateDialog reads context, so the dialog can only be built once the
     * fragment is attached.
     */
    protected Activity activity;
    protected Context context;
    protected View rootView;

    protected BaseDialogFragment.DialogCallback listener;
    /**
     * Null leaves the layout's own text in place; see onCreateView.
     */
    protected String content;
    protected String title;
    protected String confirmText;
    protected boolean cancelable = true;

    public BaseDialogFragment() {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener hears of the dialog closing, however it closes.
        if (listener != null)
            listener.onDismiss();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context, themeRes);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        dialog.setOnKeyListener(this);
        // The cancelable flag is read here, and setDialogCancelable also sets the fragment's own
        // flag, which DialogFragment then applies; neither changes a dialog that already exists.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in rootView so findView and bindClickListener can look up ids. It is inflated
        // without a parent.
        rootView = inflater.inflate(layoutRes, null);
        bindClickListener(R.id.dialog_confirm);
        bindClickListener(R.id.dialog_cancel);
        bindClickListener(R.id.dialog);
        if (content != null) {
            ((TextView)findView(R.id.dialog_content)).setText(content);
        }
        if (title != null) {
            ((TextView)findView(R.id.dialog_title)).setText(title);
            // The title view is made visible only when a title was set.
            findView(R.id.dialog_title).setVisibility(View.VISIBLE);
        }
        if (confirmText != null) {
            ((TextView)findView(R.id.dialog_confirm)).setText(confirmText);
        }
        // Runs last, so a subclass sees rootView already set and can overwrite the texts filled in
        // above.
        initViews();
        return rootView;
    }

    public BaseDialogFragment setListener(BaseDialogFragment.DialogCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Adds to the existing arguments rather than replacing them, so several calls accumulate keys.
     */
    public BaseDialogFragment putStringArgument(String key, String value) {
        Bundle bundle = getArguments();
        if (bundle == null) bundle = new Bundle();
        bundle.putString(key, value);
        setArguments(bundle);
        return this;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        this.activity = (Activity) context;
        super.onAttach(context);
    }

    /**
     * Does nothing for a null context or for one that is not a FragmentActivity.
     */
    public void showFromActivity(ContextThemeWrapper context) {
        if (context == null) return;
        if(context instanceof FragmentActivity) {
            showDialog(((FragmentActivity)context).getSupportFragmentManager());
        }
    }

    public void showDialog(FragmentManager fm) {
        if (fm != null) {
            // The tag is the runtime class's simple name, so two instances of one subclass share a
            // tag.
            super.show(fm, this.getClass().getSimpleName());
        }
    }

    protected void initViews() {

    }

    /**
     * The fresh Bundle returned when there are no arguments is not attached, so writes to it are
     * not kept.
     */
    protected Bundle getArgumentsSafe() {
        Bundle bundle = getArguments();
        return (bundle != null ? bundle : new Bundle());
    }

    public BaseDialogFragment setContent(String content) {
        this.content = content;
        return this;
    }

    public BaseDialogFragment setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    protected <T extends View> T findView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    public BaseDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Returns an empty string when there are no arguments or the key is absent.
     */
    protected String getStringArgument(String key) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString(key, "");
        }
        return "";
    }

    protected void bindClickListener(@IdRes int id) {
        View v = rootView.findViewById(id);
        if (v != null) {
            v.setOnClickListener(this);
        }
    }

    /**
     * Sets the field read by onCreateDialog and DialogFragment's own flag, which onClick checks
     * through isCancelable.
     */
    public BaseDialogFragment setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        setCancelable(cancelable);
        return this;
    }

    @Override
    public void onClick(View v) {
        // A click on the dialog background only dismisses when the fragment is cancelable
        if (v.getId() != R.id.dialog || isCancelable()) {
            dismiss();
        }
        // Only confirm and cancel reach the listener; a background click calls neither.
        switch (v.getId()) {
            case R.id.dialog_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.dialog_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses whatever the cancelable flag says, and returning true consumes the key so
        // the dialog's own back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Every callback defaults to doing nothing.
     */
    public static abstract class DialogCallback {

        public void onCancel() {
            //Do nothing
        }

        public void onConfirm() {
        }

        public void onDismiss() {
            
        }
    }
}
