/*
 * A request body filled only through setters: the content text, the uploaded image URLs, the
 * reported item's id and a type string.
 */
package com.lorvorio.app.bean.request;

import java.util.List;

/**
 * Body of api/v1/user/feedback: user feedback, or a report of an info item (type "APP_JUBAO").
 */
public class FeedbackRequest {
    private String content;
    private List<String> images;
    /**
     * infoId is a primitive, so it stays 0 when no item is set, as for plain feedback.
     */
    private int infoId;
    private String type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
