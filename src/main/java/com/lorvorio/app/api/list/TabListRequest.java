/*
 * Loads a tab's list, using the inherited counter as page number and the current timestamp from
 * TimeUtils as publish date. The page size is scaled by pageMultiplier, which each clone carries
 * over.
 */
package com.lorvorio.app.api.list;

import android.app.Activity;

import rx.Observable;

import com.lorvorio.app.util.TimeUtils;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public class TabListRequest extends ListRequest {    int tabId;
    /**
     * Defaults to 1, which gives 20 items per page. For example, a multiplier of 3 asks for 60
     * items, while the page number still goes up by one on each doAction.
     */
    int pageMultiplier = 1;
    public TabListRequest(RequestListener listener, Activity activity,int tabId) {
        super(listener, activity);
        this.tabId = tabId;
    }


    public TabListRequest(RequestListener listener, Activity activity,int tabId,int pageMultiplier) {
        super(listener, activity);
        this.tabId = tabId;
        this.pageMultiplier = pageMultiplier;
    }

    public TabListRequest( ListRequest request, int tabId,int pageMultiplier) {
        super(request);
        this.tabId = tabId;
        this.pageMultiplier = pageMultiplier;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new TabListRequest(this,tabId,pageMultiplier);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setTabId(tabId);
        request.setPageNo(pendingCount);
        request.setPageSize(20 * pageMultiplier);
        // Taken when the body is built, so each page request carries its own timestamp rather than
        // the inherited requestDate.
        request.setPublishDate(TimeUtils.getCurrentTimestamp());
        return createApi(retrofit).getTabList(request);
    }
}
