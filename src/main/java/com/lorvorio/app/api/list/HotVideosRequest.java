/*
 * Loads one page of hot videos for a channel tab, using the inherited counter as page number. Each
 * page is stamped with the requestDate of the clone that is sent, and the body also carries the
 * current user's hometown code.
 */
package com.lorvorio.app.api.list;

import android.app.Activity;

import rx.Observable;

import com.lorvorio.app.plugin.UserSession;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

/**
 * 热门视频请求-频道
 */

public class HotVideosRequest extends ListRequest {

    int tabId;
    public HotVideosRequest(RequestListener listener, Activity activity,int tabId) {
        super(listener, activity);
        this.tabId = tabId;
        // Progress is hidden here. The copy constructor takes the flag from the source, so clones
        // stay quiet too.
        setShowProgress(false);
    }

    public HotVideosRequest(ListRequest request, int tabId) {
        super(request);
        this.tabId = tabId;
    }


    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new HotVideosRequest(this,tabId);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setTabId(tabId);
        request.setPublishDate(requestDate);
        request.setPageNo(pendingCount);
        request.setPageSize(20);
        // The hometown code is read from the user session when the body is built, not when the
        // request is created.
        request.setHometownCode(UserSession.getInstance().getUser().getHometownCode());
        return createApi(retrofit).getHotVideos(request);
    }
}
