/*
 * Fetches picture-set details for one item id, which getObservable writes into the request body
 * just before the call. Unlike the list requests, it leaves the progress setting unchanged.
 */
package com.lorvorio.app.net.mock;

import android.app.Activity;

import rx.Observable;

import org.net.listener.HttpListener;

import retrofit2.Retrofit;

public class NewsImageRequest extends MockBaseApi {
    int itemId;

    public NewsImageRequest(HttpListener listener, Activity activity, int itemId) {
        super(listener, activity);
        this.itemId = itemId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setId(itemId);
        return createService(retrofit).getNewsImageFromId(request);
    }
}
