/*
 * Calls the changePhone endpoint with no fields added.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResponseListener;

import retrofit2.Retrofit;

public class ChangePhoneRequest extends ApiRequest {

    public ChangePhoneRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity) {
        super(mOnResponseListener, rxAppCompatActivity);

    }

    /**
     * Sends the BaseRequest exactly as ApiRequest created it, so only identify is populated.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return createApi(retrofit).changePhone(request);
    }
}
