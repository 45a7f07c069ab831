/*
 * Fetches application version info with no progress indicator. The body's type is set to 2 when
 * the observable is built.
 */
package com.lorvorio.app.api.common;

import android.app.Activity;

import rx.Observable;

import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public class VersionRequest extends CommonRequest {
    public VersionRequest(RequestListener listener, Activity activity) {
        super(listener, activity);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setType(2);
        return createApi(retrofit).getVersion(request);
    }
}
