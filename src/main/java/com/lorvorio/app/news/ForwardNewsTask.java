/*
 * Forwards an info item to another user with some text. Each call sends kind 1 together with
 * infoId, the target user id and the content to the forward endpoint.
 */
package com.lorvorio.app.news;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

public class ForwardNewsTask extends NewsTask {
    /**
     * Kind codes for the request; getObservable only ever sends kindNews.
     */
    final int kindNews = 1;
    final int kindVideo = 2;

    int infoId;
    int toUserId;
    String forwardContent;

    public ForwardNewsTask(OnResultListener listener, Activity context, int infoId, int toUserId, String forwardContent) {
        super(listener, context);
        this.infoId = infoId;
        this.toUserId = toUserId;
        this.forwardContent = forwardContent;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setKind(kindNews);
        request.setForwardContent(forwardContent);
        request.setInfoId(infoId);
        request.setToUserId(toUserId);
        return createService(retrofit).forwardInfo(request);
    }
}
