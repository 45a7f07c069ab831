// Stand-in for the app's unserved network layer (org.net): callbacks of DownloadManager.startDownload.
package org.net.listener;

public abstract class DownloadListener<T> {
    public abstract void onStart();

    public abstract void updateProgress(long current, long total);

    public abstract void onNext(T t);

    public abstract void onComplete();

    public void onError(Throwable e) {
    }
}
