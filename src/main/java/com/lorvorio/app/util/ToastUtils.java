/*
 * Shows messages through one shared Toast. A new message replaces the text of the current toast
 * instead of queueing behind it. Null or empty text is ignored by the string overload.
 */
package com.lorvorio.app.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.lorvorio.app.comm.base.BaseApplication;

public class ToastUtils {
    private static Toast toast;

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showToast(@StringRes int resId) {
        showToast(ResourceUtils.getString(resId));
    }

    public static void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int length) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getInstance(), text, length);
            toast.setText(text);
        } else {
            toast.setText(text);
        }

        // Places the toast 60dp above the bottom. This also undoes any centering left by
        // showCenterToast.
        toast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dpToPx(60.0F, BaseApplication.getInstance()));
        toast.show();
    }

    public static void showCenterToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        // The shared toast stays centered until a later showToast resets its gravity to the
        // bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
