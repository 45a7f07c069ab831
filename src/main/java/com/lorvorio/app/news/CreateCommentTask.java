/*
 * Posts a comment on an info item, with parentId as a further id on the request. Content and ids
 * are copied into the shared request at call time and sent to the comment create endpoint with no
 * progress display.
 */
package com.lorvorio.app.news;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

public class CreateCommentTask extends NewsTask {
    String content;
    Integer infoId;
    Integer parentId;
    boolean anonymous;

    public CreateCommentTask(OnResultListener listener, Activity context, String content, Integer infoId, Integer parentId, boolean anonymous) {
        super(listener, context);
        this.content = content;
        this.infoId = infoId;
        this.parentId = parentId;
        this.anonymous = anonymous;
        this.setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setContent(content);
        request.setInfoId(infoId);
        request.setParentId(parentId);
        return createService(retrofit).createComment(request);
    }
}
