/*
 * Popup that inflates a caller-given layout in showLayout. When shown as a drop-down, it fills the
 * full screen width and the height from the anchor's bottom to the screen's bottom. showLayout
 * must run before showing, since it creates contentView and sets the translucent background, focus
 * and touch behaviour. After inflation it calls the onContentViewCreated hook, then makes
 * dialog_cancel dismiss the popup.
 */
package com.lorvorio.app.comm.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.lorvorio.app.R;
import com.lorvorio.app.util.DensityUtils;
import com.lorvorio.app.util.ResourceUtils;

public class BasePopupWindow extends PopupWindow {
    protected Context context;
    @LayoutRes
    protected int layoutRes = R.layout.dialog_base;
    protected View contentView;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    protected void onContentViewCreated() {

    }

    public void showLayout(int layout) {

        layoutRes = layout;

        setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.transparent_black)));
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        contentView = View.inflate(context, layoutRes, null);
        setContentView(contentView);

        onContentViewCreated();
        findView(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected <T extends View> T findView(@IdRes int id) {
        return contentView.findViewById(id);
    }

    @Override
    public void showAsDropDown(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Screen height minus the anchor's height and its top on screen: a 2000 px screen with a
        // 100 px anchor at y 300 gives 1600 px.
        int height = anchor.getContext().getApplicationContext().getResources().getDisplayMetrics().heightPixels - anchor.getHeight() - location[1];
        setHeight(height);

        int width = DensityUtils.getScreenWidth(anchor.getContext());
        setWidth(width);

        super.showAsDropDown(anchor);
    }
}
