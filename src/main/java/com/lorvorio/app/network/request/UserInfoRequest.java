/*
 * Fetches user info and shows no progress. With a userId it queries that user, and without one it
 * calls getUserInfo. UserInfoCallback stores a fetched user as the current user while keeping the
 * existing login fields.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.request.ResponseSubscriber;

import org.net.listener.OnResponseListener;

import retrofit2.Retrofit;

public class UserInfoRequest extends ApiRequest {

    /**
     * Null selects getUserInfo, and any value selects queryUserInfo for that id.
     */
    Integer userId;

    public UserInfoRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity) {
        super(mOnResponseListener, rxAppCompatActivity);
        setShowProgress(false);
    }

    public UserInfoRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity, Integer userId) {
        super(mOnResponseListener, rxAppCompatActivity);
        this.userId = userId;
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        if (userId != null) {
            request.setUserId(userId);
            return createApi(retrofit).queryUserInfo(request);
        } else {
            return createApi(retrofit).getUserInfo(request);
        }
    }

    /**
     * Merges a fetched profile with the current session. The token, userId and name come from the
     * old user, and isAnon is forced to false.
     */
    public static class UserInfoCallback extends ResponseSubscriber<UserBean> {

        @Override
        public void onSuccess(UserBean bean) {
            if (bean != null) {
                // 保留当前登录信息
                UserBean oldUser = AppConfig.getCurrentUser();
                // The old values are copied before setCurrentUser replaces the current user.
                bean.setToken(oldUser.getToken());
                bean.setIsAnon(false);
                bean.setUserId(oldUser.getUserId());
                bean.setName(oldUser.getName());
                AppConfig.setCurrentUser(bean);
            }
        }
    }
}
