/*
 * A singleton that passes the hot-video list's refresh, paging, reset and error rollback on to the
 * shared VideoListManager, which owns the list and its page counter. VideoManager wraps the same
 * instance, so a load or reset started here changes what the short-video grid and the video pages
 * read as well.
 */
package com.lorvorio.app.ui.video;

import com.lorvorio.app.request.ResponseSubscriber;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * The hot-video list's side of VideoListManager: the hometown tab's video news, loaded into the
 * list that VideoManager and the video pages read.
 */
public class VideoListPresenter {
    private static VideoListPresenter instance = new VideoListPresenter();

    private VideoListManager videos = VideoListManager.getInstance();

    private VideoListPresenter() {
    }

    public static VideoListPresenter getInstance() {
        return instance;
    }

    /**
     * Loads the first page; the callback gets a List of VideoBean for it and for every later page.
     */
    public void refresh(ResponseSubscriber callback, RxAppCompatActivity activity) {
        // The callback goes to VideoListManager together with the activity. That manager calls it
        // for this page and for each page loadMore fetches later.
        videos.loadNewsVideos(callback, activity);
    }

    public void loadMore() {
        // Asks for the next page. The result reaches the callback given to the last refresh.
        videos.loadMore();
    }

    public void reset() {
        // Empties the shared list, so VideoManager's readers see it empty too.
        videos.clear();
    }

    /**
     * Takes back the page count of a failed load.
     */
    public void onLoadError() {
        // Call this from the callback's error path, so the next loadMore asks for the same page
        // again.
        videos.rollback();
    }

    /**
     * True while the answer being handled is the first page.
     */
    public boolean isRefreshing() {
        return videos.isFirstPage();
    }
}
