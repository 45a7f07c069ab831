/*
 * Fetches article text details for one item id, which is placed into the body when getObservable
 * runs. It keeps the inherited progress setting.
 */
package com.lorvorio.app.net.mock;

import android.app.Activity;

import rx.Observable;

import org.net.listener.HttpListener;

import retrofit2.Retrofit;

@Deprecated
public class NewsTextRequest extends MockBaseApi {
    int itemId;

    public NewsTextRequest(HttpListener listener, Activity activity, int itemId) {
        super(listener, activity);
        this.itemId = itemId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setId(itemId);
        return createService(retrofit).getNewsTextFromId(request);
    }
}
