/*
 * Asks the server for a verify code for a phone number. When getObservable runs, the phone and
 * codeKey from the constructor are set on the shared request and posted to the verify code
 * endpoint.
 */
package com.lorvorio.app.login;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

public class SendCodeTask extends LoginTask {
    /**
     * Public constants for callers. getObservable sends codeKey exactly as given, with no check
     * against these values.
     */
    public static final String TYPE_BIND_PHONE = "BINDPHONE";
    public static final String TYPE_CHANGE_PHONE = "CHANGEPHONE";
    public static final String TYPE_LOGIN = "LOGIN";
    String phone;
    String codeKey;

    public SendCodeTask(OnResultListener listener, Activity context, String phone, String codeKey) {
        super(listener, context);
        this.phone = phone;
        this.codeKey = codeKey;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setCodeKey(codeKey);
        request.setPhone(phone);
        return createService(retrofit).getVerifyCode(request);
    }
}
