/*
 * Base class for the news requests, set up like the login base. The constructor sets the app base
 * URL and a LoadingSubscriber, subclasses fill the shared request in getObservable, and doAction
 * or doSomething passes the task to RetrofitClient. The two differ only in that doSomething turns
 * progress off first.
 */
package com.lorvorio.app.news;

import android.app.Activity;
import android.text.TextUtils;

import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.request.LoadingSubscriber;
import com.lorvorio.app.request.RetrofitClient;

import org.net.Api.BaseApi;
import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

/**
 * Description :   消息服务，Api
 */
public abstract class NewsTask<T> extends BaseApi<T> {
    /**
     * One request object per task, filled by subclasses at call time, so a reused task carries
     * over any field it does not set again.
     */
    protected BaseRequest request = new BaseRequest();

    @Override
    public void doAction() {
        if(!TextUtils.isEmpty(this.getBaseUrl())) {
            RetrofitClient.getInstance().request(this);
        }
    }

    protected NewsService createService(Retrofit retrofit) {
        return retrofit.create(NewsService.class);
    }

    public NewsTask(OnResultListener onResultListener, Activity context) {
        super(onResultListener, context);
        setBaseUrl(AppConfig.getBaseUrl());
        setSubscriber(new LoadingSubscriber<>(this));
    }

    @Override
    public void doSomething() {
        // The setting stays in effect on this task, so a later doAction also runs without
        // progress.
        setShowProgress(false);
        if(!TextUtils.isEmpty(this.getBaseUrl())) {
            RetrofitClient.getInstance().request(this);
        }
    }
}
