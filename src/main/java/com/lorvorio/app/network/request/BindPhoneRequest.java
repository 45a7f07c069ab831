/*
 * Sends a phone number and verification code to the bindPhone endpoint. Both values are captured
 * at construction and copied into the shared request when it is built.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResponseListener;

import retrofit2.Retrofit;

public class BindPhoneRequest extends ApiRequest {

    String phone;
    String verifyCode;

    public BindPhoneRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity, String phone, String verifyCode) {
        super(mOnResponseListener, rxAppCompatActivity);
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    /**
     * Copies phone and verifyCode into the request each time it is built.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setPhone(phone);
        request.setVerifyCode(verifyCode);
        return createApi(retrofit).bindPhone(request);
    }
}
