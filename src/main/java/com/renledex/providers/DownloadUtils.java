/*
 * Wraps the app's download content provider. It queues downloads through the package's
 * DownloadManager, reads status, progress and file details back by download id, game id or row
 * URI, pauses active downloads, and deletes rows and files. It also formats sizes and percentages
 * for display. Raw provider status values are folded by translateStatus into five states (pending,
 * running, paused, successful, failed) in the info queries, deleteDownload and pauseDownload.
 * queryDownloadState instead returns the raw value. All queries target URI; SELECTION1, SELECTION2
 * and SORT_ORDER are exposed for callers that list downloads.
 */
package com.renledex.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.renledex.providers.downloads.Downloads;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownloadUtils {

    /**
     * Visible, undeleted rows whose status is not 200; SELECTION2 is the other half, keeping only
     * the status 200 rows.
     */
    public static final String SELECTION1 = "is_visible_in_downloads_ui != '0' AND deleted != '1' AND status != '200'";

    public static final String SELECTION2 = "is_visible_in_downloads_ui != '0' AND deleted != '1' AND status = '200'";

    public static final String SORT_ORDER = "_id DESC";

    public static final Uri URI = Downloads.ALL_DOWNLOADS_CONTENT_URI;

    /**
     * Subdirectory under the public Downloads folder. createDownloadDir creates it and any missing
     * parents with mkdirs, whose result is ignored, so an existing directory or a failure passes
     * silently.
     */
    private static final String DOWNLOADS_SUB_DIRECTORY = "/hezi/";

    // 创建下载存储目录
    public static void createDownloadDir() {
        File download = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File directory = new File(download.getAbsolutePath()
                + DOWNLOADS_SUB_DIRECTORY);
        directory.mkdirs();
    }

    /**
     * path and name set the destination, and versionid and gameid travel on the request so later
     * lookups by game_id and version_id can match the row. title, desc and type go to the
     * DownloadManager constructor instead. Any exception is only printed, so the caller gets no
     * sign that nothing was queued.
     */
    public static void download(Context mContext, String url, String path,
                                String name, String title, String desc, String type, int versionid, String gameid) {
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request req = new DownloadManager.Request(uri);
            req.setDestinationInExternalDir(path, name);
            req.setVersionId(versionid);
            req.setGameId(gameid);
            DownloadManager mgr = new DownloadManager(
                    mContext.getContentResolver(), mContext.getPackageName(),
                    title, desc, type);
            mgr.enqueue(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up one row by _id and returns its details with the status already translated to the
     * five-state form; the result is null when no row has that id.
     */
    public static DownLoadBean queryDownloadInfo(Context mContext, long down_id) {
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(URI, null, "_id = ?",
                new String[]{String.valueOf(down_id)}, null);
        DownLoadBean info = null;
        if (cursor.moveToFirst()) {
            info = new DownLoadBean();
            info.setStates(translateStatus(cursor.getInt(cursor.getColumnIndex("status"))));
            info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            info.setGameId(cursor.getString(cursor.getColumnIndex("game_id")));
            info.setVersionId(cursor.getInt(cursor.getColumnIndex("version_id")));
            info.setPath(cursor.getString(cursor.getColumnIndex("_data")));
            info.setMimeType(cursor.getString(cursor.getColumnIndex("mimetype")));
        }
        cursor.close();
        return info;
    }

    public static int queryDownloadProgress(Context mContext, String gameid) {
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(URI, null, "game_id = ?",
                new String[]{gameid}, null);
        // Only the first row with a matching game_id is used. The integer percent truncates: 1023
        // of 2048 bytes gives 102300 / 2048 = 49. The result is -1 when the game has no row at
        // all.
        if (cursor.moveToFirst()) {
            long current_bytes = cursor.getLong(cursor
                    .getColumnIndex("current_bytes"));
            long total_bytes = cursor
                    .getLong(cursor.getColumnIndex("total_bytes"));
            cursor.close();
            // An unknown total size (0 or -1) reads as 0 percent.
            return total_bytes > 0 ? (int) (current_bytes * 100 / total_bytes) : 0;
        }
        cursor.close();
        return -1;
    }

    /**
     * Unlike the other lookups, this returns the raw provider status, the same kind of value
     * translateStatus takes as input. It returns -1 when the game has no row.
     */
    public static int queryDownloadState(Context mContext, String gameid) {
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(URI, null, "game_id = ?",
                new String[]{gameid}, null);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            cursor.close();
            return status;
        }
        cursor.close();
        return -1;
    }

    /**
     * 查询下载列表
     *
     *
     * @param mContext
     * @param mUri
     * @return
     */
    public static DownLoadBean queryDownloadInfo(Context mContext, Uri mUri) {
        // Reads the single row the URI points at and keeps both the raw status (or_states) and its
        // translated form, plus imgUrl, which the id-based lookup does not read. The result is
        // null when the query yields no cursor or no row.
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(mUri, null, null, null, null);
        DownLoadBean info = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                info = new DownLoadBean();
                info.setOr_states(cursor.getInt(cursor.getColumnIndex("status")));
                info.setStates(translateStatus(cursor.getInt(cursor
                        .getColumnIndex("status"))));
                info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                info.setVersionId(cursor.getInt(cursor.getColumnIndex("version_id")));
                info.setGameId(cursor.getString(cursor.getColumnIndex("game_id")));
                info.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                info.setPath(cursor.getString(cursor.getColumnIndex("_data")));
                info.setMimeType(cursor.getString(cursor.getColumnIndex("mimetype")));
            }
            cursor.close();
        }
        return info;
    }


    /**
     * Reads the row at the cursor's current position, so the caller must already have moved it
     * onto a row; the cursor is not closed here.
     */
    public static void deleteDownload(Context mContext, Cursor cursor) {
        try {
            DownloadManager mgr = new DownloadManager(
                    mContext.getContentResolver(), mContext.getPackageName());
            long downloadId = cursor.getLong(cursor
                    .getColumnIndex("_id"));
            String filePath = cursor.getString(cursor
                    .getColumnIndex("_data"));
            int status = translateStatus(cursor.getInt(cursor
                    .getColumnIndex("status")));
            // 8 = 成功, 16 = 失败
            boolean isComplete = status == DownloadManager.STATUS_SUCCESSFUL
                    || status == DownloadManager.STATUS_FAILED;
            String filename = cursor.getString(cursor
                    .getColumnIndex("_data"));
            // Only complete downloads (successful or failed) whose _data path lies under external
            // storage are marked deleted first. remove runs for every row regardless, and the file
            // is then deleted by path. For example, a running download is not marked, but it is
            // still removed and its file erased.
            boolean matchesFilter = isComplete && filename != null
                    && Uri.parse(filename).getPath().startsWith(Environment.getExternalStorageDirectory().getPath());
            if (matchesFilter) {
                mgr.markRowDeleted(downloadId);
            }
            mgr.remove(downloadId);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            // Any exception stops the remaining steps and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Scans every row from the underlying-column query and collects the ids of running or pending
     * downloads. One update then writes the paused-by-app status, the paused control value and
     * no_integrity = 1 for exactly those ids.
     */
    public static void pauseDownload(Context context) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            DownloadManager.Query query = new DownloadManager.Query();
            cursor = query.runQuery(resolver,
                    DownloadManager.UNDERLYING_COLUMNS, URI);
            List<String> idReceived = new ArrayList<String>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int status = translateStatus(cursor
                        .getInt(cursor.getColumnIndexOrThrow("status")));
                long id = cursor.getLong(cursor
                        .getColumnIndexOrThrow("_id"));
                // 2 = 下载中, 1 = 等待中
                if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING) {
                    idReceived.add(String.valueOf(id));
                }
                cursor.moveToNext();
            }
            // The finally block below covers the paths where an exception skips this close.
            cursor.close();
            if (!idReceived.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("status", Downloads.STATUS_PAUSED_BY_APP);
                values.put("control", Downloads.CONTROL_PAUSED);
                values.put("no_integrity", 1);
                // The where clause has one placeholder per id, in the same order as the selection
                // argument array.
                resolver.update(URI, values, getWhereClauseForIds(idReceived),
                        idReceived.toArray(new String[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Joins one "_id = ? " term per id with OR inside parentheses; for two ids it yields "(_id = ?
     * OR _id = ? )". An empty list would give "()", which pauseDownload avoids by checking for ids
     * first.
     */
    private static String getWhereClauseForIds(List<String> idReceived) {
        StringBuilder whereClauseBuilder = new StringBuilder();
        whereClauseBuilder.append("(");
        for (int i = 0; i < idReceived.size(); i++) {
            if (i > 0) {
                whereClauseBuilder.append("OR ");
            }
            whereClauseBuilder.append("_id");
            whereClauseBuilder.append(" = ? ");
        }
        whereClauseBuilder.append(")");
        return whereClauseBuilder.toString();
    }

    /**
     * 计算 进度
     *
     *
     * @param max
     * @param current
     * @return
     */
    public static double calculateProgress(long max, long current) {
        // -1 marks an unknown total and reads as 0. Otherwise the percentage is rounded to one
        // decimal by DecimalFormat's default half-even mode; for example, current 1 of max 3 gives
        // 33.333..., formatted as "33.3".
        if (max == -1) {
            return 0;
        } else {
            double percent = (double) (current * 100) / max;
            DecimalFormat df = new DecimalFormat(".0");
            String percentText = df.format(percent);
            // DecimalFormat uses the default locale's decimal separator, which may be a comma. It
            // is swapped for a dot because Double.parseDouble only accepts a dot.
            if (percentText != null && percentText.contains(",")) {
                percentText = percentText.replaceAll(",", ".");
            }
            Log.e("计算", percentText + "===" + percent);
            return Double.parseDouble(percentText);
        }
    }

    /**
     * 计算 文件大小
     *
     *
     * @param mContext
     * @param size
     * @return
     */
    public static String calculateSize(Context mContext, long size) {
        // Negative sizes give an empty string, while zero reaches formatFileSize and reads "0 MB".
        if (size >= 0) {
            return formatFileSize(size);
        } else {
            return "";
        }
    }

    /**
     * Removes every provider row whose _data equals the path exactly; the file on disk is left
     * alone and errors are only printed.
     */
    public static void deleteDownload(Context context, String filePath) {
        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(URI, "_data = ?", new String[]{filePath});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件大小
     *
     *
     * @param size
     * @return
     */
    public static String formatFileSize(long size) {

        // Units step by 1024 and always show two decimals, and Locale.CHINA fixes the dot as
        // decimal separator whatever the device locale. For example, 1536 bytes is below 1024 *
        // 1024, so it prints 1536 / 1024 = "1.50 KB". Zero and negative sizes give "0 MB".
        if (size <= 0) {
            return "0 MB";
        } else if (size < 1024) {
            return String.format(Locale.CHINA, "%.2f", (float) size) + " B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2f", (float) size / 1024)
                    + " KB";
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2f",
                    (float) size / (1024 * 1024)) + " MB";
        } else {
            return String.format(Locale.CHINA, "%.2f",
                    (float) size / (1024 * 1024 * 1024)) + " GB";
        }
    }

    /**
     * Maps a download status to an error code: 4xx and 5xx HTTP statuses (except the
     * internal range 488-499) are returned as they are, the others are mapped to an
     * internal error code.
     *
     * @return the HTTP error code or the internal error code if no HTTP error code is available.
     */
    public static long getErrorCode(int httpStatus) {
        if ((400 <= httpStatus && httpStatus < 488)
                || (500 <= httpStatus && httpStatus < 600)) {
            return httpStatus;
        }

        // Only 488 to 499 reach this switch with a specific case. Values in that range without a
        // case, such as 490, 491 and 496, fall to the default 1000. So does anything below 400 or
        // at 600 and above.
        switch (httpStatus) {
            case 488:
                return 1009;

            case 489:
                return 1008;

            case 492:
                return 1001;

            case 493:
            case 494:
                return 1002;

            case 495:
                return 1004;

            case 497:
                return 1005;

            case 498:
                return 1006;

            case 499:
                return 1007;

            default:
                return 1000;
        }
    }

    // 1 = 等待中, 2 = 下载中, 4 = 暂停, 8 = 成功, 16 = 失败
    public static int translateStatus(int status) {
        // Four waiting states collapse into paused, so callers cannot tell them apart. Every raw
        // status not listed here becomes failed.
        switch (status) {
            case Downloads.STATUS_PENDING:
                return DownloadManager.STATUS_PENDING;

            case Downloads.STATUS_RUNNING:
                return DownloadManager.STATUS_RUNNING;

            case Downloads.STATUS_PAUSED_BY_APP:
            case Downloads.STATUS_WAITING_TO_RETRY:
            case Downloads.STATUS_WAITING_FOR_NETWORK:
            case Downloads.STATUS_QUEUED_FOR_WIFI:
                return DownloadManager.STATUS_PAUSED;

            case Downloads.STATUS_SUCCESS:
                return DownloadManager.STATUS_SUCCESSFUL;

            default:
                return DownloadManager.STATUS_FAILED;
        }
    }
}
