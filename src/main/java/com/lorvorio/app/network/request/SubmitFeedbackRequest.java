/*
 * Submits feedback text, with optional image URLs, as a FeedbackRequest to the feedback endpoint.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import com.lorvorio.app.bean.request.FeedbackRequest;

import org.net.listener.OnResponseListener;

import java.util.List;

import retrofit2.Retrofit;

public class SubmitFeedbackRequest extends ApiRequest {

    String content;
    List<String> images;

    /**
     * Leaves images null, so the body is sent without images.
     */
    public SubmitFeedbackRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity, String content) {
        super(mOnResponseListener, rxAppCompatActivity);
        this.content = content;
    }

    /**
     * Stores the caller's list reference. Changes made before sending are included.
     */
    public SubmitFeedbackRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity, String content, List<String> images) {
        super(mOnResponseListener, rxAppCompatActivity);
        this.content = content;
        this.images = images;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new body is built on each call. Unlike ReportInfoRequest, no type or infoId is set.
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        feedbackRequest.setContent(content);
        feedbackRequest.setImages(images);
        return createApi(retrofit).submitFeedback(feedbackRequest);
    }
}
