/*
 * Apk records keyed by download URL: existApkInfo and saveApkInfo create a record, each update
 * method changes one column and returns an int, and getAppIcon reads the icon back as bytes.
 */
package com.renledex.game7724.hezi.database.dao;

import android.graphics.Bitmap;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import java.util.List;

/**
 * apk 信息表 t_apkinfo 的操作。
 */
public interface IApkInfo {
    boolean existApkInfo(String downloadUrl);

    long saveApkInfo(ApkInfo apkInfo);

    /**
     * Two icon setters, one taking a Bitmap and one taking already encoded bytes.
     */
    int updateAppIcon(String downloadUrl, Bitmap icon);

    int updateAppIcon(String downloadUrl, byte[] icon);

    int updateAppName(String downloadUrl, String appName);

    int updateApkVersion(String downloadUrl, String version);

    int updateApkPackageName(String downloadUrl, String packageName);

    List<ApkInfo> getApkInfos();

    ApkInfo searchApkInfo(String downloadUrl);

    byte[] getAppIcon(String downloadUrl);
}
