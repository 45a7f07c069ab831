/*
 * Logs in with a profile held as a string map. getObservable copies four entries into a new
 * WeChatRequest and posts it to the WeChat login endpoint, without touching the shared request.
 */
package com.lorvorio.app.login;

import android.app.Activity;

import rx.Observable;

import com.lorvorio.app.bean.request.WeChatRequest;

import org.net.listener.OnResultListener;

import java.util.Map;

import retrofit2.Retrofit;

public class WeChatLoginTask extends LoginTask {
    Map<String, String> userInfo;

    public WeChatLoginTask(OnResultListener listener, Activity context, Map<String, String> userInfo) {
        super(listener, context);
        this.userInfo = userInfo;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Map.get gives null for an absent key, so a missing entry becomes a null field, while a
        // null map throws NullPointerException here.
        WeChatRequest weChatRequest = new WeChatRequest();
        weChatRequest.setHeader(userInfo.get("profile_image_url"));
        weChatRequest.setId(userInfo.get("openid"));
        weChatRequest.setSex(userInfo.get("gender"));
        weChatRequest.setWeixinName(userInfo.get("name"));
        return createService(retrofit).loginByWeChat(weChatRequest);
    }
}
