/*
 * Sends the anonymous login request with no fields set by this class. The progress display is
 * turned off, so the call runs without a loading indicator.
 */
package com.lorvorio.app.login;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

public class AnonymousLoginTask extends LoginTask {
   public AnonymousLoginTask(OnResultListener listener, Activity activity) {
        super(listener, activity);
        this.setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return this.createService(retrofit).loginAnonymously(this.request);
    }

}
