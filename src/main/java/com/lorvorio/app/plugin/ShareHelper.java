/*
 * Shares a web link built from a ShareBean through Umeng's ShareAction, either to a WeChat chat or
 * to WeChat Moments. The eagerly created singleton holds no state. Both public methods lead into
 * share, and the only thing that differs between them is the platform passed along.
 */
package com.lorvorio.app.plugin;

import android.app.Activity;

import com.lorvorio.app.bean.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a news link through Umeng Share: its URL, title, content and image.
 */
public class ShareHelper {
    private static ShareHelper instance = new ShareHelper();

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        return instance;
    }

    public void shareToWeixin(Activity activity, ShareBean share) {
        share(activity, share, SHARE_MEDIA.WEIXIN);
    }

    /**
     * WeChat Moments.
     */
    public void shareToCircle(Activity activity, ShareBean share) {
        share(activity, share, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * The bean's URL becomes the link and its title and content become the card text. The
     * thumbnail is a UMImage built from the bean's image URL with the activity. share() on the
     * ShareAction starts the platform's share flow straight away.
     */
    private void share(Activity activity, ShareBean share, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(share.getUrl());
        web.setTitle(share.getTitle());
        web.setDescription(share.getContent());
        web.setThumb(new UMImage(activity, share.getImgUrl()));
        new ShareAction(activity).setPlatform(platform).withMedia(web).share();
    }
}
