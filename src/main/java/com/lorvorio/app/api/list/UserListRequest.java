/*
 * Loads a paged list of users tied to the given userId, with the type field choosing which list
 * the server returns. Type and userId are set at construction and passed into each clone, and
 * every page asks for 20 users.
 */
package com.lorvorio.app.api.list;

import android.app.Activity;

import rx.Observable;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public class UserListRequest extends ListRequest {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    int type;
    int userId;
    public UserListRequest(RequestListener listener, Activity activity,int type,int userId) {
        super(listener, activity);
        this.type = type;
        this.userId = userId;
    }
    public UserListRequest(ListRequest request,int type,int userId) {
        super(request);
        this.type = type;
        this.userId = userId;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new UserListRequest(this,type,userId);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // type goes into the body unchecked, so values outside TYPE_ONE to TYPE_THREE still reach
        // the server.
        request.setType(type);
        request.setPageNo(pendingCount);
        request.setPageSize(20);
        request.setUserId(userId);
        return createApi(retrofit).getUserList(request);
    }
}
