/*
 * Loads short videos 40 per page with progress hidden, using the inherited counter as page number.
 */
package com.lorvorio.app.api.list;

import android.app.Activity;

import rx.Observable;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public class ShortVideosRequest extends ListRequest {
    public ShortVideosRequest(RequestListener listener, Activity activity) {
        super(listener, activity);
        setShowProgress(false);
    }


    public ShortVideosRequest( ListRequest request) {
        super(request);
        // Progress is hidden again on the copy, even though the base copy constructor already
        // takes the flag from the source.
        setShowProgress(false);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new ShortVideosRequest(this);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setPageNo(pendingCount);
        request.setPageSize(40);
        // The publish date is the moment the body is built, not the instance's requestDate, so
        // each page uses a fresh timestamp.
        request.setPublishDate(String.valueOf(System.currentTimeMillis()));
        return createApi(retrofit).getShortVideos(request);
    }
}
