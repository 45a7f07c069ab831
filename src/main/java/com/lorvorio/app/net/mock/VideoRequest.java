/*
 * Fetches details for one video channel item by id. It uses a different endpoint from
 * NewsVideoRequest's news-video detail call.
 */
package com.lorvorio.app.net.mock;

import android.app.Activity;

import rx.Observable;

import org.net.listener.HttpListener;

import retrofit2.Retrofit;

public class VideoRequest extends MockBaseApi {
    int itemId;

    public VideoRequest(HttpListener listener, Activity activity, int itemId) {
        super(listener, activity);
        this.itemId = itemId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setId(itemId);
        return createService(retrofit).getVideoFromId(request);
    }
}
