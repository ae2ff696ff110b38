/*
 * Holds the state of one download-list entry: the game's name, logo and id, package and version
 * data, the file path and download id, byte counts, a status and a progress value. Every field has
 * a setter, so an entry can be updated in place field by field; nothing here derives one field
 * from another.
 */
package com.renledex.browser.newfram.model;

public class XDownloadListData {
    private String gameName;
    /**
     * currentVersionCode and versionCode are two separate ints; nothing here compares them, so
     * code deciding on an update must do so itself.
     */
    private int currentVersionCode;
    private String downloadPath;
    private int downloadStatus;
    private int versionCode;
    /**
     * totalBytes and currentBytes are long, so files past 2 GB fit; downloadProgress is an int set
     * on its own, e.g. currentBytes 512 of totalBytes 2048 leaves progress at whatever was last
     * set, not 25.
     */
    private long totalBytes;
    private boolean installApp;
    private String gameLogo;
    private int downloadProgress;
    private long currentBytes;
    private String packageName;
    private String versionName;
    private int game_id;
    private int version_id;
    /**
     * A long id kept apart from game_id and version_id, which are ints.
     */
    private long downloadId;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getCurrentVersionCode() {
        return currentVersionCode;
    }

    public void setCurrentVersionCode(int currentVersionCode) {
        this.currentVersionCode = currentVersionCode;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public boolean isInstallApp() {
        return installApp;
    }

    public void setInstallApp(boolean installApp) {
        this.installApp = installApp;
    }

    public String getGameLogo() {
        return gameLogo;
    }

    public void setGameLogo(String gameLogo) {
        this.gameLogo = gameLogo;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }
}
