/*
 * Locates the SDK's download folder on external storage, creating it on demand.
 */
package com.renledex.game7724.hezi.utils;

import android.os.Environment;

import com.renledex.game7724.hezi.Constant;

import java.io.File;

/**
 * SDK 目录配置
 */
public final class ConfigUtil {
    private ConfigUtil() {
    }

    /**
     * 下载目录：外部存储下的 Constant.DIR_DOWNLOAD，不存在时创建。
     */
    public static File getDownloadDir() {
        // Recomputed on every call, so the storage root is read fresh each time.
        File dir = new File(Environment.getExternalStorageDirectory(), Constant.DIR_DOWNLOAD);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
