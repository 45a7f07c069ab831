/*
 * Loads replies under one parent comment of an item, 20 per page. The body carries infoId,
 * creatorId and parentId along with the inherited page counter. The three ids are set at
 * construction and passed to every clone.
 */
package com.lorvorio.app.api.list;

import android.app.Activity;

import rx.Observable;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public class SubCommentRequest extends ListRequest {

    int creatorId;
    int infoId;
    int parentId;


    public SubCommentRequest(RequestListener listener, Activity activity,int creatorId,int infoId,int parentId) {
        super(listener, activity);
        this.creatorId = creatorId;
        this.infoId = infoId;
        this.parentId = parentId;

    }

    /**
     * Copy constructor for clone. The base part copies only the counter and the progress flag, so
     * the three ids arrive as arguments.
     */
    public SubCommentRequest(ListRequest request,int creatorId,int infoId,int parentId) {
        super(request);
        this.creatorId = creatorId;
        this.infoId = infoId;
        this.parentId = parentId;
    }


    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new SubCommentRequest(this,creatorId,infoId,parentId);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setInfoId(infoId);
        request.setPageNo(pendingCount);
        request.setPageSize(20);
        request.setCreatorId(creatorId);
        request.setParentId(parentId);
        // The answer comes as a SubCommentResponse rather than the ListResponse used by most list
        // endpoints.
        return createApi(retrofit).getSubComments(request);
    }
}
