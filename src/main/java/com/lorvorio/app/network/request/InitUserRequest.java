/*
 * Sends the logged-in user's hometown, hometown code and liked tags to the init endpoint. It reads
 * them from UserSession when the request is built.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.plugin.UserSession;

import org.net.listener.OnResponseListener;

import retrofit2.Retrofit;

public class InitUserRequest extends ApiRequest {

    public InitUserRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity) {
        super(mOnResponseListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {

        // The user is read at send time, so changes made after construction are included.
        UserBean userBean = UserSession.getInstance().getUser();

        // If no session user exists, the body carries only the default identify.
        if (userBean != null) {
            request.setHometown(userBean.getHometown());
            request.setHometownCode(userBean.getHometownCode());
            request.setTagList(userBean.getLikesTypes());
        }

        return createApi(retrofit).initUser(request);
    }
}
