/*
 * Carries the parameters for one app download as a mutable bean: APK address, display title and
 * description, game id, version, name, icon address, a delete switch, a flag and a receiver class
 * name. Each setter returns the same instance, so a caller can fill it in one chained expression
 * and hand it on. The receiver-name getter is the only method here that changes a value on the way
 * out; every other getter returns its field as stored.
 */
package com.renledex.browser.entity;

public final class AppDParams {

    private String apkUrl;
    private String title;
    private String desc;
    private int gameId;
    private int appVersion;
    private String appName;
    private String appIconUrl;
    /**
     * Defaults to true, and only setDelete changes it.
     */
    private boolean delete = true;
    /**
     * Defaults to 3, the same starting value AppDownloadInfo gives its field of this name, while
     * BTGame fixes its own at 5.
     */
    private int wy_dj_flag = 3;

    private String dBReceiverClassName;//DownloadCompleteReceiver接收类的全名

    public String getApkUrl() {
        return apkUrl;
    }

    public AppDParams setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        // Returning this lets calls chain, for example new AppDParams().setApkUrl(u).setGameId(7).
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AppDParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public AppDParams setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public int getGameId() {
        return gameId;
    }

    public AppDParams setGameId(int gameId) {
        this.gameId = gameId;
        return this;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public AppDParams setAppVersion(int appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public AppDParams setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public AppDParams setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
        return this;
    }

    public String getBReceiverClassName() {
        // Null comes back as "" and any other value is trimmed, so callers can test for emptiness
        // without a null check. setBReceiverClassName stores the raw value, and toString prints it
        // untrimmed.
        return dBReceiverClassName == null ? "" : dBReceiverClassName.trim();
    }

    public AppDParams setBReceiverClassName(String bReceiverClassName) {
        this.dBReceiverClassName = bReceiverClassName;
        return this;
    }

    public boolean isDelete() {
        return delete;
    }

    public AppDParams setDelete(boolean delete) {
        this.delete = delete;
        return this;
    }

    public int getWy_dj_flag() {
        return wy_dj_flag;
    }

    public AppDParams setWy_dj_flag(int wy_dj_flag) {
        this.wy_dj_flag = wy_dj_flag;
        return this;
    }

    @Override
    public String toString() {
        return "AppDParams{" +
                "apkUrl='" + apkUrl + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", gameId='" + gameId + '\'' +
                ", appVersion=" + appVersion +
                ", appName='" + appName + '\'' +
                ", appIconUrl='" + appIconUrl + '\'' +
                ", wy_dj_flag='" + wy_dj_flag + '\'' +
                ", dBReceiverClassName='" + dBReceiverClassName + '\'' +
                '}';
    }
}
