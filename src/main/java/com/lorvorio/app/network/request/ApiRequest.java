/*
 * Base for the user-related API calls. Each subclass fills the shared BaseRequest, or builds its
 * own body, inside getObservable and returns a UserService call. doAction hands the request to
 * RetrofitClient only when a base URL is configured.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;
import android.text.TextUtils;

import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.request.LoadingSubscriber;
import com.lorvorio.app.request.RetrofitClient;

import org.net.Api.BaseApi;
import org.net.listener.OnResponseListener;

import retrofit2.Retrofit;

public abstract class ApiRequest<T> extends BaseApi<T> {

     protected BaseRequest request;

     /**
      * Gives every request a fresh BaseRequest, takes the base URL from AppConfig, and installs a
      * LoadingSubscriber that wraps this request.
      */
     public ApiRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity) {
         super(mOnResponseListener, rxAppCompatActivity);

         request = new BaseRequest();
         setBaseUrl(AppConfig.getBaseUrl());
         setSubscriber(new LoadingSubscriber<>(this));
     }

     /**
      * Builds a UserService proxy from the Retrofit instance passed into getObservable.
      */
     protected UserService createApi(Retrofit retrofit) {
         return retrofit.create(UserService.class);
     }

    @Override
    public void doAction() {
        // With an empty or null base URL the call is skipped silently and no listener is notified.
        if (!TextUtils.isEmpty(getBaseUrl())){
            RetrofitClient.getInstance().request(this);
        }
    }

    @Override
    public void doSomething() {
         // Turns off the progress display before dispatching. This makes doSomething a quiet
         // version of doAction.
         setShowProgress(false);
        doAction();
    }

}
