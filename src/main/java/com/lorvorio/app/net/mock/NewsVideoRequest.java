/*
 * Fetches news video details for one item id via getNewsVideoFromId. That endpoint shares its
 * response type with the other detail calls.
 */
package com.lorvorio.app.net.mock;

import android.app.Activity;

import rx.Observable;

import org.net.listener.HttpListener;

import retrofit2.Retrofit;

@Deprecated
public class NewsVideoRequest extends MockBaseApi {
    int itemId;

    public NewsVideoRequest(HttpListener listener, Activity activity, int itemId) {
        super(listener, activity);
        this.itemId = itemId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setId(itemId);
        return createService(retrofit).getNewsVideoFromId(request);
    }
}
