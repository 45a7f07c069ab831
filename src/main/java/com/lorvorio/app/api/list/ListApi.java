/*
 * Declares the Retrofit POST endpoints that return list content. Every method takes the same
 * BaseRequest body and yields an RxJava Observable of a BaseResponse wrapper. Most results come
 * back as a ListResponse of beans, while hot videos return a plain List and sub-comments a
 * SubCommentResponse. Each ListRequest subclass calls one of these, except MyListRequest, which
 * picks among four by its type.
 */
package com.lorvorio.app.api.list;

import rx.Observable;

import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.bean.BaseResponse;
import com.lorvorio.app.bean.CommentBean;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.MessageBean;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.SubCommentResponse;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.bean.VideoBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ListApi {


    /**
     * Get tab list
     */
    @POST("api/v1/node/getListDataFromTab")
    Observable<BaseResponse<ListResponse<NewsBean>>> getTabList(@Body BaseRequest request);


    /**
     * 热门视频-频道
     */
    @POST("api/v1/node/getHotVideos")
    Observable<BaseResponse<List<VideoBean>>> getHotVideos(@Body BaseRequest request);

    /**
     * 获取短视频-List
     */
    @POST("api/v1/node/getShortVideos")
    Observable<BaseResponse<ListResponse<VideoBean>>> getShortVideos(@Body BaseRequest request);


    /**
     * 获取用户兴趣
     */
    @POST("api/v1/user/interest")
    Observable<BaseResponse<ListResponse<UserBean>>>  getUserInterest(@Body BaseRequest request);


    /**
     * 搜索
     */
    @POST("api/v1/node/search")
    Observable<BaseResponse<ListResponse<NewsBean>>> search(@Body BaseRequest request);


    /**
     * Comment list for one item. CommentListRequest fills in infoId, page number and page size.
     */
    @POST("api/v1/comment/list")
    Observable<BaseResponse<ListResponse<CommentBean>>> getCommentList(@Body BaseRequest request);

    /**
     * The list returned is chosen by the type and userId fields that UserListRequest sets.
     */
    @POST("api/v1/user/getUserList")
    Observable<BaseResponse<ListResponse<UserBean>>> getUserList(@Body BaseRequest request);//查询用户关注、粉丝列表.

    /**
     * Messages for the user id that MessageListRequest reads from AppConfig, 20 per page.
     */
    @POST("api/v1/message/getMessageList")
    Observable<BaseResponse<ListResponse<MessageBean>>> getMessageList(@Body BaseRequest request);

    /**
     * 获取次级评论
     */
    @POST("api/v1/comment/sub")
    Observable<BaseResponse<SubCommentResponse>> getSubComments(@Body BaseRequest request);

    /**
     * A user's content filtered by contentKind. MyContentRequest asks for 40 per page for kind 3.
     */
    @POST("api/v1/my/content")
    Observable<BaseResponse<ListResponse<NewsBean>>> getMyContents(@Body BaseRequest request);

    @POST("api/v1/my/like")
    Observable<BaseResponse<ListResponse<NewsBean>>> getMyLikes(@Body BaseRequest request);

    /**
     * Also the target for any MyListRequest type outside its four constants.
     */
    @POST("api/v1/my/favorite")
    Observable<BaseResponse<ListResponse<NewsBean>>> getMyFavorites(@Body BaseRequest request);

    @POST("api/v1/my/history")
    Observable<BaseResponse<ListResponse<NewsBean>>> getMyHistory(@Body BaseRequest request);

    @POST("api/v1/my/forward")
    Observable<BaseResponse<ListResponse<NewsBean>>> getMyForwards(@Body BaseRequest request);

    /**
     * Comments the user has written, returned as CommentBean rather than NewsBean.
     */
    @POST("api/v1/my/comment")
    Observable<BaseResponse<ListResponse<CommentBean>>> getMyComments(@Body BaseRequest request);
}
