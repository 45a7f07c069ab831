/*
 * Opens a URL in a WebView, with an optional title bar when a title is passed. Both `start`
 * methods put the URL and title into intent extras. `onCreate` reads them back, then configures
 * the WebView for JavaScript, zoom, wide viewport and storage. Links stay inside the same view,
 * and pages with certificate errors do not load.
 */
package com.lorvorio.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragmentActivity;

public class WebActivity extends BaseFragmentActivity {

    static final private String EXTRA_URL = "URL";
    static final private String EXTRA_TITLE = "TITLE";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        launchWithIntent(context, intent);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        launchWithIntent(context, intent);
    }

    private void configWebView(WebView wv) {
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        wv.getSettings().setJavaScriptEnabled(true);//启用js

        wv.getSettings().setSupportZoom(true);//设置可以支持缩放

        wv.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放大视图

        wv.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕大小

        wv.getSettings().setAppCacheEnabled(true);//开启应用缓存

        wv.getSettings().setDomStorageEnabled(true);//开启DomStorage缓存

        wv.setWebChromeClient(new WebChromeClient());

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView stop loading any page whose certificate check
                // failed.
                handler.cancel();// 拒绝证书无效的网站
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link opens in this same WebView. Returning true tells the WebView the load
                // was already handled.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Without a title extra, the title bar is not set up.
        if (!TextUtils.isEmpty(title)) {
            setupTitleBack();
            setTitleText(title);
        }

        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL, the WebView is neither configured nor loaded, so the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            WebView wv = findViewById(R.id.web_view);
            configWebView(wv);
            wv.loadUrl(url);
        }

    }

}
