// Stand-in for the unserved Umeng Share SDK: an image to share, given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * The context and URL are dropped here; Umeng's UMImage keeps the URL as the image to share.
     */
    public UMImage(Context context, String url) {
    }
}
