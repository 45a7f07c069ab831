/*
 * Loads an info item's detail and comments by infoId. doAction keeps the progress setting from the
 * base class, while doActionSilently turns progress off before sending. That change stays for
 * later calls on the same task.
 */
package com.lorvorio.app.news;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

/**
 * Description :   新闻详情，评论
 */
public class NewsDetailTask extends NewsTask {
    int infoId;

    public NewsDetailTask(OnResultListener listener, Activity context, int infoId) {
        super(listener, context);
        this.infoId = infoId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setInfoId(infoId);
        return createService(retrofit).getNewsDetailAndComment(request);
    }

    public void doActionSilently() {
        setShowProgress(false);
        super.doAction();
    }

}
