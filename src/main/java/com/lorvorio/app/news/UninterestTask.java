/*
 * Marks an info item as not of interest by posting its infoId to the uninterest endpoint. The
 * nested UninterestCallback is a ResponseSubscriber that callers can use to show a centered toast
 * on success.
 */
package com.lorvorio.app.news;

import android.app.Activity;

import rx.Observable;

import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.util.ToastUtils;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

public class UninterestTask extends NewsTask{
    int infoId;

    public UninterestTask(OnResultListener listener, Activity context, int infoId) {
        super(listener, context);
        this.infoId = infoId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setInfoId(infoId);
        return createService(retrofit).uninterest(request);
    }

    /**
     * Only onSuccess is overridden, so every other outcome is handled as ResponseSubscriber
     * handles it.
     */
    public static class UninterestCallback extends ResponseSubscriber{

        @Override
        public void onSuccess(Object responseBody) {
            ToastUtils.showCenterToast("操作成功，将减少此类推荐");
        }
    }
}
