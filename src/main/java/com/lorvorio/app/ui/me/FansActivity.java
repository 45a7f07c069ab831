/*
 * Shows the current user's fans by placing one UserListFragment in the content container. It is
 * the same list FriendsActivity shows on its fans tab.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.UserSession;

public class FansActivity extends BaseFragmentActivity {

    public static void launch(Context context) {
        launchByClass(context, FansActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        setupTitleBack();
        // The current user's fans (type index 1, as FriendsActivity's fans tab); no title text is set.
        UserListFragment userListFragment = new UserListFragment();
        userListFragment.setType(FriendsActivity.INDEX_FANS);
        userListFragment.setUserId(UserSession.getCurrentUserId());
        // replace puts the fragment into R.id.content. A transaction commit is scheduled rather
        // than run at once, so the list attaches after onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, userListFragment).commit();
    }
}
