/*
 * Adds or removes a favorite for an info item without a progress display. The favorite flag picks
 * the favorite endpoint when true and the unfavorite endpoint when false, and both receive the
 * same request with only infoId set here.
 */
package com.lorvorio.app.news;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResultListener;

import retrofit2.Retrofit;

public class FavoriteNewsTask extends NewsTask {
    int infoId;
    boolean favorite;

    public FavoriteNewsTask(OnResultListener listener, Activity context, int infoId, boolean favorite) {
        super(listener, context);
        this.infoId = infoId;
        this.favorite = favorite;
        this.setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        request.setInfoId(infoId);
        return favorite ? createService(retrofit).favoriteNews(request):
                createService(retrofit).unfavoriteNews(request);
    }
}
