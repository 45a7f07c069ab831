/*
 * Requests one page of list items for a news type, 20 items per page, with the progress dialog
 * off.
 */
package com.lorvorio.app.net.mock;

import android.app.Activity;

import rx.Observable;

import org.net.listener.HttpListener;

import retrofit2.Retrofit;

@Deprecated
public class ListDataRequest extends MockBaseApi {
    int newsType;
    int pageNo;

    public ListDataRequest(HttpListener listener, Activity activity, int newsType, int pageNo) {
        super(listener, activity);
        setShowProgress(false);
        this.newsType = newsType;
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The values are copied into the request body only when RetrofitClient asks for the
        // observable.
        request.setNewsType(newsType);
        request.setPageNo(pageNo);
        request.setPageSize(20);
        return createService(retrofit).getListDataFromTab(request);
    }
}
