/*
 * A single shared store for frames of the video being published, backed by one
 * MediaMetadataRetriever. setSource must come first; it clears the frame list and the current
 * frame. grabFrame and extractFrames then add frames, getFrame makes one of them current, and
 * loadCurrentFrame returns that frame or grabs a default when none is set. extractFrames releases
 * the retriever, so setSource must be called again before any further grabs.
 */
package com.lorvorio.app.ui.publish;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.lorvorio.app.bean.VideoBean;

import java.io.IOException;
import java.util.ArrayList;

public class VideoFrameCache {

    private static final int MAX_FRAMES = 10;
    Bitmap currentFrame;
    private static VideoFrameCache instance = new VideoFrameCache();
    ArrayList<Bitmap> frames = new ArrayList<>();
    MediaMetadataRetriever retriever;

    private VideoFrameCache(){

    }

    public static VideoFrameCache getInstance(){
        return instance;
    }

    /**
     * An index past the end returns null and leaves currentFrame unchanged; a negative index
     * reaches frames.get and throws.
     */
    public Bitmap getFrame(int i){
        if(i < frames.size()){
            currentFrame = frames.get(i);
            return currentFrame;
        }else{
            return null;
        }
    }

    public void setSource(VideoBean video){
        frames.clear();
        currentFrame = null;
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(video.getUrl());
    }

    public Bitmap grabFrame(){
        // With no time argument, the retriever returns a representative frame of its own choosing.
        currentFrame = retriever.getFrameAtTime();
        frames.add(currentFrame);
        return currentFrame;
    }

    public Bitmap loadCurrentFrame(VideoBean video){
        if(currentFrame == null) {
            setSource(video);
            currentFrame = grabFrame();
        }
        return currentFrame;
    }



    public void extractFrames(){

        // The duration metadata is milliseconds held in a string; Long.parseLong throws if it is
        // missing.
        String timeString = retriever.extractMetadata(
                retriever.METADATA_KEY_DURATION);

        // duration in microseconds split into evenly spaced sample points
        long interval = Long.parseLong(timeString)*1000/(MAX_FRAMES + 1);

        // For a 22000 ms video the interval is 22,000,000 / 11 = 2,000,000 µs. That gives frames
        // at 2 s, 4 s and so on up to 20 s, never at the very start or end.
        for(int i = 0; i < MAX_FRAMES; i++){
            frames.add(retriever.getFrameAtTime(interval * (i+1),
                                    MediaMetadataRetriever.OPTION_CLOSEST));
        }

        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the fixed sample count, not the current size of frames.
     */
    public int getFrameCount(){
        return MAX_FRAMES;
    }
}
