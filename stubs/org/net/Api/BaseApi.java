// Stand-in for the app's unserved network layer (org.net): the base of every request. It keeps what
// RetrofitClient reads (base URL, progress flag, the subscriber; no request is cached or run in the
// background, each has 10 s timeouts), the listener (held softly) and the host activity;
// subclasses build the call in getObservable and send it in doAction.
package org.net.Api;

import android.app.Activity;

import org.net.listener.OnResultListener;

import java.lang.ref.SoftReference;

import retrofit2.Retrofit;
import rx.Observable;
import rx.Subscriber;

public abstract class BaseApi<T> {
    private SoftReference<OnResultListener> listener;
    private final Activity rxAppCompatActivity;
    private Subscriber<T> subscriber;
    private String baseUrl;
    private boolean showProgress = true;

    public BaseApi(OnResultListener listener, Activity rxAppCompatActivity) {
        this.listener = new SoftReference<>(listener);
        this.rxAppCompatActivity = rxAppCompatActivity;
    }

    public abstract Observable getObservable(Retrofit retrofit);

    public abstract void doAction();

    public void doSomething() {
        doAction();
    }

    public SoftReference<OnResultListener> getListener() {
        return listener;
    }

    public void setListener(OnResultListener listener) {
        this.listener = new SoftReference<>(listener);
    }

    public Activity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }

    public Subscriber<T> getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber<T> subscriber) {
        this.subscriber = subscriber;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getUrl() {
        return baseUrl;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void hideProgress() {
        showProgress = false;
    }

    public boolean isCache() {
        return false;
    }

    public boolean isBackground() {
        return false;
    }

    public int getConnectionTime() {
        return 10;
    }
}
