// Stand-in for the unserved Umeng Share SDK and WeChat sign-in: there is no WeChat server. isInstall asks the package
// manager for the WeChat app; getPlatformInfo hands back a profile made on this device (an openid kept in the app's
// preferences), or an error when WeChat is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    /** The action code of a profile request (UMAuthListener's ACTION_GET_PROFILE). */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * The config is ignored in this stub, unlike Umeng's UMShareAPI, which applies it.
     */
    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * The platform argument is ignored, so the WeChat package is always looked up, whereas Umeng's
     * isInstall checks the app of the given platform.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The listener is called on the main thread, after this call returns.
     */
    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (!isInstall(activity, platform)) {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("WeChat is not installed"));
                    return;
                }
                SharedPreferences prefs = activity.getSharedPreferences("umeng_share", Context.MODE_PRIVATE);
                String openid = prefs.getString("openid", null);
                if (openid == null) {
                    openid = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("openid", openid).apply();
                }
                Map<String, String> profile = new HashMap<>();
                profile.put("uid", openid);
                profile.put("openid", openid);
                profile.put("name", "WeChat user " + openid.substring(0, 6));
                profile.put("gender", "");
                profile.put("iconurl", "");
                profile.put("profile_image_url", "");
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }
}
