/*
 * Posts a share of one item by id. Callers choose whether the loading indicator shows by calling
 * doAction or doActionWithoutProgress.
 */
package com.lorvorio.app.api.common;

import android.app.Activity;

import rx.Observable;

import org.net.listener.RequestListener;

import java.util.UUID;

import retrofit2.Retrofit;

public class ShareRequest extends CommonRequest{
    int infoId;
    public ShareRequest(RequestListener listener, Activity activity,int infoId) {
        super(listener, activity);
        this.infoId = infoId;
    }

    public void doActionWithoutProgress() {
        setShowProgress(false);
        super.doAction();
    }

    @Override
    public void doAction() {
        setShowProgress(true);
        super.doAction();
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setInfoId(infoId);
        // A new random UUID is made each time the observable is built, so a repeated send carries
        // a different share code.
        request.setShareCode(UUID.randomUUID().toString());
        return createApi(retrofit).share(request);
    }
}
