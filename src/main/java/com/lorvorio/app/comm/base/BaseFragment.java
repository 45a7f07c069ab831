/*
 * Gives fragments a shared lifecycle. onAttach keeps the host as context and activity,
 * onCreateView inflates layoutId into rootView, and onViewCreated then calls initView and
 * initListener. The title helpers and findView search under rootView, so they work only after the
 * view is created.
 */
package com.lorvorio.app.comm.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvorio.app.R;

/**
 * Base of the fragments that fill a screen. Subclasses set layoutId before onCreateView. The hooks
 * run in this order once the view exists: initView, then initListener.
 */
public class BaseFragment extends Fragment {

    @LayoutRes
    protected int layoutId;
    protected View rootView;
    protected Context context;
    protected Activity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutId, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context and activity are set only here, so both are null before the fragment is
        // attached.
        this.context = context;
        // The host must be an Activity, or this cast throws.
        this.activity = (Activity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    /**
     * An empty hook that runs after the view exists, so findView already works inside it.
     */
    protected void initView() {

    }

    /**
     * Runs after initView, so listeners can use the views set up there.
     */
    protected void initListener() {

    }

    /**
     * Shows the title bar; its back button closes the host activity.
     */
    protected void initTitleBack() {
        // The layout must include title_layout and title_left, or findView returns null and this
        // call throws.
        findView(R.id.title_layout).setVisibility(View.VISIBLE);
        findView(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is the host kept in onAttach.
                activity.finish();
            }
        });
    }

    protected void setTitleText(CharSequence title) {
        ((TextView) findView(R.id.title_content)).setText(title);
    }

    protected <T extends View> T findView(@IdRes int id) {
        // Valid only after onCreateView has set rootView.
        return rootView.findViewById(id);
    }
}
