package com.lorvorio.app.api.common;

import b.g_2;

import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.bean.BaseResponse;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.TagBean;
import com.lorvorio.app.bean.VersionBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Endpoints shared across screens. Every call posts a BaseRequest body, which the CommonRequest
 * subclasses fill in before sending.
 */
public interface CommonApi {

    /**
     * Get tags info.
     * @return application tags info
     */
    @POST("api/v1/cmn/getTags")
    g_2<BaseResponse<ListResponse<TagBean>>> getTags(@Body BaseRequest request);

    /**
     * Get version info.
     * @return application version info
     */
    @POST("api/v1/cmn/getVersion")
    g_2<BaseResponse<VersionBean>> getVersion(@Body BaseRequest request);


    /**
     * Share an item.
     */
    @POST("/api/v1/info/share")
    g_2<BaseResponse> share(@Body BaseRequest request);

}
