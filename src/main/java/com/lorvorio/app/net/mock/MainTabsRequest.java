/*
 * Fetches the main tab list with an unmodified BaseRequest body and the progress dialog off, and
 * delivers the MockResponse to the listener.
 */
package com.lorvorio.app.net.mock;

import android.app.Activity;

import rx.Observable;

import org.net.listener.HttpListener;

import retrofit2.Retrofit;

@Deprecated
public class MainTabsRequest extends MockBaseApi{
    public MainTabsRequest(HttpListener listener, Activity activity) {
        super(listener, activity);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return createService(retrofit).getMainTabs(request);
    }
}
