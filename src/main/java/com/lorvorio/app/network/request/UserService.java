package com.lorvorio.app.network.request;

import b.g_2;

import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.bean.BaseResponse;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.bean.request.FeedbackRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints. Every call is a POST whose body is the given request object, resolved
 * against the base URL set in ApiRequest.
 */
public interface UserService {

    @POST("api/v1/user/getUserInfo")
    g_2<BaseResponse<UserBean>> getUserInfo(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/queryUserInfo")
    g_2<BaseResponse<UserBean>> queryUserInfo(@Body BaseRequest dataWrapper);

    /**
     * Used both for profile edits and for identity card verification.
     */
    @POST("api/v1/user/update")
    g_2<BaseResponse> updateUser(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/attention")
    g_2<BaseResponse> attentUser(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/bindPhone")
    g_2<BaseResponse> bindPhone(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/changePhone")
    g_2<BaseResponse> changePhone(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/init")
    g_2<BaseResponse> initUser(@Body BaseRequest dataWrapper);

    @POST("api/v1/user/saveDevice")
    g_2<BaseResponse> saveDevice(@Body BaseRequest dataWrapper);

    @POST("api/v1/message/updateStatus")
    g_2<BaseResponse> updateMessageStatus(@Body BaseRequest dataWrapper);

    @POST("api/v1/info/clear")
    g_2<BaseResponse> clearInfo(@Body BaseRequest dataWrapper);

    /**
     * Feedback and reports send a FeedbackRequest instead of BaseRequest.
     */
    @POST("api/v1/user/feedback")
    g_2<BaseResponse> submitFeedback(@Body FeedbackRequest dataWrapper);

    @POST("api/v1/my/remove")
    g_2<BaseResponse> removeMyItem(@Body BaseRequest dataWrapper);

    /**
     * The only call with no request body.
     */
    @POST("api/v1/user/logout")
    g_2<BaseResponse> logout();

}
