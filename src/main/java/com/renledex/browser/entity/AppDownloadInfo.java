/*
 * Describes one downloadable game for the shared download state kept by BaseApk, supplying the
 * game id, URL, name, logo, size and flag that BaseApk's abstract getters ask for. Reading the APK
 * file also refreshes the package name and install state and stores them through OptManager under
 * the game id, so getApkFile has side effects. Setters return this, typed as AppDownloadInfo, for
 * chaining.
 */
package com.renledex.browser.entity;

import com.renledex.browser.common.opts.OptManager;

import java.io.File;

/**
 * setSize(float) overrides BaseApk's and writes this class's own size field, and getSize() reads
 * it, so a whole-number size is kept too.
 */
public final class AppDownloadInfo extends BaseApk {

    /**
     * Starts as "" rather than null. getApkUrl trims the value and maps null to "", while
     * getDownloadUrl returns the field exactly as stored.
     */
    private String apkUrl = "";// 下载地址
    private int gameId;
    private String gameName;
    private String logoUrl;
    /**
     * Hides BaseApk's size field, and this field is the one that getSize and setSize here use.
     */
    private float size = 0f;
    private int wy_dj_flag = 3;

    /**
     * 安卓包名信息
     */
    @Override
    public String getPackageName() {
        return packageName;
    }

    /**
     * 设置安卓包名信息
     */
    @Override
    public AppDownloadInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getApkUrl() {
        return apkUrl == null ? "" : apkUrl.trim();
    }

    public AppDownloadInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public AppDownloadInfo setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public AppDownloadInfo setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    @Override
    public File getApkFile() {
        if (apkFile != null && apkFile.exists()) {//如果已经下载完成更新包名信息
            // Runs only when the file exists on disk. The package name is read from the APK path
            // and saved under the game id as a string (gameId 42 gives the key "42"), together
            // with the raw apkUrl field. The install flag is then recomputed for that package
            // name.
            packageName = OptManager.getInstance().getPackageName(apkFile.getAbsolutePath());
            OptManager.getInstance().saveGamePackageName(gameId + "", packageName);
            OptManager.getInstance().saveApkUrl(gameId + "", apkUrl);
            isInstall = OptManager.getInstance().isInstallApp(packageName);
        }
        return apkFile;
    }

    public AppDownloadInfo setGameId(int gameId) {
        this.gameId = gameId;
        return this;
    }

    @Override
    public String toString() {
        return "AppDownloadInfo{" +
                "apkUrl='" + apkUrl + '\'' +
                ", gameId=" + gameId +
                ", gameName='" + gameName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", size=" + size +
                ", wy_dj_flag=" + wy_dj_flag +
                ", packageName='" + packageName + '\'' +
                ", isInstall=" + isInstall +
                ", isDownloading=" + isDownloading +
                ", isPause=" + isPause +
                ", progress=" + progress +
                ", currentSize=" + currentSize +
                ", totalSize=" + totalSize +
                ", apkFile=" + apkFile +
                ", downloadId=" + downloadId +
                ", size=" + size +
                "}";
    }

    public AppDownloadInfo setSize(float size) {
        this.size = size;
        return this;
    }

    public AppDownloadInfo setWy_dj_flag(int wy_dj_flag) {
        this.wy_dj_flag = wy_dj_flag;
        return this;
    }

    @Override
    public int getGameId() {
        return gameId;
    }

    @Override
    public String getDownloadUrl() {
        return apkUrl;
    }

    @Override
    public String getGameName() {
        return gameName;
    }

    @Override
    public String getGameLogo() {
        return logoUrl;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public int getWydjflag() {
        return wy_dj_flag;
    }
}
