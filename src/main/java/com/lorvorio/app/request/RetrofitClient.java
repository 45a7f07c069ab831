/*
 * Turns a BaseApi into a running request. request builds a fresh OkHttp client and Retrofit
 * instance for that api, asks the api for its observable, and subscribes the api's subscriber to
 * it. Every call carries a token header, taken from the logged-in user or otherwise from
 * UserSession. Replies are observed on the main thread unless the api is marked background. If the
 * api's listener is still reachable, it is bound to the same observable before subscription
 * starts.
 */
package com.lorvorio.app.request;

import android.annotation.SuppressLint;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.plugin.UserSession;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.net.Api.BaseApi;
import org.net.exception.ExceptionFunc;
import org.net.http.cache.CacheInterceptor;
import org.net.listener.HttpListener;
import org.net.subscriber.ProgressSubscriber;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description：Api与Retrofit及Okhttp的连接类
 */
public class RetrofitClient {
    private static volatile RetrofitClient instance;
    private static X509Certificate certificate;

    private RetrofitClient() {
    }

    /**
     * This is double-checked locking: marking instance volatile stops other threads from seeing a
     * partly built object.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null)
                    instance = new RetrofitClient();
            }
        }
        return instance;
    }

    /**
     * 传入Api，生成Observable。
     *
     * @param api 待请求的api
     */
    @SuppressWarnings("unchecked")
    public void request(BaseApi api) {
        // One value from the api sets the connect, write and read timeouts in seconds. For
        // example, a value of 10 gives each phase up to 10 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                //设置超时时间，所有Api的超时时间在BaseApi中配置
                .connectTimeout(api.getConnectionTime(), TimeUnit.SECONDS)
                .writeTimeout(api.getConnectionTime(), TimeUnit.SECONDS)
                .readTimeout(api.getConnectionTime(), TimeUnit.SECONDS);
        //如果需要缓存，则配置
        if (api.isCache()) {
            builder.addInterceptor(new CacheInterceptor(api.isCache(), api.getUrl()));
        }
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // The interceptor looks up the token on every call, so a token saved by the
                // code-1000 path in ResponseSubscriber is used by the next request.
                UserBean currentUser = AppConfig.isLoggedIn() ? AppConfig.getCurrentUser() : UserSession.getInstance().getUser();
                String token = currentUser.getToken();
                // Appending "" turns a null token into the text "null" instead of leaving the
                // header out.
                return chain.proceed(chain.request().newBuilder()
                                .header("Accept", "application/json;charset=UTF-8")
                                .header("token", token + "")
                                .build()
                );
            }
        });

        api.getBaseUrl().startsWith("https");

        //构建builder并添加配置信息
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(api.getBaseUrl()).build();
        //根据请求设置订阅者及订阅请求
        Subscriber subscriber = api.getSubscriber();
        if (subscriber == null) {
            //如果没有定制订阅者，提供默认订阅者
            subscriber = new ProgressSubscriber<>(api);
        }
        // ExceptionFunc handles errors from the call, and subscribeOn(io) runs the HTTP work off
        // the main thread.
        Observable observable = api.getObservable(retrofit)
                //处理异常
                .onErrorResumeNext(new ExceptionFunc())
                //请求在新的线程中执行
                .subscribeOn(Schedulers.io())
                //请求完成后在主线程更新UI，如果是后台请求则仍在工作线程执行
                .observeOn(api.isBackground() ? Schedulers.io() : AndroidSchedulers.mainThread());
        //将Observable传给监听者
        SoftReference listener = api.getListener();
        // The listener is held through a SoftReference. If the referent has been cleared, the
        // observable is still subscribed, just without being bound.
        if (listener != null && listener.get() != null)
            ((HttpListener) listener.get()).bindObservable(observable);
        //订阅
        observable.subscribe(subscriber);
    }

    /**
     * 信任所有网站管理器
     */
    private static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return ssfFactory;
    }
}
