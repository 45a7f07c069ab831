/*
 * Posts the shared request unchanged to the video issue endpoint. This class sets no fields, so
 * any data must already be on request.
 */
package com.lorvorio.app.news;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

public class IssueVideoTask extends NewsTask {
    public IssueVideoTask(OnResultListener listener, Activity context) {
        super(listener, context);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return createService(retrofit).issueVideo(request);
    }
}
