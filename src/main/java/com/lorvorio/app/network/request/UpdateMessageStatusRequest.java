/*
 * Posts the default BaseRequest to the message status endpoint without a progress display.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResponseListener;

import retrofit2.Retrofit;

public class UpdateMessageStatusRequest extends ApiRequest {

    public UpdateMessageStatusRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity) {
        super(mOnResponseListener, rxAppCompatActivity);
        setShowProgress(false);

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // No fields are filled, so the body carries only identify.
        return createApi(retrofit).updateMessageStatus(request);
    }
}
