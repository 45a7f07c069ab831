/*
 * Posts an info item's id to the video count endpoint. The constructor passes a new
 * SilentSubscriber as the result listener, so callers supply only the activity and infoId.
 */
package com.lorvorio.app.news;

import android.app.Activity;

import rx.Observable;

import com.lorvorio.app.request.SilentSubscriber;

import retrofit2.Retrofit;

public class VideoCountTask extends NewsTask{
    int infoId;

    public VideoCountTask(Activity activity, int infoId) {
        super(new SilentSubscriber(), activity);
        this.infoId = infoId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setInfoId(infoId);
        return createService(retrofit).videoCount(request);
    }

}
