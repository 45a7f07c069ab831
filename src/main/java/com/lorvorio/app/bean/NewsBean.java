/*
 * Models one news item and makes it Parcelable so Android can pass it between components. The item
 * covers counters with their date stamps, forwarding details, media lists, related hot news and a
 * page of comments. writeToParcel and the Parcel constructor form a pair that must write and read
 * the same fields in the same order. CREATOR hands the constructor to the framework and also
 * rebuilds nested hot news items recursively. Only part of the state crosses a Parcel: author,
 * forwarder, images and the comment page stay in memory only.
 */
package com.lorvorio.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsBean implements Parcelable {

    private int id;
    private int type;

    /**
     * favorite, like and comment hold integer counts. The isFavorite and isLike booleans are
     * separate flags, set through boolean overloads of the same setter names.
     */
    private int favorite;
    private long favoriteDate;
    private long viewsDate;
    private int like;
    private long likeDate;
    private long commentDate;
    /**
     * Stored as an int. isBeTop() returns true only when the value is exactly 1, so 0, 2 or -1 all
     * give false.
     */
    private int beTop;
    private int comment;
    private String title;
    private String content;
    private int views;
    private String from;
    private long sendTime;
    private long forwardTime;
    private boolean isFavorite;
    private boolean isLike;
    private int share;
    private boolean isForwarded;
    /**
     * user, forwarder, images and commentPage are never written to a Parcel, so a copy rebuilt by
     * CREATOR has them null.
     */
    private UserBean user;
    private UserBean forwarder;
    private String forwardContent;
    private boolean isRead;
    private List<ImageBean> images;
    private List<VideoBean> videos;
    private List<NewsBean> hotNewsList;
    private ListResponse<CommentBean> commentPage;

    public NewsBean() {
    }

    /**
     * Reads values in exactly the sequence writeToParcel wrote them: ints, strings, four flag
     * bytes, six longs, then the two typed lists. Parcels carry no field names, so moving one read
     * shifts every later value into the wrong field.
     */
    protected NewsBean(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        from = in.readString();
        forwardContent = in.readString();
        beTop = in.readInt();
        comment = in.readInt();
        like = in.readInt();
        views = in.readInt();
        share = in.readInt();
        favorite = in.readInt();
        // Each flag was written as byte 1 or 0, and any non-zero byte reads back as true.
        isForwarded = in.readByte() != 0;
        isFavorite = in.readByte() != 0;
        isLike = in.readByte() != 0;
        isRead = in.readByte() != 0;
        sendTime = in.readLong();
        commentDate = in.readLong();
        likeDate = in.readLong();
        viewsDate = in.readLong();
        favoriteDate = in.readLong();
        forwardTime = in.readLong();
        // createTypedArrayList returns null when the writer stored a null list. A null videos or
        // hot news list therefore comes back as null rather than empty.
        videos = in.createTypedArrayList(VideoBean.CREATOR);
        // Each hot news entry is rebuilt through this same CREATOR, so nesting recurses. Those
        // nested items again lose user, images and comments.
        hotNewsList = in.createTypedArrayList(NewsBean.CREATOR);
    }

    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            return new NewsBean(in);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };

    public int getBeTop() {
        return beTop;
    }

    public int getComment() {
        return comment;
    }

    public long getCommentDate() {
        return commentDate;
    }

    public ListResponse<CommentBean> getCommentPage() {
        return commentPage;
    }

    public String getContent() {
        return content;
    }

    public int getFavorite() {
        return favorite;
    }

    public long getFavoriteDate() {
        return favoriteDate;
    }

    public String getForwardContent() {
        return forwardContent;
    }

    public long getForwardTime() {
        return forwardTime;
    }


    public UserBean getForwarder() {
        return forwarder;
    }

    public String getFrom() {
        return from;
    }

    public List<NewsBean> getHotNewsList() {
        return hotNewsList;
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

    public long getLikeDate() {
        return likeDate;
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

    public int getViews() {
        return views;
    }

    public long getViewsDate() {
        return viewsDate;
    }

    public boolean isBeTop() {
        return beTop == 1;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isForwarded() {
        return isForwarded;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setBeTop(int beTop) {
        this.beTop = beTop;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setCommentDate(long commentDate) {
        this.commentDate = commentDate;
    }

    public void setCommentPage(ListResponse<CommentBean> commentPage) {
        this.commentPage = commentPage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    /**
     * Boolean overload that sets the isFavorite flag, not the count set by setFavorite(int). Java
     * picks the overload from the argument's static type.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFavoriteDate(long favoriteDate) {
        this.favoriteDate = favoriteDate;
    }

    public void setForwardContent(String forwardContent) {
        this.forwardContent = forwardContent;
    }

    public void setForwardTime(long forwardTime) {
        this.forwardTime = forwardTime;
    }

    public void setForwarded(boolean forwarded) {
        isForwarded = forwarded;
    }

    public void setForwarder(UserBean forwarder) {
        this.forwarder = forwarder;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHotNewsList(List<NewsBean> hotNewsList) {
        this.hotNewsList = hotNewsList;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public void setLike(int like) {
        this.like = like;
    }

    /**
     * Boolean overload for the isLike flag, whereas setLike(int) sets the count.
     */
    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeDate(long likeDate) {
        this.likeDate = likeDate;
    }

    public void setRead(boolean read) {
        isRead = read;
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

    public void setViews(int views) {
        this.views = views;
    }

    public void setViewsDate(long viewsDate) {
        this.viewsDate = viewsDate;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract the Parcel constructor reads back. A new field must be
        // added in both places at the same position.
        parcel.writeInt(id);
        parcel.writeInt(type);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(from);
        parcel.writeString(forwardContent);
        parcel.writeInt(beTop);
        parcel.writeInt(comment);
        parcel.writeInt(like);
        parcel.writeInt(views);
        parcel.writeInt(share);
        parcel.writeInt(favorite);
        // Each flag is encoded as one byte, 1 for true and 0 for false, which matches the != 0
        // checks on read.
        parcel.writeByte((byte) (isForwarded ? 1 : 0));
        parcel.writeByte((byte) (isFavorite ? 1 : 0));
        parcel.writeByte((byte) (isLike ? 1 : 0));
        parcel.writeByte((byte) (isRead ? 1 : 0));
        parcel.writeLong(sendTime);
        parcel.writeLong(commentDate);
        parcel.writeLong(likeDate);
        parcel.writeLong(viewsDate);
        parcel.writeLong(favoriteDate);
        parcel.writeLong(forwardTime);
        // writeTypedList stores the list size and then each element through its own writeToParcel,
        // or a marker for null. VideoBean must therefore also be Parcelable.
        parcel.writeTypedList(videos);
        parcel.writeTypedList(hotNewsList);
    }
}
