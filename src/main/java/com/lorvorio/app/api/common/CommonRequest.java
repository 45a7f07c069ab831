/*
 * Base for requests against the CommonApi endpoints. Each instance owns one BaseRequest body that
 * subclasses fill in getObservable. It points itself at the configured base URL and is sent
 * through the RetrofitClient singleton.
 */
package com.lorvorio.app.api.common;

import android.app.Activity;
import android.text.TextUtils;

import com.lorvorio.app.request.LoadingSubscriber;
import com.lorvorio.app.request.RetrofitClient;
import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.comm.AppConfig;

import org.net.Api.BaseApi;
import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public abstract class CommonRequest<T> extends BaseApi<T> {

    protected BaseRequest request = new BaseRequest();

    public CommonRequest(RequestListener listener, Activity activity) {
        super(listener, activity);
        setBaseUrl(AppConfig.getBaseUrl());
        setSubscriber(new LoadingSubscriber<T>(this));
    }

    protected CommonApi createApi(Retrofit retrofit) {
        return retrofit.create(CommonApi.class);
    }

    @Override
    public void doAction() {
        // When the configured base URL is empty, nothing is sent.
        if (!TextUtils.isEmpty(getBaseUrl())) {
            RetrofitClient.getInstance().request(this);
        }
    }
}
