/*
 * Retrofit interface for the login endpoints. Each method POSTs its argument as the body to a path
 * relative to the Retrofit base URL and returns an RxJava Observable of the response.
 * LoginTask.createService builds the implementation.
 */
package com.lorvorio.app.login;

import rx.Observable;

import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.bean.BaseResponse;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.bean.request.WeChatRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {

    @POST("api/v1/login/phone")
    Observable<BaseResponse<UserBean>> loginByPhone(@Body BaseRequest baseRequest);

    /**
     * Declared with a raw BaseResponse, so callers get no typed payload from this call.
     */
    @POST("api/v1/login/getVrtifyCode")
    Observable<BaseResponse> getVerifyCode(@Body BaseRequest baseRequest);

    @POST("api/v1/login/loginByWeChat")
    Observable<BaseResponse<UserBean>> loginByWeChat(@Body WeChatRequest baseRequest);

    @POST("api/v1/login/anonymous")
    Observable<BaseResponse<UserBean>> loginAnonymously(@Body BaseRequest baseRequest);

}
