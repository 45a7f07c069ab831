/*
 * Describes one video item (address, cover, title, counters, like flag, timing) plus its uploader,
 * and lets Android pass it between components as a Parcel. writeToParcel writes twelve fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two lists must change together. The uploader reference is not part of the parcel.
 */
package com.lorvorio.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable {

    /**
     * Android calls this to rebuild instances: createFromParcel delegates to the Parcel
     * constructor, and newArray returns a typed array of the requested size filled with nulls.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    /**
     * Not written by writeToParcel, so a copy rebuilt from a parcel has user null until setUser is
     * called.
     */
    private UserBean user;

    private int id;

    private String url;

    private String coverImage;

    private String title;

    private long playCount;

    private int comment;

    private int like;

    private int isLike;

    private String details;

    private long sendTime;

    private int size;

    private int time;

    public VideoBean() {}

    /**
     * Reads values in exactly the order writeToParcel writes them. Reading one out of order would
     * shift every later field, for example assigning the url text to coverImage.
     */
    protected VideoBean(Parcel in) {
        id = in.readInt();
        url = in.readString();
        coverImage = in.readString();
        title = in.readString();
        playCount = in.readLong();
        comment = in.readInt();
        like = in.readInt();
        isLike = in.readInt();
        details = in.readString();
        sendTime = in.readLong();
        size = in.readInt();
        time = in.readInt();
    }

    public int getComment() {
        return comment;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDetails() {
        return details;
    }

    public int getId() {
        return id;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getLike() {
        return like;
    }

    /**
     * Treats only 1 as liked: 0, 2 or any other stored value returns false.
     */
    public boolean isLike() {
        return isLike == 1;
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning the parcel carries no special objects such as file descriptors.
        return 0;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getSize() {
        return size;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public UserBean getUser() {
        return user;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the layout the Parcel constructor expects. writeString accepts
        // null, so unset string fields come back as null.
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(coverImage);
        dest.writeString(title);
        dest.writeLong(playCount);
        dest.writeInt(comment);
        dest.writeInt(like);
        dest.writeInt(isLike);
        dest.writeString(details);
        dest.writeLong(sendTime);
        dest.writeInt(size);
        dest.writeInt(time);
    }
}
