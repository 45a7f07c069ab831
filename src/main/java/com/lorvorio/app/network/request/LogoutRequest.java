package com.lorvorio.app.network.request;

import android.app.Activity;

import b.g_2;

import com.lorvorio.app.request.ResponseSubscriber;

import retrofit2.Retrofit;

/**
 * Logout posts no body, so the shared request is never sent.
 */
public class LogoutRequest extends ApiRequest {


    public LogoutRequest(ResponseSubscriber mOnResponseListener, Activity rxAppCompatActivity) {
        super(mOnResponseListener, rxAppCompatActivity);
    }

    @Override
    public g_2 getObservable(Retrofit retrofit) {
        return createApi(retrofit).logout();
    }
}
