// Stand-in for the unserved Umeng Share SDK: share settings.
package com.umeng.socialize;

public class UMShareConfig {
    /**
     * Ignored here; in Umeng's SDK it decides whether getting user info asks for authorisation
     * first.
     */
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
