/*
 * Lets the user pick one of four text scales and stores it in preferences under FONT_SIZE. It then
 * recreates the host activity at once and every tracked MainActivity shortly after.
 */
package com.lorvorio.app.ui.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.ui.main.MainActivity;
import com.lorvorio.app.util.PrefsUtils;

import java.util.Iterator;

public class TextSizeDialog extends BaseDialogFragment {

    /**
     * Scale values around SIZE_MIDDLE at 1: 0.8 is 20% below it and 1.2 is 20% above it.
     */
    public static final float SIZE_SMALL = 0.8f;
    public static final float SIZE_MIDDLE = 1f;
    public static final float SIZE_BIG = 1.1f;
    public static final float SIZE_LARGE = 1.2f;
    public static final String FONT_SIZE = "FONT_SIZE";

    public TextSizeDialog() {
        layoutRes = R.layout.dialog_set_text_size;
    }

    private void recreateActivities() {
        // The host activity is recreated at once. The MainActivity pass runs 888 ms later, on the
        // looper of the calling thread, through a Handler created here.
        activity.recreate();

        // Recreate main activity after 888 millis
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Iterator<FragmentActivity> iterator = BaseFragmentActivity.activityIterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (activity instanceof MainActivity) {
                        activity.recreate();
                    }
                }
            }
        }, 888);
    }

    @Override
    protected void initViews() {
        bindClickListener(R.id.small);
        bindClickListener(R.id.middle);
        bindClickListener(R.id.big);
        bindClickListener(R.id.large);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        float size;
        switch (view.getId()) {
            case R.id.small:
                size = SIZE_SMALL;
                break;
            case R.id.middle:
                size = SIZE_MIDDLE;
                break;
            case R.id.big:
                size = SIZE_BIG;
                break;
            case R.id.large:
                size = SIZE_LARGE;
                break;
            default:
                // Ids other than the four sizes return after super.onClick without saving or
                // recreating anything.
                return;
        }

        // The value is saved before recreating; for example, the big button stores 1.1f.
        PrefsUtils.putFloat(FONT_SIZE, size);
        recreateActivities();
    }
}
