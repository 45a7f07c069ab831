/*
 * Carries the result of an app version check: a download address, new and minimum version names
 * with numeric codes, update notes, and two int flags saying whether an update exists and whether
 * it is forced. It is a plain mutable holder with no logic, so comparing these codes with the
 * installed version and interpreting the flag values is left to callers.
 */
package com.lorvorio.app.bean;

public class VersionBean {

    private String appUrl;

    /**
     * Stored as an int rather than a boolean; this class gives no meaning to particular values, so
     * callers decide which number means a forced update.
     */
    private int isForceUpdate;

    private String newVersion;

    private int newVersionCode;

    private int isUpdate;

    private int appType;

    private int versionId;

    private String appVersion;

    private String updateContent;

    /**
     * Kept alongside newVersionCode so a caller can tell a below-minimum install from one that is
     * merely out of date; this class performs no comparison itself.
     */
    private int minVersionCode;

    private String minVersion;

    public int getAppType() {
        return appType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }
}
