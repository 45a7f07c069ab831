/*
 * A singleton over the shared VideoListManager for the short-video grid. It starts loads, pages,
 * resets and rolls back the page counter, and it gives position-based access to the loaded videos.
 * VideoListPresenter wraps the same manager, so both screens share one list and one page counter.
 * A load or reset from either side therefore affects what the other reads.
 */
package com.lorvorio.app.ui.video;

import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.request.ResponseSubscriber;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * The short-video grid's side of VideoListManager: the grid and the video pages read one list,
 * loaded from node/getShortVideos.
 */
public class VideoManager {
    private static VideoManager instance = new VideoManager();

    private VideoListManager videos = VideoListManager.getInstance();

    private VideoManager() {
    }

    public static VideoManager getInstance() {
        return instance;
    }

    /**
     * Loads the first page; the callback also gets every later page.
     */
    public void load(ResponseSubscriber callback, RxAppCompatActivity activity) {
        videos.loadVideos(callback, activity);
    }

    public void loadMore() {
        // Asks for the next page. The answer reaches the callback given to load.
        videos.loadMore();
    }

    public void reset() {
        // Empties the shared list, which the hot-video list reads too.
        videos.clear();
    }

    /**
     * Takes back the page count of a failed load, so the next load asks for the same page.
     */
    public void rollback() {
        videos.rollback();
    }

    /**
     * True while the answer being handled is the first page.
     */
    public boolean isFirstPage() {
        return videos.isFirstPage();
    }

    public int getCount() {
        // The number of videos loaded so far in the shared list. Valid positions for getVideo run
        // from 0 to this minus one.
        return videos.getVideoCount();
    }

    public VideoBean getVideo(int position) {
        // Reads from the same list whose size getCount reports, so a reset or load from either
        // wrapper changes what a position returns.
        return videos.getVideo(position);
    }

    /**
     * The position in the shared list at which VideoActivity starts playing.
     */
    public int indexOf(VideoBean video) {
        return videos.indexOf(video);
    }
}
