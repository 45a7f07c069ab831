/*
 * A comment record with its author, its parent comment, its target item and like data. UserBean
 * and NewsBean objects are nested directly inside it. The class holds two separate like fields, an
 * int like and a boolean isLike, and each has its own overload of setLike. Primitive fields
 * default to 0 or false when the source leaves them out.
 */
package com.lorvorio.app.bean;

public class CommentBean {

    private String comment;
    private int commentCount;
    private int commentId;
    private String content;
    /**
     * A long value kept apart from the textual sendTime. Nothing here converts one into the other.
     */
    private long creationDate;
    private int infoId;
    /**
     * Read by getLike and written by setLike(int). Unrelated to isLike.
     */
    private int like;
    private int likeCount;
    private NewsBean news;
    private int parentId;
    private String sendTime;
    private UserBean user;
    private int userId;
    private String userName;
    /**
     * Read by isLike() and written by setLike(boolean). setLike(true) sets this field, while
     * setLike(1) sets like instead.
     */
    private boolean isLike;

    public String getComment() {
        return comment;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public int getInfoId() {
        return infoId;
    }

    public int getLike() {
        return like;
    }

    public boolean isLike() {
        return isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public NewsBean getNews() {
        return news;
    }

    public int getParentId() {
        return parentId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public UserBean getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    /**
     * The overload is chosen by argument type: an int lands here and leaves isLike unchanged.
     */
    public void setLike(int like) {
        this.like = like;
    }

    /**
     * The boolean overload. It writes isLike, not like, so the two flags can disagree.
     */
    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
