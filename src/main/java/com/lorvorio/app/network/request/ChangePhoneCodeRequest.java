/*
 * Sends a phone number and verification code to the changePhone endpoint. This is the same
 * endpoint that ChangePhoneRequest uses without these fields.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResponseListener;

import retrofit2.Retrofit;

public class ChangePhoneCodeRequest extends ApiRequest {

    String phone;
    String verifyCode;

    public ChangePhoneCodeRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity, String phone, String verifyCode) {
        super(mOnResponseListener, rxAppCompatActivity);
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    /**
     * Fills phone and verifyCode, then posts the body to changePhone.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setPhone(phone);
        request.setVerifyCode(verifyCode);
        return createApi(retrofit).changePhone(request);
    }
}
