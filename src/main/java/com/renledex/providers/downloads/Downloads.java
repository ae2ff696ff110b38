package com.renledex.providers.downloads;

import android.net.Uri;

/**
 * The downloads table of the app's download provider (DownloadProvider): its address, columns and
 * raw status codes. A row is a download: DownloadManager.enqueue inserts it as pending (190), the
 * download service fetches the file into _data, keeping current_bytes/total_bytes and the status
 * up to date (192 running, 193 paused, 200 done, 400 and above failed), and the lists observe
 * ALL_DOWNLOADS_CONTENT_URI.
 */
public final class Downloads {
    public static final String AUTHORITY = "com.renledex.browser.downloads";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");
    public static final Uri ALL_DOWNLOADS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/all_downloads");

    // columns
    public static final String _ID = "_id";
    public static final String COLUMN_URI = "uri";
    public static final String _DATA = "_data";
    public static final String COLUMN_FILE_NAME_HINT = "hint";
    public static final String COLUMN_MIME_TYPE = "mimetype";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_CONTROL = "control";
    public static final String COLUMN_NO_INTEGRITY = "no_integrity";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_TOTAL_BYTES = "total_bytes";
    public static final String COLUMN_CURRENT_BYTES = "current_bytes";
    public static final String COLUMN_LAST_MODIFICATION = "lastmod";
    public static final String COLUMN_NOTIFICATION_PACKAGE = "notificationpackage";
    public static final String COLUMN_NOTIFICATION_CLASS = "notificationclass";
    public static final String COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI = "is_visible_in_downloads_ui";
    public static final String COLUMN_DELETED = "deleted";
    public static final String COLUMN_ERROR_MSG = "errorMsg";
    public static final String COLUMN_GAME_ID = "game_id";
    public static final String COLUMN_VERSION_ID = "version_id";
    public static final String COLUMN_IMG_URL = "imgUrl";
    public static final String COLUMN_APP_NAME = "appName";

    // control
    public static final int CONTROL_RUN = 0;
    public static final int CONTROL_PAUSED = 1;

    // raw status
    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED_BY_APP = 193;
    public static final int STATUS_WAITING_TO_RETRY = 194;
    public static final int STATUS_WAITING_FOR_NETWORK = 195;
    public static final int STATUS_QUEUED_FOR_WIFI = 196;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_BAD_REQUEST = 400;
    public static final int STATUS_CANCELED = 490;
    public static final int STATUS_UNKNOWN_ERROR = 491;
    public static final int STATUS_FILE_ERROR = 492;
    public static final int STATUS_HTTP_DATA_ERROR = 495;

    /** Broadcast (to the app) when a download has ended; extra "extra_download_id". */
    public static final String ACTION_DOWNLOAD_COMPLETED = "android.intent.action.renledex.browser.DOWNLOAD_COMPLETED";

    private Downloads() {
    }

    public static boolean isStatusSuccess(int status) {
        return status >= 200 && status < 300;
    }

    public static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }

    public static boolean isStatusCompleted(int status) {
        return isStatusSuccess(status) || isStatusError(status);
    }
}
