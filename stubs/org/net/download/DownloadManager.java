// Stand-in for the app's unserved network layer (org.net): downloads a DownInfo's url to its save
// path with OkHttp on a worker thread, and reports start, progress, the finished DownInfo, completion
// or the error to its listener on the main thread, in that order.
package org.net.download;

import org.net.db.DownInfo;
import org.net.listener.DownloadListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void startDownload(final DownInfo info) {
        final DownloadListener<DownInfo> listener = info.getListener();
        listener.onStart();
        Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> progress) {
                try {
                    download(info, progress);
                    progress.onCompleted();
                } catch (IOException e) {
                    progress.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                // Progress values the main thread has not shown yet give way to the latest one.
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long readLength) {
                        listener.updateProgress(readLength, info.getCountLength());
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        listener.onNext(info);
                        listener.onComplete();
                    }
                });
    }

    private void download(DownInfo info, Subscriber<? super Long> progress) throws IOException {
        Response response = client.newCall(new Request.Builder().url(info.getUrl()).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + info.getUrl());
        }
        ResponseBody body = response.body();
        info.setCountLength(body.contentLength());
        info.setReadLength(0);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(info.getSavePath())) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                info.setReadLength(info.getReadLength() + count);
                progress.onNext(info.getReadLength());
            }
        }
    }
}
