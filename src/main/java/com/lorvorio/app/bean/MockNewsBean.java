/*
 * Holds a deprecated news item with an author, media lists, counters and per-item flags, exposed
 * through plain getters and setters that make no checks. ShareBean builds a share payload from one
 * of these. NewsTextDetailsResponse carries one as its main entry and a list of them as further
 * items. Unlike NewsBean, this class keeps its pinned-style flag as a boolean and does not
 * implement Parcelable.
 */
package com.lorvorio.app.bean;

import java.util.List;

@Deprecated
public class MockNewsBean {
    private int id;
    private int type;
    private String title;
    private String content;
    /**
     * ShareBean's MockNewsBean constructor reads element 0 of this list. A share built from this
     * bean therefore needs the list to be non-null and non-empty.
     */
    private List<ImageBean> images;
    private List<VideoBean> videos;
    private String from;
    private long sendTime;
    /**
     * Here comment is a String, whereas NewsBean stores comment as an int.
     */
    private String comment;
    /**
     * like, favorite and share are integer counts. They are kept apart from the isLike and
     * isFavorite booleans, and setting one never changes the other.
     */
    private int like;
    private int favorite;
    private int share;
    private boolean isForward;
    private UserBean user;
    private int readCount;
    private boolean isRead;
    private boolean isLike;
    private boolean isFavorite;
    /**
     * beTop is a plain boolean here, returned as is by isBeTop() with no numeric comparison.
     */
    private boolean beTop;

    public String getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public int getFavorite() {
        return favorite;
    }

    public String getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public int getLike() {
        return like;
    }

    public int getReadCount() {
        return readCount;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getShare() {
        return share;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public UserBean getUser() {
        return user;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public boolean isBeTop() {
        return beTop;
    }

    public boolean isForward() {
        return isForward;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public boolean isIsRead() {
        return isRead;
    }

    public void setBeTop(boolean beTop) {
        this.beTop = beTop;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    /**
     * Writes the isForward field, which the getter isForward() reads back.
     */
    public void setForward(boolean forward) {
        isForward = forward;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }
}
