/*
 * Registers this device. It sends the phone type, an id read from DeviceUtils and DeviceIdHelper's
 * static deviceId to saveDevice. A SilentSubscriber serves as the listener, and no progress is
 * shown.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import com.lorvorio.app.content.DeviceIdHelper;
import com.lorvorio.app.request.SilentSubscriber;
import com.lorvorio.app.util.DeviceUtils;

import retrofit2.Retrofit;

public class SaveDeviceRequest extends ApiRequest {

    public SaveDeviceRequest(Activity rxAppCompatActivity) {
        super(new SilentSubscriber(), rxAppCompatActivity);
        hideProgress();

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setPhoneType(2);
        // Reads both identifiers when the call is built, not when the request is constructed.
        request.setDeviceUuid(DeviceUtils.getImei(getRxAppCompatActivity()));
        request.setDeviceToken(DeviceIdHelper.deviceId);
        return createApi(retrofit).saveDevice(request);
    }
}
