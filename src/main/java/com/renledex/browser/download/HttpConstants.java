package com.renledex.browser.download;

import android.os.Environment;

/**
 * Where game packages are downloaded: the hezi folder under the public Downloads directory, the
 * same folder DownloadUtils.createDownloadDir makes.
 */
public class HttpConstants {

    public static final String DOWNLOAD_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/hezi";
}
