/*
 * Picks between the likeNews and unlikeNews endpoints on the like flag. Only infoId is set on the
 * shared request, and the call runs without a progress display.
 */
package com.lorvorio.app.news;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

/**
 * Description :   喜欢/取消喜欢一篇文章
 */
public class LikeNewsTask extends NewsTask {
    int infoId;
    boolean like;

    public LikeNewsTask(OnResultListener listener, Activity context, int infoId, boolean like) {
        super(listener, context);
        this.infoId = infoId;
        this.like = like;
        this.setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setInfoId(infoId);
        return like ? createService(retrofit).likeNews(request) :
                createService(retrofit).unlikeNews(request);
    }
}
