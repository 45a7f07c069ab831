/*
 * Inflates the video_cover layout and adds it to the player view, on top of the children added
 * before it.
 */
package com.lorvorio.app.ui.view.player;

import android.view.View;

import com.lorvorio.app.R;

public class VideoCoverHelper {

    public static void addCoverView(VideoPlayerIJK playerView) {
        View coverView = View.inflate(playerView.getContext(), R.layout.video_cover, null);
        playerView.addView(coverView);
    }

    private static class DefaultPlayerListener extends PlayerEventListener{

    }

}
