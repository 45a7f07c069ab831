/*
 * Fetches joke details for one item id, which is set in the body when RetrofitClient builds the
 * call. The progress setting stays as inherited.
 */
package com.lorvorio.app.net.mock;

import android.app.Activity;

import rx.Observable;

import org.net.listener.HttpListener;

import retrofit2.Retrofit;

public class NewsJokeRequest extends MockBaseApi {
    int itemId;

    public NewsJokeRequest(HttpListener listener, Activity activity, int itemId) {
        super(listener, activity);
        this.itemId = itemId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setId(itemId);
        return createService(retrofit).getNewsJokeFromId(request);
    }
}
