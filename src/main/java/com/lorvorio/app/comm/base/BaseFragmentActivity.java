/*
 * A base for screens that tracks every live activity in a static list: onCreate appends and
 * onDestroy removes, so the last entry is the newest one still alive. getTopActivity,
 * activityIterator and finishAll work over that list. onCreate also applies the saved font scale
 * before any layout is built. The title helpers wire the back, title and right buttons of the
 * included title bar.
 */
package com.lorvorio.app.comm.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.R;
import com.lorvorio.app.ui.dialog.TextSizeDialog;
import com.lorvorio.app.util.PrefsUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the app's screens. Live activities are kept in creation order, so the last one is the
 * top. The title helpers work on the ids of layout/title_bar and need a layout that includes it.
 */
public class BaseFragmentActivity extends RxAppCompatActivity {

    /**
     * Changed only in onCreate and onDestroy.
     */
    private static final List<FragmentActivity> activities = new ArrayList<>();

    public static void launchByClass(Context context, Class<?> activityClass) {
        // Starts a new screen of the given class with no extras.
        launchWithIntent(context, new Intent(context, activityClass));
    }

    public static void launchWithIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Gives null when no activity is alive.
     */
    public static FragmentActivity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Iterates over a copy, so the activities may be recreated or finished on the way.
     */
    public static Iterator<FragmentActivity> activityIterator() {
        return new ArrayList<>(activities).iterator();
    }

    public static void finishAll() {
        // Each finish later leads onDestroy to remove that activity from the list, which cannot
        // disturb the copy being walked here.
        for (Iterator<FragmentActivity> it = activityIterator(); it.hasNext(); ) {
            it.next().finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The reading font size chosen in TextSizeDialog scales all text of the screen.
        Configuration configuration = getResources().getConfiguration();
        // The scale defaults to SIZE_MIDDLE when the user has never chosen one.
        configuration.fontScale = PrefsUtils.getFloat(TextSizeDialog.FONT_SIZE, TextSizeDialog.SIZE_MIDDLE);
        // Applied before super.onCreate, so every view inflated afterwards uses the new scale.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, so a subclass's code that runs before that call does not yet
        // count this activity as the top.
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed here and not on finish, so a finishing activity stays in the list until it is
        // destroyed.
        activities.remove(this);
    }

    /**
     * An empty hook for subclasses. This class never calls it.
     */
    protected void initViews() {

    }

    /**
     * Must run before super.onCreate.
     */
    protected void requestNoTitleBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Must run before super.onCreate.
     */
    protected void setupFullScreen() {
        requestNoTitleBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void setupTitleBack() {
        // Needs a layout with title_left. The click closes only this screen.
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setTitleText(CharSequence title) {
        ((TextView) findViewById(R.id.title_content)).setText(title);
    }

    protected void setTitleRightListener(View.OnClickListener listener) {
        View titleRight = findViewById(R.id.title_right);
        // The right button becomes visible only once a listener is set.
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setOnClickListener(listener);
    }
}
