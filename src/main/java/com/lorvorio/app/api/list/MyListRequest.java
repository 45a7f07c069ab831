/*
 * Loads one of the user's own lists: favorites, comments, likes or history. The type given at
 * construction picks the ListApi endpoint, while page number, a page size of 20 and the request
 * date are set the same way for every type.
 */
package com.lorvorio.app.api.list;

import android.app.Activity;

import rx.Observable;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public class MyListRequest extends ListRequest {
    public static final int TYPE_FAVORITES = 0;//收藏
    public static final int TYPE_COMMENTS = 1;//评论
    public static final int TYPE_LIKES = 2;//点赞
    public static final int TYPE_HISTORY = 3;//历史记录

    int type;

    public MyListRequest(RequestListener listener, Activity activity,int type) {
        super(listener, activity);
        this.type = type;
    }

    /**
     * Copy constructor for clone. The type must be passed in because the base copy carries only
     * the counter and the progress flag.
     */
    public MyListRequest(ListRequest request,int type) {
        super(request);
        this.type = type;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new MyListRequest(this,type);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setPageNo(pendingCount);
        request.setPageSize(20);
        request.setRequestDate(requestDate);
        // Any type outside the four constants falls through to favorites. For example, type 7
        // loads the favorites list.
        switch (type) {
            case TYPE_COMMENTS:
                return createApi(retrofit).getMyComments(request);
            case TYPE_LIKES:
                return createApi(retrofit).getMyLikes(request);
            case TYPE_HISTORY:
                return createApi(retrofit).getMyHistory(request);
            case TYPE_FAVORITES:
            default:
                return createApi(retrofit).getMyFavorites(request);

        }
    }
}
