/*
 * Loads a user's content of a given kind, using the inherited counter as page number and the
 * clone's creation timestamp as request date. Both filters are nullable Integers, and a null
 * contentKind or userId is simply not set on the body.
 */
package com.lorvorio.app.api.list;

import android.app.Activity;

import rx.Observable;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public class MyContentRequest extends ListRequest {
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    Integer contentKind;
    Integer userId;

    public MyContentRequest(ListRequest request,Integer contentKind,Integer userId) {
        super(request);
        this.contentKind = contentKind;
        this.userId = userId;
    }

    public MyContentRequest(RequestListener listener, Activity activity,Integer contentKind,Integer userId) {
        super(listener, activity);
        this.contentKind = contentKind;
        this.userId = userId;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new MyContentRequest(this,contentKind,userId);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setPageNo(pendingCount);
        request.setPageSize(20);
        // Page size is 20 by default and becomes 40 only when contentKind is 3.
        if(contentKind != null) {
            request.setContentKind(contentKind);
            // Unboxing the Integer here relies on the null check just above.
            if (contentKind == 3) {
                request.setPageSize(40);
            }
        }
        if(userId != null) {
            request.setUserId(userId);
        }
        request.setRequestDate(requestDate);
        return createApi(retrofit).getMyContents(request);
    }
}
