/*
 * Retrofit endpoints for the mock backend. Each one is a POST whose path is relative to the API's
 * base URL, and Gson serialises its BaseRequest body to JSON. Every reply is wrapped in
 * MockResponse, whose state MockCallback checks. The five detail calls all decode into
 * NewsTextDetailsResponse and differ only in path, with the item id carried in the body.
 */
package com.lorvorio.app.net.mock;

import rx.Observable;

import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.bean.MainResponse;
import com.lorvorio.app.bean.MockListResponse;
import com.lorvorio.app.bean.MockNewsBean;
import com.lorvorio.app.bean.MockResponse;
import com.lorvorio.app.bean.NewsTextDetailsResponse;
import com.lorvorio.app.bean.VideoBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MockService {

    /**
     * 阅读列表
     *
     * @param request {@link BaseRequest}
     */
    @POST("getMainTabs")
    Observable<MockResponse<MainResponse>> getMainTabs(@Body BaseRequest request);

    /**
     * 阅读列表分页数据
     */
    @POST("getListDataFromTab")
    Observable<MockResponse<MockListResponse<MockNewsBean>>> getListDataFromTab(@Body BaseRequest request);
    
    /**
     * Returns the paged video list. VideoListRequest fills in pageNo and a page size of 20 in the
     * body.
     */
    @POST("getVideoListData")
    Observable<MockResponse<MockListResponse<VideoBean>>> getVideoListData(@Body BaseRequest request);

    /**
     * 阅读文章详情
     */
    @POST("getNewsTextFromId")
    Observable<MockResponse<NewsTextDetailsResponse>> getNewsTextFromId(@Body BaseRequest request);
    /**
     * 阅读视频详情
     */
    @POST("getNewsVideoFromId")
    Observable<MockResponse<NewsTextDetailsResponse>> getNewsVideoFromId(@Body BaseRequest request);

    /**
     * 阅读套图详情
     */
    @POST("getNewsImageFromId")
    Observable<MockResponse<NewsTextDetailsResponse>> getNewsImageFromId(@Body BaseRequest request);

    /**
     * 阅读笑话详情
     */
    @POST("getNewsJokeFromId")
    Observable<MockResponse<NewsTextDetailsResponse>> getNewsJokeFromId(@Body BaseRequest request);

    /**
     * 阅读【视频】频道详情
     */
    @POST("getVideoFromId")
    Observable<MockResponse<NewsTextDetailsResponse>> getVideoFromId(@Body BaseRequest request);
}
