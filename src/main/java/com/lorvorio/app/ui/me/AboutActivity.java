/*
 * Shows the about screen and opens three web pages in WebActivity. Two of the pages get a caption,
 * and the third uses the overload without one.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.ui.main.WebActivity;

public class AboutActivity extends BaseFragmentActivity {

    public static void launch(Context context) {
        launchByClass(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setupTitleBack();
        setTitleText("关于青鸟");
    }

    /**
     * Each handler is public with a single View parameter, the form that layout onClick attributes
     * bind to. The three handlers differ only in the page and caption they pass.
     */
    public void onClick1(View view) {
        WebActivity.start(this, "http://dev-cms.app.example/#/user_agreement", "用户协议");
    }

    public void onClick2(View view) {
        WebActivity.start(this, "http://dev-cms.app.example/#/user_privacy", "隐私条款");
    }

    public void onClick3(View view) {
        WebActivity.start(this, "http://dev-cms.app.example/#/version");
    }
}
