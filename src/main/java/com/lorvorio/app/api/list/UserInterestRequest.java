/*
 * Loads the user interest list 20 per page. Only the page number, taken from the inherited
 * counter, and the page size go into the body.
 */
package com.lorvorio.app.api.list;

import android.app.Activity;

import rx.Observable;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public class UserInterestRequest extends ListRequest {
    public UserInterestRequest(RequestListener listener, Activity activity) {
        super(listener, activity);
    }


    /**
     * Copy constructor used by clone. This class has no extra state to carry over.
     */
    public UserInterestRequest( ListRequest request) {
        super(request);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new UserInterestRequest(this);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setPageNo(pendingCount);
        request.setPageSize(20);
        return createApi(retrofit).getUserInterest(request);
    }
}
