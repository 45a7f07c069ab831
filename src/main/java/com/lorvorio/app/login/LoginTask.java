/*
 * Base class for the login requests. The constructor sets the app base URL and attaches a
 * LoadingSubscriber, and subclasses fill the shared request inside getObservable. doAction then
 * hands the task to the shared RetrofitClient, which builds the call from the Retrofit instance
 * given to getObservable.
 */
package com.lorvorio.app.login;

import android.app.Activity;
import android.text.TextUtils;

import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.request.LoadingSubscriber;
import com.lorvorio.app.request.RetrofitClient;

import org.net.Api.BaseApi;
import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

/**
 * Description :   登陆服务，Api
 */
public abstract class LoginTask<T> extends BaseApi<T> {
    /**
     * There is one request object per task, and subclasses set their fields on it just before each
     * call. Reusing a task therefore sends the last values set.
     */
    protected BaseRequest request = new BaseRequest();

    @Override
    public void doAction() {
        // TextUtils.isEmpty is true for null or empty, so doAction then silently skips the
        // request.
        if(!TextUtils.isEmpty(this.getBaseUrl())) {
            RetrofitClient.getInstance().request(this);
        }
    }

    protected LoginService createService(Retrofit retrofit) {
        return retrofit.create(LoginService.class);
    }

    public LoginTask(OnResultListener onResultListener, Activity context) {
        super(onResultListener, context);
        setBaseUrl(AppConfig.getBaseUrl());
        setSubscriber(new LoadingSubscriber<>(this));
    }

}
