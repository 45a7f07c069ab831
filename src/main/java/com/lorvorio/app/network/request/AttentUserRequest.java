/*
 * Follows or unfollows a user. The target user id goes into the request, and the cancel flag is
 * mapped to the operation value 1 or 2. The request is sent without a progress display.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResponseListener;

import retrofit2.Retrofit;

/**
 * 关注用户接口
 */
public class AttentUserRequest extends ApiRequest {

    /**
     * Operation codes: 1 means follow and 2 means cancel.
     */
    final int valueOn = 1;
    final int valueOff = 2;

    int userId;
    boolean cancel;

    public AttentUserRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity, int userId, boolean cancel) {
        super(mOnResponseListener, rxAppCompatActivity);
        this.userId = userId;
        this.cancel = cancel;
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setUserId(userId);
        // 关注 or 取消关注
        request.setOperation(cancel ? valueOff : valueOn);
        return createApi(retrofit).attentUser(request);
    }


}
