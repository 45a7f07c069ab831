/*
 * Publishes an image post. getObservable reads the last location from BaiduLocationManager, sets
 * the title, the friend-image type and any image paths on the shared request, and posts it to the
 * issue endpoint. The two constructors differ only in whether images are given.
 */
package com.lorvorio.app.news;

import android.app.Activity;

import rx.Observable;

import com.baidu.location.BDLocation;
import com.lorvorio.app.plugin.BaiduLocationManager;
import com.lorvorio.app.ui.news.NewsAdapter;

import org.net.listener.OnResultListener;

import java.util.List;

import retrofit2.Retrofit;

public class PublishNewsTask extends NewsTask {
    String title;
    /**
     * 图片路径列表
     */
    List<String> images;

    public PublishNewsTask(OnResultListener listener, Activity context, String title, List<String> images) {
        super(listener, context);
        this.title = title;
        this.images = images;
    }

    public PublishNewsTask(OnResultListener listener, Activity context, String title) {
        super(listener, context);
        this.title = title;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {

        BDLocation location = BaiduLocationManager.getInstance().getLastLocation();
        // With no known location, 0.0 is written to both coordinates, so a reused task never keeps
        // a position from an earlier call.
        if(location!=null){
            request.setLatitude(location.getLatitude());
            request.setLongitude(location.getLongitude());
        }else{
            request.setLatitude(0.0);
            request.setLongitude(0.0);
        }
        request.setTitle(title);
        request.setType(NewsAdapter.TYPE_FRIEND_IMAGE);
        // With the three-argument constructor, images stays null and setImages is skipped, so the
        // request keeps whatever image list it already holds.
        if(images!=null){
            request.setImages(images);
        }

        return createService(retrofit).issue(request);
    }


}
