/*
 * Groups an author, one main MockNewsBean, a list of further MockNewsBean items and a list of
 * comments into one response object. All four are plain fields, null until their setters run.
 */
package com.lorvorio.app.bean;

import java.util.List;

public class NewsTextDetailsResponse {

    private UserBean user;
    private MockNewsBean newsDetails;
    private List<MockNewsBean> newsList;
    private List<CommentBean> comments;

    public List<CommentBean> getComments() {
        return comments;
    }

    public MockNewsBean getNewsDetails() {
        return newsDetails;
    }

    public List<MockNewsBean> getNewsList() {
        return newsList;
    }

    public UserBean getUser() {
        return user;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public void setNewsDetails(MockNewsBean newsDetails) {
        this.newsDetails = newsDetails;
    }

    public void setNewsList(List<MockNewsBean> newsList) {
        this.newsList = newsList;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
