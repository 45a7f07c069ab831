/*
 * Retrofit interface for the node, info, forward and comment endpoints. Every method POSTs its
 * body to a path relative to the base URL and returns an Observable of BaseResponse.
 * NewsTask.createService builds the implementation, and each NewsTask subclass calls one of these
 * methods or picks between two.
 */
package com.lorvorio.app.news;

import rx.Observable;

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
    * Typed HomeDataResponse payload; MainTabsTask calls this.
    */
   @POST("api/v1/node/getMainTabs")
   Observable<BaseResponse<HomeDataResponse>> getMainTabs(@Body BaseRequest baseRequest);

   /**
    * PublishNewsTask sends image posts here, while video posts go to issueVideo.
    */
   @POST("api/v1/info/issue")
   Observable<BaseResponse> issue(@Body BaseRequest baseRequest);

   @POST("api/v1/info/video/count")
   Observable<BaseResponse> videoCount(@Body BaseRequest baseRequest);

   /**
    * Shared by IssueVideoTask and PublishVideoTask.
    */
   @POST("api/v1/info/issueVideo")
   Observable<BaseResponse> issueVideo(@Body BaseRequest baseRequest);

   /**
    * Typed NewsBean payload; NewsDetailTask calls this.
    */
   @POST("api/v1/info/getNewsDetailAndComment")
   Observable<BaseResponse<NewsBean>> getNewsDetailAndComment(@Body BaseRequest baseRequest);

   @POST("api/v1/info/favoriteNews")
   Observable<BaseResponse> favoriteNews(@Body BaseRequest baseRequest);

   @POST("api/v1/info/unfavoriteNews")
   Observable<BaseResponse> unfavoriteNews(@Body BaseRequest baseRequest);

   @POST("api/v1/info/likeNews")
   Observable<BaseResponse> likeNews(@Body BaseRequest baseRequest);

   @POST("api/v1/info/unlikeNews")
   Observable<BaseResponse> unlikeNews(@Body BaseRequest baseRequest);

   /**
    * UninterestTask calls this, and its UninterestCallback shows a toast on success.
    */
   @POST("api/v1/info/uninterest")
   Observable<BaseResponse> uninterest(@Body BaseRequest baseRequest);

   @POST("api/v1/forward/info")
   Observable<BaseResponse> forwardInfo(@Body BaseRequest baseRequest);

   @POST("api/v1/comment/create")
   Observable<BaseResponse> createComment(@Body BaseRequest baseRequest);

   @POST("api/v1/comment/like")
   Observable<BaseResponse> likeComment(@Body BaseRequest baseRequest);

}
