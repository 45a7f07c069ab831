/*
 * Fetches the application tag list by posting the inherited BaseRequest body, with no fields set,
 * to the tags endpoint.
 */
package com.lorvorio.app.api.common;

import android.app.Activity;

import rx.Observable;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public class TagsRequest extends CommonRequest {

    public TagsRequest(RequestListener listener, Activity activity) {
        super(listener, activity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return createApi(retrofit).getTags(request);
    }
}
