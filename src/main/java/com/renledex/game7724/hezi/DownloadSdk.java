/*
 * Lets apps queue, pause and cancel downloads run by DownloadService, and hear about their
 * progress. A caller gets the singleton and calls init once to open the database and start the
 * service. It then calls startDownloadApk or startDownload, which validate input, record the file
 * in the database and send a broadcast. Progress comes back through the annotated private methods,
 * which post every event to a Handler so each registered DownloadCallback runs on that Handler's
 * thread in registration order. release drops all callbacks and broadcasts a release action.
 */
package com.renledex.game7724.hezi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renledex.game7724.hezi.annotation.AIMethodInject;
import com.renledex.game7724.hezi.common.AIMethod;
import com.renledex.game7724.hezi.common.DownloadCallback;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.entity.Apk;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.service.DownloadService;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载sdk
 */
public final class DownloadSdk {
    /**
     * Null until init runs; startDownloadApk and startDownload dereference it, so calling them
     * first throws NullPointerException.
     */
    private DBApi mDBApi;
    private final String TAG = getClass().getSimpleName();
    /**
     * A plain list: the same callback added twice is notified twice, and remove drops one
     * occurrence.
     */
    private List<DownloadCallback> callbacks = new ArrayList<>();
    private Class backActivityClass;
    /**
     * Bound to the looper of whichever thread first calls getInstance, since fields are set during
     * construction. That thread needs a Looper, commonly the main thread, or creating the Handler
     * throws.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private ImageLruCache imageLruCache = ImageLruCache.getInstance();
    private static DownloadSdk mDownloadSdk;

    private DownloadSdk() {
    }

    /**
     * 初始化数据库，启动service
     *
     * @param activity 使用者的上下文，为空时抛出异常
     */
    public void init(Activity activity) {
        if (null == activity) {
            throw new NullPointerException("activity is " + null);
        } else {
            mDBApi = DBApi.getInstance(activity);
            // Starts DownloadService; later requests reach it only as broadcasts, never as direct
            // calls.
            activity.startService(new Intent(activity, DownloadService.class));
        }
    }

    /**
     * 获取实例
     */
    public static DownloadSdk getInstance() {
        // Double-checked locking: the fast path skips the lock once the instance exists. The
        // second null check inside the lock stops two racing threads from each creating an
        // instance.
        if (null != mDownloadSdk) {
            return mDownloadSdk;
        }
        synchronized (DownloadSdk.class) {
            if (null == mDownloadSdk) {
                mDownloadSdk = new DownloadSdk();
            }
        }
        return mDownloadSdk;
    }

    /**
     * 添加下载回调
     */
    public void addDownloadCallback(DownloadCallback downloadCallback) {
        if (null == downloadCallback) {
            return;
        }
        callbacks.add(downloadCallback);
    }

    /**
     * 移除下载回调
     */
    public void removeDownloadCallback(DownloadCallback downloadCallback) {
        if (null == downloadCallback) {
            return;
        }
        callbacks.remove(downloadCallback);
    }

    public void setBackActivty(Activity activity) {
        if (null == activity) return;
        this.backActivityClass = activity.getClass();
    }

    public Class getBackActivityClass() {
        return backActivityClass;
    }

    /**
     * 使用下载apk
     */
    public boolean startDownloadApk(Context context, ApkInfo apkInfo) {
        if (null == context || null == apkInfo) {
            throw new NullPointerException("context or data is " + null);
        } else {
            // Copies the apk URL into its download record first, so the database rows for the apk
            // and the file share the same key.
            apkInfo.getDownloadFile().setDownloadUrl(apkInfo.getDownloadUrl());
            if (!FileUtil.checkApkUrl(apkInfo.getDownloadUrl())) {
                LogHelper.e(TAG, "startDownloadApk 错误地址" + apkInfo.toString());
                return false;
            } else if (apkInfo.getAppName().trim().isEmpty()) {
                LogHelper.e(TAG, "startDownloadApk 名称为空");
                return false;
            } else if (apkInfo.getVersion().trim().isEmpty()) {
                LogHelper.e(TAG, "startDownloadApk 没有版本");
                return false;
            } else if (FileUtil.checkDownloadUrlValid(apkInfo.getIconUrl()) && FileUtil.isSupportDownloadImageByUrl(apkInfo.getIconUrl())) {
                if (apkInfo.getDownloadFile().getSize() <= 0) {
                    LogHelper.e(TAG, "startDownloadApk 文件大小为零");
                    return false;
                }
                LogHelper.e(TAG, "startDownloadApk " + apkInfo);
                ApkInfo localApkInfo = mDBApi.searchApkInfo(apkInfo.getDownloadUrl());
                // An existing row for the URL is kept, but name and version are rewritten below on
                // every call, so a second request refreshes them.
                if (null == localApkInfo) {
                    mDBApi.saveApkInfo(apkInfo);
                }
                LogHelper.e(TAG, " updateAppName " + mDBApi.updateAppName(apkInfo.getDownloadUrl(), apkInfo.getAppName()) + " ");
                LogHelper.e(TAG, " updateApkVersion " + mDBApi.updateApkVersion(apkInfo.getDownloadUrl(), apkInfo.getVersion()) + " ");
                return startDownload(context, apkInfo.getDownloadFile());
            } else {
                LogHelper.e(TAG, "startDownloadApk 图标地址非法");
                return false;
            }
        }
    }

    /**
     * 开始下载，进度回调
     */
    public boolean startDownload(Context context, DownloadFile downloadFile) {
        if (null == context || null == downloadFile) {
            throw new NullPointerException("context or data is " + null);
        }
        if (!checkDownloadUrl(context, downloadFile)) {
            return false;
        }
        //如果文件存在，并且大小一致的话，不再开启下载
        DownloadFile local = mDBApi.searchDownloadFile(downloadFile.getDownloadUrl());
        // Skips only a finished download whose file is still on disk with the requested length.
        // E.g. a record with size 1000 and downloaded 1000, a 1000-byte file and a request of size
        // 1000 shows "already downloaded" and returns false. A file of 800 bytes falls through and
        // is started again.
        if (null != local && local.getSize() > 0 && local.getDownLoadSize() >= local.getSize()) {
            File file = FileUtil.getDownloadFile(local.getDownloadUrl());
            if (file.exists()) {
                if (downloadFile.getSize() == file.length()) {
                    showMsg(context, "文件已下载");
                    return false;
                }
            }
        }
        // A known URL keeps its stored record; the record is not overwritten with the new object.
        if (null == local) {
            mDBApi.saveDownloadFile(downloadFile);
        }
        Intent intent = new Intent(Constant.ACTION_DOWNLOAD_SERVICE_START);
        intent.putExtra(Constant.DOWNLOAD_URL, downloadFile.getDownloadUrl());
        // true means the start broadcast was sent, not that the download began.
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * 暂停下载
     */
    public boolean pauseDownload(Context context, String downloadUrl) {
        if (null == context) {
            throw new NullPointerException("context is " + context);
        }
        // The URL is wrapped in a throwaway DownloadFile only to reuse the validation.
        if (!checkDownloadUrl(context, new DownloadFile().setDownloadUrl(downloadUrl))) {
            return false;
        }
        Intent intent = new Intent(Constant.ACTION_DOWNLOAD_SERVICE_PAUSE);
        Bundle bundle = new Bundle();
        bundle.putString(Constant.DOWNLOAD_URL, downloadUrl);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * 取消下载
     */
    public void cancelDownload(Context context, String downloadUrl) {
        if (null == context) {
            throw new NullPointerException("context is " + context);
        }
        if (!checkDownloadUrl(context, new DownloadFile().setDownloadUrl(downloadUrl))) {
            return;
        }
        Intent intent = new Intent(Constant.ACTION_DOWNLOAD_SERVICE_CANCEL);
        Bundle bundle = new Bundle();
        bundle.putString(Constant.DOWNLOAD_URL, downloadUrl);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    public void release(Context context) {
        if (null == context) {
            throw new NullPointerException("context is " + context);
        }
        // Callbacks are cleared before the release broadcast. Events already posted but not yet
        // run then find an empty list and reach nobody.
        callbacks.clear();
        context.sendBroadcast(new Intent(Constant.ACTION_DOWNLOAD_SERVICE_RELEASE));
    }

    @AIMethodInject(method = AIMethod.SDK_CALLBACK_DOWNLOAD_START)
    private void startDownloadCallback(final String downloadUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback downloadCallback : callbacks) {
                    downloadCallback.startDownload(downloadUrl);
                }
            }
        });
    }

    @AIMethodInject(method = AIMethod.SDK_CALLBACK_DOWNLOAD_PROGRESS)
    private void progressCallback(final String downloadUrl, final long downLoadSize, final long size) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback downloadCallback : callbacks) {
                    downloadCallback.progress(downloadUrl, downLoadSize, size);
                }
            }
        });
    }

    @AIMethodInject(method = AIMethod.SDK_CALLBACK_DOWNLOAD_END)
    private void endDownloadCallback(final String downloadUrl, final Apk apk) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback downloadCallback : callbacks) {
                    downloadCallback.endDownload(downloadUrl, apk);
                }
            }
        });
    }

    @AIMethodInject(method = AIMethod.SDK_CALLBACK_DOWNLOAD_FAIL)
    private void failDownloadCallback(final String downloadUrl, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback downloadCallback : callbacks) {
                    downloadCallback.failDownload(downloadUrl, msg);
                }
            }
        });
    }

    @AIMethodInject(method = AIMethod.SDK_CALLBACK_DOWNLOAD_STATUS)
    private void statusDownloadCallback(final String downloadUrl, final DownloadStatus status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback downloadCallback : callbacks) {
                    downloadCallback.updateStatus(downloadUrl, status);
                }
            }
        });
    }

    /**
     * Returns false after a message for a null record or an invalid URL; the second branch
     * recomputes the same check, which is false there.
     */
    private boolean checkDownloadUrl(Context context, DownloadFile downloadFile) {
        if (null == downloadFile) {
            showMsg(context, "downloadFile is null");
            return false;
        } else if (!FileUtil.checkDownloadUrlValid(downloadFile.getDownloadUrl())) {
            showMsg(context, "下载地址非法");
            return FileUtil.checkDownloadUrlValid(downloadFile.getDownloadUrl());
        } else {
            return true;
        }
    }

    /**
     * With no context the message is only logged; otherwise it is shown as a short Toast.
     */
    private void showMsg(Context context, String msg) {
        if (null == context) {
            LogHelper.e(getClass().getSimpleName(), msg);
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
