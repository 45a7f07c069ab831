/*
 * Builds share data for one news item, from either a NewsBean or a MockNewsBean, and passes it
 * between Android components as a Parcelable. The data holds a title, link, text, preview image,
 * item and user ids, and a video flag. The NewsBean constructor picks the image by checking the
 * media lists and picks the text by the item's type. Neither constructor fills url, which is only
 * set through setUrl.
 */
package com.lorvorio.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import com.lorvorio.app.R;
import com.lorvorio.app.util.ResourceUtils;

public class ShareBean implements Parcelable {

    String title;
    String url;
    String content;
    String imgUrl;
    int newsId;
    boolean isVideo;
    int userId;

    /**
     * Reads in writeToParcel order.
     */
    protected ShareBean(Parcel in) {
        title = in.readString();
        url = in.readString();
        content = in.readString();
        imgUrl = in.readString();
        newsId = in.readInt();
        isVideo = in.readByte() != 0;
        userId = in.readInt();
    }

    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    public ShareBean(MockNewsBean bean) {
        this.title = bean.getTitle();
        this.content = bean.getContent();
        // Takes the first image's URL, so the bean's images list must be non-null and non-empty or
        // this line throws.
        this.imgUrl = bean.getImages().get(0).getUrl();
    }

    public ShareBean(NewsBean bean) {
        this.newsId = bean.getId();
        this.content = bean.getContent();
        // Without an author, userId stays 0.
        if (bean.getUser() != null) {
            this.userId = bean.getUser().getId();
        }
        // Images win over videos. A non-empty image list supplies the first image's URL; otherwise
        // the first video's cover image is used and isVideo becomes true. With neither, imgUrl
        // stays null and isVideo stays false.
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            this.imgUrl = bean.getImages().get(0).getUrl();
        } else if (bean.getVideos() != null && bean.getVideos().size() > 0) {
            this.imgUrl = bean.getVideos().get(0).getCoverImage();
            isVideo = true;
        }

        //根据type获取数据
        if (bean.getType() == 8 || bean.getType() == 10) {
            // For types 8 and 10 the author's name is prefixed to the title, and content becomes
            // the name followed by a fixed invitation sentence. These types need a non-null
            // author, because getUser() is used directly.
            UserBean userBean = bean.getUser();
            title = userBean.getName() + bean.getTitle();
            content = userBean.getName() + "发布了一条微鸟作品，邀请您来看！";
        } else {
            this.title = bean.getTitle();
            // content still holds bean.getContent() from above. When it is empty, the app name
            // string is used; otherwise Html.fromHtml strips the markup to plain text, so
            // "<b>Hi</b>" becomes "Hi".
            this.content = TextUtils.isEmpty(content) ? ResourceUtils.getString(R.string.app_name) : Html.fromHtml(bean.getContent()).toString();
        }
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(url);
        parcel.writeString(content);
        parcel.writeString(imgUrl);
        parcel.writeInt(newsId);
        parcel.writeByte((byte) (isVideo ? 1 : 0));
        parcel.writeInt(userId);
    }
}
