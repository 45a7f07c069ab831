/*
 * Opens a screen for one comment by hosting a RevertFragment in the activity's content view. The
 * comment is passed as a JSON string, so start and onCreate must serialize and parse the same
 * CommentBean type.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lorvorio.app.bean.CommentBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;

public class RevertListActivity extends BaseFragmentActivity {

    public static final String EXTRA_REVERT = "REVERT_KEY";

    public static void start(Context context, CommentBean revert) {
        Intent intent = new Intent(context, RevertListActivity.class);
        // Gson turns the bean into a JSON string so it fits a String extra, and onCreate parses it
        // back. A null comment travels as the string null.
        intent.putExtra(EXTRA_REVERT, new Gson().toJson(revert));
        launchWithIntent(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back without the comment, so it is given the
        // comment again instead of a second fragment being added.
        RevertFragment fragment = savedInstanceState == null ? new RevertFragment()
                : (RevertFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment.setComment(new Gson().fromJson(
                getIntent().getStringExtra(EXTRA_REVERT), CommentBean.class));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
