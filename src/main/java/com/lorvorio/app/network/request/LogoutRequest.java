/*
 * Calls the logout endpoint, which takes no body.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import com.lorvorio.app.request.ResponseSubscriber;

import retrofit2.Retrofit;

public class LogoutRequest extends ApiRequest {


    public LogoutRequest(ResponseSubscriber mOnResponseListener, Activity rxAppCompatActivity) {
        super(mOnResponseListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The inherited BaseRequest is never sent, because logout() has no parameters.
        return createApi(retrofit).logout();
    }
}
