// Stand-in for the app's unserved network layer (org.net): one download (the DOWN_INFO row that
// bean/gen/DownInfoDao stores) with the listener DownloadManager reports to.
package org.net.db;

import org.net.listener.DownloadListener;

public class DownInfo {
    private Long id;
    private String packageName;
    private String appName;
    private String appImageUrl;
    private String appSizeConvert;
    private int versionCode;
    private String savePath;
    private long countLength;
    private long readLength;
    private int connectonTime;
    private int stateInte;
    private String url;
    private DownloadListener<DownInfo> listener;

    public DownInfo(Long id, String packageName, String appName, String appImageUrl, String appSizeConvert,
                    int versionCode, String savePath, long countLength, long readLength, int connectonTime,
                    int stateInte, String url) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.appImageUrl = appImageUrl;
        this.appSizeConvert = appSizeConvert;
        this.versionCode = versionCode;
        this.savePath = savePath;
        this.countLength = countLength;
        this.readLength = readLength;
        this.connectonTime = connectonTime;
        this.stateInte = stateInte;
        this.url = url;
    }

    public DownInfo(String packageName, String url) {
        this.packageName = packageName;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppImageUrl() {
        return appImageUrl;
    }

    public void setAppImageUrl(String appImageUrl) {
        this.appImageUrl = appImageUrl;
    }

    public String getAppSizeConvert() {
        return appSizeConvert;
    }

    public void setAppSizeConvert(String appSizeConvert) {
        this.appSizeConvert = appSizeConvert;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public int getConnectonTime() {
        return connectonTime;
    }

    public void setConnectonTime(int connectonTime) {
        this.connectonTime = connectonTime;
    }

    public int getStateInte() {
        return stateInte;
    }

    public void setStateInte(int stateInte) {
        this.stateInte = stateInte;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DownloadListener<DownInfo> getListener() {
        return listener;
    }

    public void setListener(DownloadListener<DownInfo> listener) {
        this.listener = listener;
    }
}
