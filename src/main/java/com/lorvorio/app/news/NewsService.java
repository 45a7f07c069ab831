package com.lorvorio.app.news;

import b.g_2;

import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.bean.BaseResponse;
import com.lorvorio.app.bean.HomeDataResponse;
import com.lorvorio.app.bean.NewsBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description :   消息服务api
 */
public interface NewsService {

   /**
    * Only this call and getNewsDetailAndComment decode a typed payload; the others return a bare
    * BaseResponse.
    */
   @POST("api/v1/node/getMainTabs")
   g_2<BaseResponse<HomeDataResponse>> getMainTabs(@Body BaseRequest baseRequest);

   /**
    * Text posts and video posts go to separate endpoints, and each task picks the one it needs.
    */
   @POST("api/v1/info/issue")
   g_2<BaseResponse> issue(@Body BaseRequest baseRequest);

   @POST("api/v1/info/video/count")
   g_2<BaseResponse> videoCount(@Body BaseRequest baseRequest);

   @POST("api/v1/info/issueVideo")
   g_2<BaseResponse> issueVideo(@Body BaseRequest baseRequest);

   @POST("api/v1/info/getNewsDetailAndComment")
   g_2<BaseResponse<NewsBean>> getNewsDetailAndComment(@Body BaseRequest baseRequest);

   /**
    * Favorite and unfavorite, like and unlike are separate paths, each chosen by a boolean flag in
    * the task.
    */
   @POST("api/v1/info/favoriteNews")
   g_2<BaseResponse> favoriteNews(@Body BaseRequest baseRequest);

   @POST("api/v1/info/unfavoriteNews")
   g_2<BaseResponse> unfavoriteNews(@Body BaseRequest baseRequest);

   @POST("api/v1/info/likeNews")
   g_2<BaseResponse> likeNews(@Body BaseRequest baseRequest);

   @POST("api/v1/info/unlikeNews")
   g_2<BaseResponse> unlikeNews(@Body BaseRequest baseRequest);

   @POST("api/v1/info/uninterest")
   g_2<BaseResponse> uninterest(@Body BaseRequest baseRequest);

   @POST("api/v1/forward/info")
   g_2<BaseResponse> forwardInfo(@Body BaseRequest baseRequest);

   @POST("api/v1/comment/create")
   g_2<BaseResponse> createComment(@Body BaseRequest baseRequest);

   /**
    * Liking or unliking a comment uses this one path, with the choice carried in the kind field.
    */
   @POST("api/v1/comment/like")
   g_2<BaseResponse> likeComment(@Body BaseRequest baseRequest);

}
