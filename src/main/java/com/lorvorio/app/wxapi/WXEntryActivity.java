package com.lorvorio.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * WeChat returns here after a sign-in or share; Umeng handles it.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
