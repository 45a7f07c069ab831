/*
 * Supplies LoadingDialog as the dialog that ProgressSubscriber creates. Requests that use this
 * subscriber, such as the mock APIs, therefore show the animated loading image.
 */
package com.lorvorio.app.request;

import android.app.Dialog;
import android.content.Context;

import org.net.Api.BaseApi;
import org.net.subscriber.ProgressSubscriber;

/**
 * @Description：带Loading动画的订阅者
 */
public class LoadingSubscriber<T> extends ProgressSubscriber<T> {

    public LoadingSubscriber(BaseApi api) {
        super(api);
    }

    @Override
    protected Dialog createDialog(Context context) {
        return new LoadingDialog(context);
    }
}
