// Stand-in for the unserved Umeng Share SDK: there is no WeChat to share to. share() logs what would be shared.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMWeb web;

    /**
     * The activity is ignored here; Umeng's ShareAction shares from it.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "share to " + platform + ": " + (web == null ? null : web.getTitle() + " " + web.toUrl()));
    }
}
