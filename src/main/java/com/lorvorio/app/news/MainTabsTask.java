/*
 * Fetches the main tabs data, typed as HomeDataResponse in NewsService, by posting the shared
 * request unchanged with no progress display.
 */
package com.lorvorio.app.news;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

public class MainTabsTask extends NewsTask {


    public MainTabsTask(OnResultListener listener, Activity context) {
        super(listener,context);
        this.setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return createService(retrofit).getMainTabs(request);
    }


}
