package com.lorvorio.app.api.common;

import rx.Observable;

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
    Observable<BaseResponse<ListResponse<TagBean>>> getTags(@Body BaseRequest request);

    /**
     * Get version info.
     * @return application version info
     */
    @POST("api/v1/cmn/getVersion")
    Observable<BaseResponse<VersionBean>> getVersion(@Body BaseRequest request);


    /**
     * Share an item.
     */
    @POST("/api/v1/info/share")
    Observable<BaseResponse> share(@Body BaseRequest request);

}
