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
        // Unlike FriendsActivity, this UserListFragment gets neither setType nor setType2,
        // and no title text is set.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new UserListFragment()).commit();
    }
}
