/*
 * Fetches one page of the video channel list, 20 items per page, with the progress dialog off. The
 * page number reaches the body only when getObservable runs.
 */
package com.lorvorio.app.net.mock;

import android.app.Activity;

import rx.Observable;

import org.net.listener.HttpListener;

import retrofit2.Retrofit;

@Deprecated
public class VideoListRequest extends MockBaseApi {
    int pageNo;
    public VideoListRequest(HttpListener listener, Activity activity, int pageNo) {
        super(listener, activity);
        this.pageNo = pageNo;
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setPageNo(pageNo);
        request.setPageSize(20);
        return createService(retrofit).getVideoListData(request);
    }
}
