/*
 * Publishes a video post. The constructor takes url, title, size and time, and setCoverImage may
 * add a cover. getObservable puts these values, the current location and the friend-video type on
 * the shared request, then posts it to the video issue endpoint.
 */
package com.lorvorio.app.news;

import android.app.Activity;
import android.location.Location;

import rx.Observable;

import com.lorvorio.app.comm.base.BaseApplication;
import com.lorvorio.app.ui.news.NewsAdapter;
import com.lorvorio.app.util.LocationHelper;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

public class PublishVideoTask extends NewsTask {
    String title;
    String url;
    int size;
    int time;
    String coverImage;

    /**
     * Note the argument order: url comes before title, which is the reverse of PublishNewsTask's
     * title-first constructors.
     */
    public PublishVideoTask(OnResultListener listener, Activity context, String url, String title, int size, int time) {
        super(listener, context);
        this.url = url;
        this.title = title;
        this.size = size;
        this.time = time;
    }

    /**
     * coverImage is read only in getObservable, so this must run before the request is sent. If it
     * is never called, null is passed to setCoverImage.
     */
    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Location comes from LocationHelper, not BaiduLocationManager as in PublishNewsTask. When no
        // location is available, 0 and 0 are sent.
        Location location =  LocationHelper.getInstance(BaseApplication.getInstance()).getLocation();
        if (location != null) {
            request.setLatitude(location.getLatitude());
            request.setLongitude(location.getLongitude());
        } else {
            request.setLatitude(0.0);
            request.setLongitude(0.0);
        }
        request.setTitle(title);
        request.setUrl(url);
        request.setType(NewsAdapter.TYPE_FRIEND_VIDEO);
        request.setSize(size);
        request.setTime(time);
        request.setCoverImage(coverImage);
        return createService(retrofit).issueVideo(request);
    }



}
