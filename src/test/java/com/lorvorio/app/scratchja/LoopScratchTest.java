package com.lorvorio.app.scratchja;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.ui.dialog.AccountSteps;
import com.lorvorio.app.ui.main.MeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoopScratchTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void loop() {
        AccountSteps.freshProcess();
        UserBean u = new UserBean(); u.setToken("stale-logged-in"); u.setName("x"); u.setPhone("13800000001");
        AppConfig.setCurrentUser(u);
        FragmentActivity main = AccountSteps.mainAt("我的");
        AccountSteps.pageView(main, MeFragment.class).findViewById(R.id.collect).performClick();
        AppDriver.followStarted();
        String[] last = {null};
        int[] changes = {0};
        AppDriver.idleUntil(() -> { String t = UserSession.getInstance().getUser().getToken(); if (t != null && !t.equals(last[0])) { changes[0]++; last[0] = t; } return false; }, 4000);
        System.out.println("SCRATCH token changes in 4s: " + changes[0]);
    }
}
