/*
 * Hosts the news comment screen. start packs a NewsBean into the launch intent, and onCreate reads
 * it back and hands it to NewsCommentFragment in the comment_fragment container. A click on the
 * root content view closes the activity.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;

public class CommentActivity extends BaseFragmentActivity {
    public static final String EXTRA_NEWS_KEY = "NEWS_KEY";

    public static void start(Context context, NewsBean newsBean) {
        Intent intent = new Intent(context, CommentActivity.class)
                .putExtra(EXTRA_NEWS_KEY, newsBean);
        launchWithIntent(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The bean is read under the same key that start wrote. A launch without that extra passes
        // null on to the fragment.
        NewsBean newsBean = getIntent().getParcelableExtra(EXTRA_NEWS_KEY);
        NewsCommentFragment.show(getSupportFragmentManager(), R.id.comment_fragment, newsBean);
    }
}
