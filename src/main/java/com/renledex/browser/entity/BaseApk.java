/*
 * Keeps the download and install state of one game's APK, while subclasses supply its identity
 * (game id, URL, name, logo, size, flag) through abstract getters. updatePartData rebuilds that
 * state from OptManager's saved package names and SysDownloadUtil's download records.
 * setCurrentSizeAndTotalSize updates the byte counts and progress while a download runs. Setters
 * return this, cast to whichever BaseApk subtype the caller assigns it to.
 */
package com.renledex.browser.entity;

import android.content.Context;

import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.SysDownloadUtil;

import java.io.File;

public abstract class BaseApk {

    protected String packageName;// 游戏包名
    protected boolean isInstall = false;// 是否已安装
    protected boolean isDownloading = false;// 是否正在下载新
    protected boolean isPause = false;// 是否暂停下载
    protected int progress = 0;// 下载进度
    protected float size;// 大小
    protected File apkFile;// 下载的文件
    protected long downloadId = -1;// 系统下载的ID
    /**
     * Declared volatile so that a value written on one thread is seen by reads on another; the
     * other state fields are not volatile.
     */
    protected volatile long currentSize = 0;//当前下载的大小，byte
    protected volatile long totalSize = 0;//总大小，byte

    public String getPackageName() {
        return packageName;
    }

    /**
     * The cast to T is unchecked, so the caller's target type picks T. Assigning the result to the
     * wrong subtype fails with a ClassCastException at that assignment.
     */
    public <T extends BaseApk> T setPackageName(String packageName) {
        this.packageName = packageName;
        return (T) this;
    }

    public boolean isInstall() {
        return isInstall;
    }

    public <T extends BaseApk> T setInstall(boolean install) {
        isInstall = install;
        return (T) this;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public <T extends BaseApk> T setDownloading(boolean downloading) {
        isDownloading = downloading;
        return (T) this;
    }

    public boolean isPause() {
        return isPause;
    }

    public <T extends BaseApk> T setPause(boolean pause) {
        isPause = pause;
        return (T) this;
    }

    public int getProgress() {
        return progress;
    }

    public <T extends BaseApk> T setProgress(int progress) {
        this.progress = progress;
        return (T) this;
    }

    public File getApkFile() {
        return apkFile;
    }

    public <T extends BaseApk> T setApkFile(File apkFile) {
        this.apkFile = apkFile;
        return (T) this;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public <T extends BaseApk> T setDownloadId(long downloadId) {
        this.downloadId = downloadId;
        return (T) this;
    }

    /**
     * Takes a float like getSize, so a subclass that keeps its own size field overrides it.
     */
    public <T extends BaseApk> T setSize(float size) {
        this.size = size;
        return (T) this;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * 更新部分数据信息
     */
    public void updatePartData(Context context) {
        // A package name saved earlier under the game id (as a string) replaces the current field,
        // but a null or blank saved name is ignored.
        String packageName = OptManager.getInstance().getGamePackageName(getGameId() + "");
        if (packageName != null && !packageName.trim().isEmpty()) {
            this.packageName = packageName;
        }
        isInstall = OptManager.getInstance().isInstallApp(this.packageName);
        // If SysDownloadUtil.isRightUrl rejects the URL, the byte counts are cleared and the
        // method returns. downloadId, progress, apkFile and the downloading and pause flags keep
        // their previous values.
        if (!SysDownloadUtil.isRightUrl(getDownloadUrl())) {
            totalSize = 0;
            currentSize = 0;
            return;
        }
        OptManager.getInstance().saveApkUrl(getGameId() + "", getDownloadUrl());
        downloadId = SysDownloadUtil.getDownloadId(context, getGameId());
        // A downloadId at or below 0 is treated as no download for this game, so progress, the
        // file, the flags and both sizes return to their starting values.
        if (downloadId <= 0) {
            isDownloading = false;
            isPause = false;
            progress = 0;
            this.apkFile = null;
            totalSize = 0;
            currentSize = 0;
        } else {
            this.apkFile = SysDownloadUtil.getDownloadOkFile(context, downloadId);
            // A file that exists counts as fully downloaded. Both sizes become its length, and the
            // package name is read from the APK and saved again.
            if (this.apkFile != null && this.apkFile.exists()) {
                totalSize = this.apkFile.length();
                currentSize = totalSize;
                this.packageName = OptManager.getInstance().getPackageName(this.apkFile.getAbsolutePath());
                OptManager.getInstance().saveGamePackageName(getGameId() + "", this.packageName);
                OptManager.getInstance().saveApkUrl(getGameId() + "", getDownloadUrl());
                isInstall = OptManager.getInstance().isInstallApp(this.packageName);//更新是否已经安装
            } else {
                long[] bytesAndStatus = SysDownloadUtil.getBytesAndStatus(context, downloadId);
                // Entry 0 of getBytesAndStatus is used as bytes so far and entry 1 as total bytes,
                // and currentSize is then capped at totalSize.
                currentSize = bytesAndStatus[0];
                totalSize = bytesAndStatus[1];
                currentSize = Math.min(currentSize, totalSize);
                // When totalSize is 0 the quotient is NaN, so both comparisons fail and the cast
                // gives a progress of 0.
                float percent = currentSize * 1.0f / totalSize;
                progress = percent < 0 ? 0 : (percent > 1 ? 100 : (int) (percent * 100));
                isDownloading = SysDownloadUtil.isDownloading(context, this.downloadId);
                isPause = SysDownloadUtil.isPaused(context, this.downloadId);
            }
        }
    }

    /**
     * 更新下载数据
     *
     * @param currentSize 当前下载大小，byte
     * @param totalSize   总大小，byte
     */
    public void setCurrentSizeAndTotalSize(long currentSize, long totalSize) {
        // Ignores non-positive sizes and a current size above the total, so the state from the
        // last accepted report is kept.
        if (currentSize <= 0 || totalSize <= 0 || currentSize > totalSize) {
            return;
        }
        this.currentSize = currentSize;
        this.totalSize = totalSize;

        this.currentSize = Math.min(currentSize, totalSize);
        float percent = currentSize * 1.0f / totalSize;
        // The cast truncates: 512 of 2048 bytes gives 25, 999 of 1000 gives 99, and only equal
        // sizes give 100.
        progress = percent < 0 ? 0 : (percent > 1 ? 100 : (int) (percent * 100));
    }

    public abstract int getGameId();

    public abstract String getDownloadUrl();

    public abstract String getGameName();

    public abstract String getGameLogo();

    public abstract float getSize();

    public abstract int getWydjflag();

    @Override
    public String toString() {
        // Uses the abstract getters, so each subclass's own identity fields show up in the output.
        return "BaseApk{" +
                "packageName='" + packageName + '\'' +
                ", isInstall=" + isInstall +
                ", isDownloading=" + isDownloading +
                ", isPause=" + isPause +
                ", progress=" + progress +
                ", apkFile=" + apkFile +
                ", downloadId=" + downloadId +
                ", gameId=" + getGameId() +
                ", downloadUrl=" + getDownloadUrl() +
                ", gameName=" + getGameName() +
                ", gameLogo=" + getGameLogo() +
                '}';
    }
}
