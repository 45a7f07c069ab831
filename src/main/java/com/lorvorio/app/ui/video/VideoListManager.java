/*
 * Keeps one list of videos for the whole process, which the pager screen and its pages read by
 * position, and fills it from one of two list requests. loadVideos or loadNewsVideos empties the
 * list, keeps the single callback passed in and starts a new request. loadMore repeats that same
 * request, and its answer is appended. Each answer goes through an inner subscriber that forwards
 * it to the kept callback and adds the videos to the shared list, so earlier videos keep their
 * positions as more pages arrive.
 */
package com.lorvorio.app.ui.video;

import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.list.ListRequest;
import com.lorvorio.app.api.list.ShortVideosRequest;
import com.lorvorio.app.api.list.TabListRequest;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.ui.news.NewsAdapter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoListManager {

    /**
     * Grows only by the appends in the two subscribers and shrinks only by the clears, so a
     * position keeps its video until the next load or clear.
     */
    List<VideoBean> videos = new ArrayList<>();

    /**
     * The request made by the last load call; loadMore reuses it to fetch the next batch.
     */
    ListRequest loader;

    /**
     * The load methods clear this list and then add the caller they are given, so a new load drops
     * the callback of the previous one.
     */
    List<ResponseSubscriber> callbacks = new ArrayList<>();

    //-----------------Singleton-------------------------------------
    private VideoListManager() {

    }

    private static VideoListManager INSTANCE = new VideoListManager();

    public static VideoListManager getInstance() {
        return INSTANCE;
    }

    //-----------------Methods-------------------------------------

    public int indexOf(VideoBean video) {
        // Matches by VideoBean equality and returns -1 when the video is not in the list.
        return videos.indexOf(video);
    }

    public VideoBean getVideo(int position) {
        // Out-of-range positions give null rather than throwing: with 20 videos, both -1 and 20
        // return null.
        if (position >=  0 && position < videos.size()) {
            return videos.get(position);
        } else {
            return null;
        }
    }

    public void loadVideos(ResponseSubscriber callback, RxAppCompatActivity activity) {
        videos.clear();
        callbacks.clear();
        callbacks.add(callback);
        loader = new ShortVideosRequest(new VideoListCallback(), activity);
        loader.doAction();
    }

    public void clear() {
        videos.clear();
        callbacks.clear();
    }

    public void loadNewsVideos(ResponseSubscriber callback, RxAppCompatActivity activity) {
        videos.clear();
        callbacks.clear();
        callbacks.add(callback);
        loader = new TabListRequest(new NewsVideoCallback(), activity, 10002, 10);
        loader.doAction();
    }

    /**
     * Does nothing before a loadVideos or loadNewsVideos, because only those set loader (a video
     * screen restored after its process was ended comes back to an empty list).
     */
    public void loadMore() {
        if (loader != null) {
            loader.doAction();
        }
    }

    public void rollback() {
        loader.finishRequest();
    }

    public boolean isFirstPage() {
        return loader.isSingleRequest();
    }

    public int getVideoCount() {
        return videos.size();
    }

    //-----------------Classes-------------------------------------
    private class VideoListCallback extends ResponseSubscriber<ListResponse<VideoBean>> {

        @Override
        public void onComplete() {
            for (ResponseSubscriber callback: callbacks) {
                callback.onComplete();
            }
        }

        @Override
        public void onSuccess(ListResponse<VideoBean> data) {
            // Callbacks run before the append, so a getVideoCount call made inside them still sees
            // the old size. They are told even when the answer or its list is null, though nothing
            // is then added.
            for (ResponseSubscriber callback: callbacks) {
                callback.onSuccess(data);
            }
            if (data != null && data.getList() != null) {
                videos.addAll(data.getList());
            }
        }

        @Override
        public void onError(Throwable e) {
            for (ResponseSubscriber callback: callbacks) {
                callback.onError(e);
            }
        }
    }

    private class NewsVideoCallback extends ResponseSubscriber<ListResponse<NewsBean>> {

        @Override
        public void onComplete() {
            for (ResponseSubscriber callback: callbacks) {
                callback.onComplete();
            }
        }

        @Override
        public void onSuccess(ListResponse<NewsBean> data) {
            if (data != null && data.getList() != null) {
                // Keep only video news and take the first video of each, carrying the news id
                List<VideoBean> videoList = new ArrayList<>();
                // Example: a page of ten news items that holds three video news appends three
                // videos, each the first video of its item.
                for (NewsBean news: data.getList()) {
                    if (news.getType() == NewsAdapter.TYPE_FRIEND_VIDEO && news.getVideos() != null
                            && news.getVideos().size() > 0) {
                        VideoBean video = news.getVideos().get(0);
                        // The video takes the news id, which a pager page later passes to the
                        // detail and count requests.
                        video.setId(news.getId());
                        videoList.add(video);
                    }
                }
                // Unlike the short-video subscriber, this appends before notifying and passes the
                // filtered list rather than the response; a null answer notifies no one.
                videos.addAll(videoList);
                for (ResponseSubscriber callback: callbacks) {
                    callback.onSuccess(videoList);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            for (ResponseSubscriber callback: callbacks) {
                callback.onError(e);
            }
        }
    }
}
