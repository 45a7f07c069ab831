package com.lorvorio.app.api.list;

import android.app.Activity;

import rx.Observable;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public class CommentListRequest extends ListRequest {

    /**
     * refreshing is passed on to the clone, which reads it in getObservable.
     */
    int infoId;
    boolean refreshing;
    public CommentListRequest(RequestListener listener, Activity activity,int infoId) {
        super(listener, activity);
        this.infoId = infoId;
    }

    public CommentListRequest(ListRequest request,int infoId,boolean refreshing) {
        super(request);
        this.infoId = infoId;
        this.refreshing = refreshing;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new CommentListRequest(this,infoId,refreshing);
    }

    /**
     * Reloads page 1 sized to hold every page loaded so far. Only the clone sent here carries the
     * flag, so a later doAction loads the next page.
     */
    public void refresh() {
        refreshing = true;
        super.doAction();
        refreshing = false;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setInfoId(infoId);
        // Example: after three pages, refresh takes pendingCount to 4, so this sends page 1 with a
        // size of 80.
        request.setPageNo(refreshing ? 1 : pendingCount);
        request.setPageSize(refreshing ? 20 * pendingCount : 20);
        refreshing = false;
        return createApi(retrofit).getCommentList(request);
    }
}
