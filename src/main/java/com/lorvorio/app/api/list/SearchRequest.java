/*
 * Runs a keyword search filtered by infoKind, 20 results per page, with the inherited counter as
 * page number. The keyword and kind are set at construction and carried into each clone, so a
 * different search needs a new request object.
 */
package com.lorvorio.app.api.list;

import android.app.Activity;

import rx.Observable;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public class SearchRequest extends ListRequest{
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    int infoKind;
    String keyword;

    public SearchRequest(RequestListener listener, Activity activity,int infoKind,String keyword) {
        super(listener, activity);
        this.infoKind = infoKind;
        this.keyword = keyword;

    }

    public SearchRequest( ListRequest request,int infoKind,String keyword) {
        super(request);
        this.infoKind = infoKind;
        this.keyword = keyword;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new SearchRequest(this,infoKind,keyword);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setPageNo(pendingCount);
        request.setPageSize(20);
        // infoKind is sent as given; nothing here checks it against the TYPE constants.
        request.setInfoKind(infoKind);
        request.setKeyword(keyword);
        return createApi(retrofit).search(request);
    }
}
