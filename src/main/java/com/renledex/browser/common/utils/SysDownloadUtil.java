/*
 * Queries and controls game APK downloads kept by com.renledex.providers.DownloadManager, and maps
 * between game ids and download ids through the DownloadUtils.URI content provider. The status
 * helpers each build a DownloadManager for the given context, filter by one download id, read the
 * first cursor row and close the cursor. download validates its inputs and, for one flag value,
 * first fetches a replacement URL over RequestHelper before download0 enqueues the request; the
 * outcome reaches the caller only through ICallback. Downloaded files are named by the MD5 of
 * their URL plus ".apk" in the application's external files directory, so getFilePath and
 * download0 resolve the same URL to the same file.
 */
package com.renledex.browser.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.StatFs;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.dialog.MyProgressDialog;
import com.renledex.browser.entity.AppDParams;
import com.renledex.browser.receivers.DownloadReceiver;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RGetChannelApk;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;

/**
 * Thin wrapper over com.renledex.providers.DownloadManager. Most methods treat an id of zero or below
 * as "no task" and return a neutral value without querying.
 */
public final class SysDownloadUtil {
    /**
     * Receives the outcome of download: flag is true and id is the enqueued download id only after
     * download0 enqueues a request; every rejection passes false, a message and -1.
     */
    public interface ICallback {
        /**
         * @param flag     是否开始下载
         * @param id       downloadId
         */
        void onCallback(boolean flag, String msg, long id);
    }

    /**
     * 通过游戏id获取指定的下载id
     *
     * @return downloadId
     * @throws NullPointerException 如果context==null
     * @negative 错误
     */
    public static long getDownloadId(Context context, int gameId) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (gameId < 0) {
            LogHelper.e("", "getDownloadId gameId " + gameId);
            return -1;
        }

        // Negative results tell the failures apart: -1 for a negative gameId, -3 when the query
        // throws, -4 for a null cursor, and this -5 stays when no row matches; a gameId of zero is
        // still queried.
        long downloadId = -5;
        Cursor cursor;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // Selects the _id of rows whose game_id column equals gameId, which is passed as a
            // string selection argument.
            cursor = contentResolver.query(DownloadUtils.URI,
                    new String[]{"_id"},
                    "game_id=?",
                    new String[]{gameId + ""}, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e("", "getDownloadId Exception1 " + e.getMessage());
            return -3;
        }

        if (cursor == null) {
            LogHelper.e("", "getDownloadId cursor is null ");
            return -4;
        }
        final int rowCount = cursor.getCount();
        final int columnCount = cursor.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
        }
        // Only the first reachable row is used; if several rows share one game id, the later ones
        // are ignored.
        for (int i = 0; i < rowCount; i++) {
            if (cursor.moveToPosition(i)) {
                int indexId = cursor.getColumnIndex("_id");
                // The id is read with getInt and widened to the long result.
                downloadId = cursor.getInt(indexId);
                LogHelper.i("", "getDownloadId _id= " + downloadId);
                break;
            }
        }
        cursor.close();
        return downloadId;
    }

    /**
     * 通过下载id获取指定的游戏
     *
     * @return gameId
     * @throws NullPointerException 如果context==null
     * @negative 错误
     */
    public static long getGameId(Context context, int downloadId) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (downloadId < 0) {
            LogHelper.e("", "getDownloadId downloadId " + downloadId);
            return -1;
        }

        // Uses the same codes as getDownloadId: -1 for a negative downloadId, -3 when the query
        // throws, -4 for a null cursor and -5 when no row has this _id; zero is still queried.
        long gameId = -5;
        Cursor cursor;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(DownloadUtils.URI,
                    new String[]{"game_id"},
                    "_id=?",
                    new String[]{downloadId + ""}, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e("", "getDownloadId Exception1 " + e.getMessage());
            return -3;
        }

        if (cursor == null) {
            LogHelper.e("", "getDownloadId cursor is null ");
            return -4;
        }
        final int rowCount = cursor.getCount();
        final int columnCount = cursor.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
        }
        for (int i = 0; i < rowCount; i++) {
            if (cursor.moveToPosition(i)) {
                // Same first-row rule as getDownloadId, reading the game_id column instead of _id.
                int indexId = cursor.getColumnIndex("game_id");
                gameId = cursor.getInt(indexId);
                break;
            }
        }
        cursor.close();
        return gameId;
    }

    /**
     * 下载失败的原因
     */
    public static String getFailReason(final Context context, final long dowloadId) {
        LogHelper.e("", "getFailReason downloadId= " + dowloadId);
        if (context == null) {
            throw new NullPointerException("activity is null");
        }
        // Ids of zero or below give an empty string, as does a download with no row or any status
        // other than STATUS_FAILED.
        if (dowloadId <= 0) {
            return "";
        }
        String reason = "";
        DownloadManager downloadManager = new DownloadManager(context);
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(dowloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex("status"));

                if (status == DownloadManager.STATUS_FAILED) {
                    reason = cursor.getString(cursor.getColumnIndex("reason"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A null reason column becomes an empty string, so every path returns a non-null, trimmed
        // value.
        if (reason == null) {
            reason = "";
        } else {
            reason = reason.trim();
        }
        LogHelper.e("", "getFailReason " + reason);
        return reason;
    }

    /**
     * 获取下载完成的 游戏安装包
     */
    public static File getDownloadOkFile(Context context, long downlaodId) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Ids of zero or below return null without querying.
        if (downlaodId <= 0) {
            LogHelper.e("", "getDownloadOkFile downloadId < 0  " + downlaodId);
            return null;
        }
        DownloadManager downloadManager = new DownloadManager(context);
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downlaodId);
        Cursor queryCursor = downloadManager.query(query);
        if (queryCursor == null) {
            LogHelper.e("", "getDownloadOkFile cursor is null  ");
            return null;
        }
        // An empty result closes the cursor before returning null; otherwise the cursor is closed
        // after the first row is checked.
        if (queryCursor.getCount() == 0) {
            LogHelper.e("", "getDownloadOkFile cursor.getCount is  0  ");
            queryCursor.close();
            return null;
        }
        final int columnCount = queryCursor.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
        }
        File downloadOkFile = null;

        if (queryCursor.moveToFirst()) {
            final int columnIndex_id = queryCursor.getColumnIndex("_id");
            final int columnIndex_status = queryCursor.getColumnIndex("status");
            final int columnIndex_bytes_so_far = queryCursor.getColumnIndex("bytes_so_far");
            final int columnIndex_total_size = queryCursor.getColumnIndex("total_size");
            final int columnIndex = queryCursor.getColumnIndex("local_uri");

            long downloadId = queryCursor.getLong(columnIndex_id);
            int status = queryCursor.getInt(columnIndex_status);

            // A file is returned only when every check holds: the row's _id matches, status is
            // STATUS_SUCCESSFUL, total_size is positive and equals bytes_so_far, local_uri is
            // non-blank and the file at its path exists; a row with total_size 0, or 5,000 of
            // 10,000 bytes, yields null.
            if (downloadId == downlaodId && status == DownloadManager.STATUS_SUCCESSFUL) {
                int bytesSoFar = queryCursor.getInt(columnIndex_bytes_so_far);
                int bytesTotal = queryCursor.getInt(columnIndex_total_size);
                if (bytesTotal > 0 && bytesTotal == bytesSoFar) {
                    String localUri = queryCursor.getString(columnIndex);
                    if (localUri != null && !localUri.trim().isEmpty()) {
                        Uri uri = Uri.parse(localUri);
                        String path = uri.getPath();
                        File downloadFile = new File(path);
                        if (downloadFile.exists()) {
                            downloadOkFile = downloadFile;
                        }
                    }
                }
            }
        } else {
            LogHelper.e("", "getDownloadOkFile cursor.moveToFirst false  ");
        }
        queryCursor.close();
        return downloadOkFile;
    }

    /**
     * 已下载字节数，总共有多少字节，下载状态
     */
    public static long[] getBytesAndStatus(Context context, long downloadId) {
        LogHelper.e("", "getBytesAndStatus downloadId= " + downloadId);
        // Slot 0 holds bytes so far, slot 1 the total size and slot 2 the status; the defaults
        // {-1, -1, 0} come back unchanged when the id is zero or below or no row is found.
        long[] bytesAndStatus = {-1, -1, 0};
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (downloadId <= 0) {
            return bytesAndStatus;
        }

        DownloadManager downloadManager = new DownloadManager(context);
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);

            if (cursor != null && cursor.moveToFirst()) {
                long bytes_downloaded = cursor.getLong(cursor
                        .getColumnIndex("bytes_so_far"));
                long bytes_total = cursor.getLong(cursor
                        .getColumnIndex("total_size"));
                int status = cursor.getInt(cursor
                        .getColumnIndex("status"));
                bytesAndStatus[0] = bytes_downloaded;
                bytesAndStatus[1] = bytes_total;
                bytesAndStatus[2] = status;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * 是否下载中（等待或正在下载）
     */
    public static boolean isDownloading(Context context, long downloadId) {
        LogHelper.e("", "isDownloading downloadId= " + downloadId);
        if (context == null) {
            throw new NullPointerException("activity is null");
        }
        if (downloadId <= 0) {
            return false;
        }

        DownloadManager downloadManager = new DownloadManager(context);
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor cursor = null;
        boolean isDoanloading = false;
        try {
            cursor = downloadManager.query(query);

            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor
                        .getColumnIndex("status"));
                // Both pending and running downloads count as downloading; paused, failed and
                // successful ones do not.
                if (status == DownloadManager.STATUS_PENDING
                        || status == DownloadManager.STATUS_RUNNING) {
                    isDoanloading = true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isDoanloading;
    }

    /**
     * 是否暂停中
     */
    public static boolean isPaused(Context context, long downloadId) {
        LogHelper.e("", "isPaused downloadId= " + downloadId);
        if (context == null) {
            throw new NullPointerException("activity is null");
        }
        if (downloadId <= 0) {
            return false;
        }

        DownloadManager downloadManager = new DownloadManager(context);
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor cursor = null;
        boolean isPasued = false;
        try {
            cursor = downloadManager.query(query);

            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor
                        .getColumnIndex("status"));
                // Only STATUS_PAUSED counts; a missing row or an id of zero or below gives false.
                if (status == DownloadManager.STATUS_PAUSED) {
                    isPasued = true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isPasued;
    }

    /**
     * 是否失败
     */
    public static boolean isFailed(Context context, long downloadId) {
        LogHelper.e("", "isFail downloadId= " + downloadId);
        if (context == null) {
            throw new NullPointerException("activity is null");
        }
        if (downloadId <= 0) {
            return false;
        }

        DownloadManager downloadManager = new DownloadManager(context);
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor cursor = null;
        boolean isFailed = false;
        try {
            cursor = downloadManager.query(query);

            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor
                        .getColumnIndex("status"));
                // Only STATUS_FAILED counts; the reason text is available separately from
                // getFailReason.
                if (status == DownloadManager.STATUS_FAILED) {
                    isFailed = true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isFailed;
    }

    /**
     * 是否下载成功
     */
    public static boolean isSuccess(Context context, long downloadId) {
        LogHelper.e("", "isSuccess downloadId= " + downloadId);
        if (context == null) {
            throw new NullPointerException("activity is null");
        }
        if (downloadId <= 0) {
            return false;
        }

        DownloadManager downloadManager = new DownloadManager(context);
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor cursor = null;
        boolean isSuccess = false;
        try {
            cursor = downloadManager.query(query);

            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor
                        .getColumnIndex("status"));
                // Reports the manager's status alone; getDownloadOkFile additionally checks byte
                // counts and that the file exists.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    isSuccess = true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isSuccess;
    }

    /**
     * 恢复下载
     */
    public static void resumeDownload(final Context context, long downloadId) {
        LogHelper.e("", "resumeDownload downloadId= " + downloadId);
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (downloadId <= 0) {
            return;
        }
        // Write permission is checked first, and then only a download whose status is
        // STATUS_PAUSED is resumed; any other state is left alone without a message.
        if (!hasPermissionsOfWrite(context)) {
            LogHelper.e("", "restartDownload 没有写存储权限");
            return;
        }
        if (SysDownloadUtil.isPaused(context, downloadId)) {
            DownloadManager downloadManager = new DownloadManager(context);
            downloadManager.resumeDownload(downloadId);
        }
    }

    /**
     * 暂停下载
     */
    public static void pauseDownload(final Context context, long downloadId) {
        LogHelper.e("", "pauseDownload downloadId= " + downloadId);
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (downloadId <= 0) {
            return;
        }
        // Only pending or running downloads are paused; unlike resumeDownload, no write permission
        // is checked.
        if (SysDownloadUtil.isDownloading(context, downloadId)) {
            DownloadManager downloadManager = new DownloadManager(context);
            downloadManager.pauseDownload(downloadId);
        }
    }

    /**
     * 开始下载
     *
     * @throws NullPointerException 如果activity==null || callback==null
     */
    public static void download(final Activity activity, final AppDParams params, final ICallback callback) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        if (callback == null) {
            throw new NullPointerException("callback is null");
        }
        // A null activity or callback throws, while null params and all later rejections are
        // reported through the callback with id -1, so callers must handle both.
        if (params == null) {
            callback.onCallback(false, "params is null", -1);
            return;
        }
        final String apkUrl = params.getApkUrl();
        // The URL from params is checked here even when the channel branch later replaces it.
        if (!isRightUrl(apkUrl)) {
            callback.onCallback(false, "母包地址不正确 " + apkUrl, -1);
            return;
        }
        if (!hasPermissionsOfWrite(activity)) {
            LogHelper.e("", "download 没有写存储权限");
            callback.onCallback(false, "没有写存储权限", -1);
            return;
        }
        // Flag value 5 takes the asynchronous branch: a non-cancelable progress dialog covers the
        // request, and the callback fires from the request's callback rather than before download
        // returns.
        if (params.getWy_dj_flag() == 5) {//美团渠道包，先查询渠道包地址
            final MyProgressDialog myProgressDialog = new MyProgressDialog(activity);
            myProgressDialog.setMessage("下载中...");
            myProgressDialog.setCancelable(false);
            myProgressDialog.show();
            String channel = Game7724Application.app.getMeituanChannel();
            // The game id, the URL from params and the channel string from Game7724Application.app
            // are sent; the URL in the response replaces the one from params in download0.
            RequestHelper.getInstance().getChannelApk(params.getGameId(), apkUrl, channel, new IHttpCallback<RGetChannelApk>() {
                @Override
                public void onCallback(RGetChannelApk obj) {
                    // The dialog is dismissed before either outcome, so it does not stay on screen
                    // after a rejected response.
                    myProgressDialog.dismiss();
                    // A missing data object or an empty URL ends the flow, with the response's
                    // message as the failure text.
                    if (obj.getData() == null || obj.getData().getUrl().isEmpty()) {
                        callback.onCallback(false, obj.getMsg(), -1);
                        return;
                    }
                    download0(activity, params, callback, obj);
                }
            });
        } else {
            download0(activity, params, callback, null);
        }
    }

    private static void download0(final Activity activity, final AppDParams params,
                                  final ICallback callback, RGetChannelApk rGetChannelApk) {
        String apkUrl;
        // A null response means the non-channel branch; otherwise the response URL is used, and it
        // is validated below because download did not check it.
        if (rGetChannelApk == null) {
            apkUrl = params.getApkUrl();
        } else {
            apkUrl = rGetChannelApk.getData().getUrl();
        }
        if (!isRightUrl(apkUrl)) {
            callback.onCallback(false, "游戏包地址不正确 " + apkUrl, -1);
            return;
        }
        LogHelper.e("id", "DownloadReceiver.class.getName= " + DownloadReceiver.class.getName());
        // The receiver class name, icon URL and app name are handed to the manager alongside the
        // request.
        DownloadManager downloadManager = new DownloadManager(activity.getContentResolver(), activity.getPackageName(),
                DownloadReceiver.class.getName(),
                params.getAppIconUrl(), params.getAppName());

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        // The game id is stored as a string in the task's game_id column, which getDownloadId and
        // getGameId query to map between tasks and games.
        request.setGameId("" + params.getGameId());
        request.setTitle(params.getTitle());
        request.setDescription(params.getDesc());
        request.setVersionId(params.getAppVersion());
        String filePath = getFilePath(apkUrl);
        LogHelper.e("", "download filePath " + filePath + " " + (filePath == null));
        // When isDelete is set, any file already at the target path is removed first; getFilePath
        // builds that path from the same getDownloadDir and getFileName as the destination below,
        // so both name one file.
        if (params.isDelete()) {
            if (filePath != null && new File(filePath).exists()) {
                boolean deleteFileOk = new File(filePath).delete();
                LogHelper.e("", "deleteFileOk= " + deleteFileOk);
            }
        }
        request.setDestinationInExternalDir(getDownloadDir(), getFileName(apkUrl));

        // The id from enqueue goes back through the callback with flag true; the task's status is
        // not checked here.
        long downloadId = downloadManager.enqueue(request);
        callback.onCallback(true, "开始下载", downloadId);
    }

    /**
     * 下载盒子更新包
     */
    public static long downloadBox7724Apk(Activity activity, String apkUrl, int versionId) {
        // An invalid URL shows a toast and returns -1 instead of a download id.
        if (!SysDownloadUtil.isRightUrl(apkUrl)) {
            ToastUtils.showToast(activity, "下载地址不正确");
            return -1;
        }
        LogHelper.e("id", "DownloadReceiver.class.getName= " + DownloadReceiver.class.getName());
        DownloadManager downloadManager = new DownloadManager(activity.getContentResolver(), activity.getPackageName(),
                DownloadReceiver.class.getName(),
                "https://www.funbox.example/img/hezi_icon.png", "Funbox游戏盒");

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        // The update task is tagged with game id Integer.MAX_VALUE, stored as "2147483647".
        request.setGameId(Integer.MAX_VALUE + "");
        request.setTitle("Funbox盒子更新");
        request.setDescription("下载更新");
        request.setVersionId(versionId);
        // The fixed file name gives every update the same path, and the old file there is deleted
        // before enqueuing; the directory comes from the activity, not from getDownloadDir.
        new File(activity.getExternalFilesDir("").getAbsolutePath(), "box7724_update.apk").delete();
        request.setDestinationInExternalDir(activity.getExternalFilesDir("").getAbsolutePath(), "box7724_update.apk");
        return downloadManager.enqueue(request);
    }

    /**
     * 安装包路径
     */
    public static String getFilePath(String apkUrl) {
        // A null or blank URL gives an empty string, not null.
        if (apkUrl == null || apkUrl.trim().isEmpty()) {
            return "";
        }
        File downloadDir = new File(getDownloadDir(), getFileName(apkUrl));
        return downloadDir.getAbsolutePath();
    }

    /**
     * 经过处理后的文件名
     */
    private static String getFileName(String apkUrl) {
        // Hashing the full URL gives each distinct URL its own name and the same URL always the
        // same name, so two requests for one link resolve to one file.
        return Md5Util.encrypt(apkUrl) + ".apk";
    }

    private static String getDownloadDir() {
        return getDownloadDir0().getAbsolutePath();
    }

    private static File getDownloadDir0() {
        // mkdirs runs on every call, so the directory exists before any path built from it is
        // handed out.
        File file = Game7724Application.app.getExternalFilesDir("");
        file.mkdirs();
        return file;
    }

    /**
     * 清除当前下载任务
     */
    public static void clearCurrentTask(Context context, long id) {
        LogHelper.e("", "clearCurrentTask downloadId= " + id);
        if (context == null) {
            throw new NullPointerException("activity is null");
        }
        // Ids of zero or below are ignored without touching the manager.
        if (id <= 0) {
            return;
        }
        DownloadManager downloadManager = new DownloadManager(context);
        // An IllegalArgumentException from remove is printed and swallowed, so it never reaches
        // the caller.
        try {
            downloadManager.remove(id);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static boolean isRightUrl(String url) {
        if (url == null) {
            return false;
        } else {
            return url.toLowerCase().trim().startsWith("http://") || url.toLowerCase().trim().startsWith("https://");
        }

    }

    /**
     * 是否手机游戏
     */
    public static boolean isMobileGame(int packageType) {
        // Only packageType values 3, 4 and 5 count as mobile games.
        return packageType == 3 || packageType == 4 || packageType == 5;
    }

    /**
     * 是否已经安装
     */
    public static boolean isInstallApp(Context context, int gameId) {
        // The package name stored for the game is checked first; only if that app is not installed
        // does the method look for a finished download.
        String packageName = OptManager.getInstance().getGamePackageName(gameId + "");
        boolean install = OptManager.getInstance().isInstallApp(packageName);
        if (install) {
            return true;
        }
        long downloadId = getDownloadId(context, gameId);
        // Every negative code from getDownloadId is filtered out here; a null context makes
        // getDownloadId throw when this point is reached.
        if (downloadId > 0) {
            File downloadOkFile = getDownloadOkFile(context, downloadId);
            if (downloadOkFile != null && downloadOkFile.exists()) {
                // The package name read from the finished APK is saved for the game id through
                // saveGamePackageName, and the installed check is repeated with it.
                packageName = OptManager.getInstance().getPackageName(downloadOkFile.getAbsolutePath());
                OptManager.getInstance().saveGamePackageName(gameId + "", packageName);
                install = OptManager.getInstance().isInstallApp(packageName);
            }
        }
        return install;
    }


    /**
     * 是否有写权限
     */
    public static boolean hasPermissionsOfWrite(Context context) {
        // A null context returns false rather than throwing, unlike most methods in this class.
        if (context == null) {
            return false;
        }
        LogHelper.e("getDownloadDir", getDownloadDir());
        // When the download dir is the external files folder ending in com.renledex.browser/files,
        // true is returned without asking for WRITE_EXTERNAL_STORAGE.
        if (getDownloadDir().endsWith("/com.renledex.browser/files")) {
            return true;
        }
        // Outside that directory, the answer comes from PermissionUtil for WRITE_EXTERNAL_STORAGE.
        return com.renledex.providers.downloads.PermissionUtil.hasPermissionOk(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * 获取文件可用大小(字节)
     */
    public static long getAvailableSizeB(File file) {
        if (file == null) {
            return 0;
        }
        // Null and non-directory files both report 0; for a directory the free space is
        // availableBlocks * blockSize, e.g. 1,000 blocks of 4,096 bytes give 4,096,000 bytes.
        if (file.isDirectory()) {
            StatFs stat = new StatFs(file.getAbsolutePath());
            // 块大小
            long blockSize = stat.getBlockSizeLong();
            // 可用块数
            long availableBlocks = stat.getAvailableBlocksLong();

            return availableBlocks * blockSize;
        } else {
            return 0L;
        }
    }

    /**
     * 获取文件可用大小(KB)
     */
    public static long getAvailableSizeKB(File file) {
        long availableSizeB = getAvailableSizeB(file);
        // Integer division truncates: 4,096,000 bytes give 4,000 KB.
        return availableSizeB / 1024;
    }

    /**
     * 获取文件可用大小(MB)
     */
    public static long getAvailableSizeMB(File file) {
        long availableSizeKB = getAvailableSizeKB(file);
        // Truncates again: 4,000 KB give 3 MB, and the remaining 928 KB are dropped.
        return availableSizeKB / 1024;
    }

    /**
     * 获取下载目录的可用大小
     */
    public static long getAvailableSizeMBOfDownloadDir() {
        // Measures the directory returned by getDownloadDir0, which also creates it if it is
        // missing.
        return getAvailableSizeMB(getDownloadDir0());
    }
}
