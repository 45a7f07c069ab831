/*
 * Base class for the mock requests. Each instance points at AppConfig's base URL and shows
 * progress through LoadingSubscriber. Each subclass fills its own BaseRequest body inside
 * getObservable before it calls a MockService method.
 */
package com.lorvorio.app.net.mock;

import android.app.Activity;
import android.text.TextUtils;

import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.request.LoadingSubscriber;
import com.lorvorio.app.request.RetrofitClient;

import org.net.Api.BaseApi;
import org.net.listener.HttpListener;

import retrofit2.Retrofit;

@Deprecated
public abstract class MockBaseApi<T> extends BaseApi<T> {
    protected BaseRequest request = new BaseRequest();

    public MockBaseApi(HttpListener listener, Activity activity) {
        super(listener, activity);
        setBaseUrl(AppConfig.getBaseUrl());
        setSubscriber(new LoadingSubscriber<T>(this));
    }

    protected MockService createService(Retrofit retrofit) {
        return retrofit.create(MockService.class);
    }

    @Override
    public void doAction() {
        // When the base URL is empty, nothing is sent and no callback fires.
        if (!TextUtils.isEmpty(getBaseUrl())) {
            RetrofitClient.getInstance().request(this);
        }
    }
}
