/*
 * Retrofit declarations for the user, message, info and feedback endpoints. Each is a POST
 * relative to the base URL that ApiRequest sets. Only getUserInfo and queryUserInfo give a typed
 * UserBean payload, while the rest return a raw BaseResponse.
 */
package com.lorvorio.app.network.request;

import rx.Observable;

import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.bean.BaseResponse;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.bean.request.FeedbackRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {

    @POST("api/v1/user/getUserInfo")
    Observable<BaseResponse<UserBean>> getUserInfo(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/queryUserInfo")
    Observable<BaseResponse<UserBean>> queryUserInfo(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/update")
    Observable<BaseResponse> updateUser(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/attention")
    Observable<BaseResponse> attentUser(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/bindPhone")
    Observable<BaseResponse> bindPhone(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/changePhone")
    Observable<BaseResponse> changePhone(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/init")
    Observable<BaseResponse> initUser(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/saveDevice")
    Observable<BaseResponse> saveDevice(@Body BaseRequest dataWrapper);

    @POST("api/v1/message/updateStatus")
    Observable<BaseResponse> updateMessageStatus(@Body BaseRequest dataWrapper);

    @POST("api/v1/info/clear")
    Observable<BaseResponse> clearInfo(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/feedback")
    Observable<BaseResponse> submitFeedback(@Body FeedbackRequest dataWrapper);

    @POST("api/v1/my/remove")
    Observable<BaseResponse> removeMyItem(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/logout")
    Observable<BaseResponse> logout();

}
