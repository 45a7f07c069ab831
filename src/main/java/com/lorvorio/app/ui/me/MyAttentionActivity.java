/*
 * Hosts one UserListFragment that lists whom the current user follows. The type is set to
 * FriendsActivity.INDEX_FOLLOW and the user id to UserSession.getCurrentUserId() before the
 * fragment is added. replace swaps out any fragment already in content_fragment.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.UserSession;

public class MyAttentionActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        launchByClass(context, MyAttentionActivity.class);
    }

    /* 初始化相关 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        setupTitleBack();
        setTitleText("我的关注");
        UserListFragment userListFragment = new UserListFragment();
        userListFragment.setType(FriendsActivity.INDEX_FOLLOW);
        userListFragment.setUserId(UserSession.getCurrentUserId());
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, userListFragment).commit();
    }
}
