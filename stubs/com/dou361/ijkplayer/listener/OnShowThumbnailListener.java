// Stand-in for the unserved dou361 ijkplayer UI: fills the cover image shown before playback.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
