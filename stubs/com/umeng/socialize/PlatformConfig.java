// Stand-in for the unserved Umeng Share SDK (com.umeng.socialize): keeps the WeChat app id and secret.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
