package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragmentActivity;

public class FansActivity extends BaseFragmentActivity {

    public static void launch(Context context) {
        launchByClass(context, FansActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        setupTitleBack();
        // Unlike FriendsActivity, this UserListFragment gets neither setTabIndex nor setUserId,
        // and no title text is set.
        q().a().b(R.id.content, new UserListFragment()).i();
    }
}
