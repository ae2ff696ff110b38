package com.renledex.browser.download;

import android.content.Context;

import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ToastUtils;

import java.io.File;

/**
 * Opens a downloaded game package: hands the APK to the system installer through the app's
 * installer (OptManager.installApk).
 */
public class FileUtils {

    public static void openFile(Context context, String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) {
            ToastUtils.showToast(context, "文件不存在");
            return;
        }
        OptManager.getInstance().installApk(new File(filePath));
    }
}
