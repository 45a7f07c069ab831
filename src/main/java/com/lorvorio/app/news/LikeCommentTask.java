/*
 * Likes or unlikes a comment through a single endpoint, sending the comment id and a kind code
 * with no progress display.
 */
package com.lorvorio.app.news;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

public class LikeCommentTask extends NewsTask {
    int commentId;
    // 是否是喜欢
    boolean like;

    public LikeCommentTask(OnResultListener listener, Activity context, int commentId, boolean like) {
        super(listener, context);
        this.commentId = commentId;
        this.like = like;
        this.setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setCommentId(commentId);
        // The kind code is 1 when like is true and 2 when it is false; for example, like=false
        // sends kind 2.
        request.setKind(like ? 1 : 2);
        return createService(retrofit).likeComment(request);
    }
}
