// Stand-in for the unserved Umeng Share SDK (com.umeng.socialize): takes the WeChat app id and secret (there is no WeChat
// server to use them with).
package com.umeng.socialize;

public class PlatformConfig {
    /**
     * Both values are dropped here; Umeng's PlatformConfig keeps them for the WeChat platform.
     */
    public static void setWeixin(String id, String secret) {
    }
}
