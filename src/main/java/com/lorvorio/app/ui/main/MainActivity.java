/*
 * Hosts the main screen: a pager of four pages (home, hometown, video, me) driven by the bottom
 * radio group. Each tab click sets the pager without animation. Publish and video events from the
 * event bus move to a page and update the radio selection. On creation it also checks for updates,
 * sends the device record, shows the dialog helper, and in the test environment clears test
 * uploads. Back presses must be doubled within two seconds to leave the app.
 */
package com.lorvorio.app.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.PublishBean;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.network.request.SaveDeviceRequest;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.plugin.OssUploader;
import com.lorvorio.app.plugin.UpdateManager;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.ui.dialog.DialogHelper;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.ui.dialog.PublishDialog;
import com.lorvorio.app.ui.view.NoScrollViewPager;
import com.lorvorio.app.util.ResourceUtils;
import com.lorvorio.app.util.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity {

    /**
     * These indices match the order in which `initViews` adds the pages to the pager.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_HOMETOWN = 1;
    public static final int TAB_VIDEO = 2;
    public static final int TAB_ME = 3;

    public static void start(Context context) {
        launchByClass(context, MainActivity.class);
    }

    public void onClickHome(View v) {
        viewPager.setCurrentItem(TAB_HOME, false);
    }

    public void onClickHometown(View v) {
        viewPager.setCurrentItem(TAB_HOMETOWN, false);
    }

    public void onClickMe(View v) {
        viewPager.setCurrentItem(TAB_ME, false);
    }

    /**
     * If the user is not logged in, a login dialog opens. On success it calls this method again
     * with the same view, which now takes the logged-in branch and shows the publish dialog.
     */
    public void onClickPush(final View v) {
        if (UserSession.isLogin()) {
            new PublishDialog().showDialog(getSupportFragmentManager());
        } else {
            UserSession.showDialog(this, new LoginDialog.LoginCallback(v) {

                @Override
                public void onLoginSuccess() {
                    onClickPush(v);
                }
            });
        }
    }

    public void onClickVideo(View v) {
        viewPager.setCurrentItem(TAB_VIDEO, false);
    }

    NoScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        // Registration comes after `initViews`, so event handlers find `viewPager` already set.
        EventBusPoster.register(this);

        if (AppConfig.isTestEnv()) {
            OssUploader.deleteTestFiles();
        }
        UpdateManager.getInstance().checkUpdate(this);
        new SaveDeviceRequest(this).doAction();

        DialogHelper.show(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusPoster.unregister(this);
    }

    /**
     * This starts at 0, so the first back press is always more than 2000 ms after it.
     */
    long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // a second back press within two seconds exits the app
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showToast("再点一次退出" + ResourceUtils.getString(R.string.app_name));
                return true;
            } else {
                finishAll();
                System.exit(0);
            }
        }
        // Only non-back keys and the exit path reach this line.
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublish(PublishBean bean) {
        // `null` is passed because the click handler never reads its view. The radio button is
        // checked so the bottom bar matches the page.
        onClickHome(null);
        RadioGroup radioGroup = findViewById(R.id.navigation_main);
        ((RadioButton) radioGroup.getChildAt(TAB_HOME)).setChecked(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublish(VideoBean bean) {
        onClickVideo(null);
        RadioGroup radioGroup = findViewById(R.id.navigation_main);
        ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
    }

    @Override
    protected void initViews() {
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new HomeFragment());
        pages.add(new HometownFragment());
        pages.add(new VideoListFragment());
        pages.add(new MeFragment());
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), pages));
        // Keeping all four pages alive means switching tabs never recreates a fragment, so home
        // keeps its loaded tabs.
        viewPager.setOffscreenPageLimit(pages.size());
        RadioGroup radioGroup = findViewById(R.id.navigation_main);
        ((RadioButton) radioGroup.getChildAt(TAB_HOME)).setChecked(true);
    }
}
