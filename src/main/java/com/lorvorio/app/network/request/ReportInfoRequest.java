/*
 * Reports an item by posting a FeedbackRequest with the content, the item id and a fixed type
 * string. The inherited BaseRequest is not used.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import com.lorvorio.app.bean.request.FeedbackRequest;

import org.net.listener.OnResponseListener;

import retrofit2.Retrofit;

public class ReportInfoRequest extends ApiRequest {

    String content;
    int infoId;

    public ReportInfoRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity,
                             String content, int infoId) {
        super(mOnResponseListener, rxAppCompatActivity);
        this.content = content;
        this.infoId = infoId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Builds a fresh body on each call, so the shared request's fields never reach this
        // endpoint.
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        feedbackRequest.setContent(content);
        feedbackRequest.setInfoId(infoId);
        feedbackRequest.setType("APP_JUBAO");
        return createApi(retrofit).submitFeedback(feedbackRequest);
    }

}
