/*
 * Loads the current user's messages 20 per page. The page comes from the inherited counter, and
 * the user id is read from AppConfig each time the body is built.
 */
package com.lorvorio.app.api.list;

import android.app.Activity;

import rx.Observable;

import com.lorvorio.app.comm.AppConfig;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public class MessageListRequest extends ListRequest {
    public MessageListRequest(RequestListener listener, Activity activity) {
        super(listener, activity);
    }



    /**
     * Copy constructor used by clone, so each request sent keeps its own page number.
     */
    public MessageListRequest( ListRequest request) {
        super(request);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new MessageListRequest(this);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setPageNo(pendingCount);
        request.setPageSize(20);
        request.setUserId(AppConfig.getCurrentUser().getUserId());
        return createApi(retrofit).getMessageList(request);
    }
}
