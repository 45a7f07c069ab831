/*
 * Logs in by phone number and verify code. Both values are kept from the constructor, copied into
 * the shared request only when getObservable runs, and posted to the phone login endpoint.
 */
package com.lorvorio.app.login;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

public class PhoneLoginTask extends LoginTask {
    String verifyCode;
    String phone;

    public PhoneLoginTask(OnResultListener listener, Activity context, String phone, String verifyCode) {
        super(listener, context);
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setVerifyCode(verifyCode);
        request.setPhone(phone);
        return createService(retrofit).loginByPhone(request);
    }
}
