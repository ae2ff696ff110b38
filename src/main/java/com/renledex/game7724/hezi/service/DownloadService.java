/*
 * Background service that runs downloads on request broadcasts and reports their progress.
 * onCreate builds the download manager, registers a receiver for the download actions and starts a
 * HandlerThread that polls the database every 300 ms, sending a progress callback for each URL the
 * manager is actively downloading. The receiver passes start and pause to the manager and
 * broadcasts a feedback action with the URL when there is no manager or it refuses the request.
 * onDestroy tears these pieces down and nulls the manager, which the poller and the receiver both
 * check before use.
 */
package com.renledex.game7724.hezi.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.widget.Toast;

import com.renledex.browser.Manifest;
import com.renledex.game7724.hezi.Constant;
import com.renledex.game7724.hezi.SdkHelper;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.thread.DownloadThreadManager;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.util.List;

public class DownloadService extends Service {

    private SdkHelper mSdkHelper;
    private final String TAG = DownloadService.class.getSimpleName();
    private DBApi mDBApi;
    /**
     * Set in onCreate, replaced on a release broadcast and nulled in onDestroy; the poller reads
     * it from another thread, so every reader checks for null.
     */
    private DownloadThreadManager downloadManager = null;
    private Handler scanDownloadCallbackHandler = new Handler();
    /**
     * Set only in onCreate; a release broadcast builds a new manager only while this is true.
     */
    private boolean isCreate = false;
    /**
     * 下载进度回调线程
     */
    private HandlerThread updateDownloadProgressThread;
    /**
     * Bound to the progress thread's looper, so each poll runs off the main thread.
     */
    private Handler updateDownloadProgressHandler;
    /**
     * Replaced on every poll with the current downloading records; written only on the progress
     * thread.
     */
    private List<DownloadFile> downloadFiles;

    @Override
    public void onCreate() {
        super.onCreate();
        isCreate = true;
        printInfo("onCreate");
        mSdkHelper = new SdkHelper(this);
        downloadManager = new DownloadThreadManager(this);
        mDBApi = DBApi.getInstance(this);
        mbReceiver = new MessageBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.ACTION_DOWNLOAD_SERVICE_START);
        filter.addAction(Constant.ACTION_DOWNLOAD_SERVICE_PAUSE);
        filter.addAction(Constant.ACTION_DOWNLOAD_SERVICE_CANCEL);
        filter.addAction(Constant.ACTION_DOWNLOAD_SERVICE_RELEASE);
        filter.addAction(Constant.ACTION_DOWNLOAD_SERVICE_SUBMIT);
        // Only DownloadSdk, in this app, sends these actions: from Android 13 NOT_EXPORTED keeps
        // other apps' broadcasts out; before that the app's own signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mbReceiver, filter, Manifest.permission.ACCESS_DOWNLOAD_MANAGER_Y, null);
        }
        // Called once per service creation, before the first progress poll reads the downloading
        // records.
        mDBApi.updateStatusForing();
        updateDownloadProgressThread = new HandlerThread("updateDownloadProgressThread");
        updateDownloadProgressThread.start();
        updateDownloadProgressHandler = new Handler(updateDownloadProgressThread.getLooper());
        // A single post starts the loop; the runnable reposts itself, so it keeps running until
        // its callbacks are removed or the thread quits.
        updateDownloadProgressHandler.post(updateDownloadProgressRunnable);
    }




    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        printInfo("onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Work arrives through broadcasts, not the start intent, which is only logged here.
        printInfo("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    private Runnable updateDownloadProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // The field is read once into a local, so onDestroy nulling it mid-poll cannot leave
            // this loop calling a null manager.
            DownloadThreadManager manager = downloadManager;
            if(manager!=null) {
                // Only URLs the manager is currently downloading get a callback; a row marked
                // downloading in the database but not running in the manager is skipped.
                downloadFiles = mDBApi.getDownloadFilesOfDownloading();
                for(DownloadFile file:downloadFiles){
                    if(manager.isDownloading(file.getDownloadUrl())){
                        // Sends bytes downloaded and total size, e.g. 5242880 of 10485760 for a
                        // half-finished 10 MiB file.
                        mSdkHelper.progressCallback(file.getDownloadUrl(), file.getDownLoadSize(), file.getSize());
                    }
                }
            }
            // Reposting after the pass spaces polls 300 ms after each pass ends, not at a fixed
            // rate.
            updateDownloadProgressHandler.postDelayed(this, 300);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        printInfo("onDestroy");
        if(mbReceiver!=null) {
            unregisterReceiver(mbReceiver);
        }
        // Quitting the looper stops further runs; removing the callback also clears a repost that
        // is still pending.
        updateDownloadProgressThread.quit();
        updateDownloadProgressHandler.removeCallbacks(updateDownloadProgressRunnable);
        downloadManager.release();
        downloadManager = null;
    }

    private void printInfo(String value) {
        printInfo("", value);
    }

    /**
     * Everything is logged at error level; a non-blank tag is appended to the class name to form
     * the log tag, e.g. "DownloadService" + "Net".
     */
    private void printInfo(String tag, String value) {
        if (tag == null || tag.trim().isEmpty()) {
            LogHelper.e(TAG, value);
        } else {
            LogHelper.e(TAG + tag, value);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service cannot be bound and works only as a started service.
        return null;
    }

    private MessageBroadcastReceiver mbReceiver;

    private class MessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Start and pause share one flow: read downloadUrl from the extras, drop the request
            // when the extras are missing or the URL fails validation, otherwise act on the
            // manager.
            if (Constant.ACTION_DOWNLOAD_SERVICE_START.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) return;
                String downloadUrl = bundle.getString("downloadUrl");
                if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
                    LogHelper.e("onReceive ", "下载地址非法 " + downloadUrl);
                    return;
                }
                // With no manager the sender gets the same feedback broadcast it would get when
                // startDownload returns false.
                if (downloadManager == null) {
                    Toast.makeText(context, "服务未启动,请稍候再试", Toast.LENGTH_SHORT)
                            .show();
                    Intent sendIntent = new Intent(Constant.ACTION_BUTTON_FEEDBACK_START);
                    sendIntent.putExtra("downloadUrl", downloadUrl);
                    context.sendBroadcast(sendIntent);
                    return;
                }
                // A false return means the manager did not start this URL; the feedback carries
                // the URL so the receiver can tell which download it concerns.
                if (!downloadManager.startDownload(downloadUrl)) {
                    Intent sendIntent = new Intent(Constant.ACTION_BUTTON_FEEDBACK_START);
                    sendIntent.putExtra("downloadUrl", downloadUrl);
                    context.sendBroadcast(sendIntent);
                }
            } else if (Constant.ACTION_DOWNLOAD_SERVICE_PAUSE.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) return;
                String downloadUrl = bundle.getString("downloadUrl");
                if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
                    LogHelper.e("onReceive ", "下载地址非法 " + downloadUrl);
                    return;
                }
                if (downloadManager == null) {
                    Toast.makeText(context, "服务未启动,请稍候再试", Toast.LENGTH_SHORT)
                            .show();
                    Intent sendIntent = new Intent(Constant.ACTION_BUTTON_FEEDBACK_PAUSE);
                    sendIntent.putExtra("downloadUrl", downloadUrl);
                    context.sendBroadcast(sendIntent);
                    return;
                }
                // Same feedback rule as start, using the pause feedback action.
                if (!downloadManager.pauseDownload(downloadUrl)) {
                    Intent sendIntent = new Intent(Constant.ACTION_BUTTON_FEEDBACK_PAUSE);
                    sendIntent.putExtra("downloadUrl", downloadUrl);
                    context.sendBroadcast(sendIntent);
                }
            } else if (Constant.ACTION_DOWNLOAD_SERVICE_CANCEL.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) return;
                String downloadUrl = bundle.getString("downloadUrl");
                if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
                    LogHelper.e("onReceive ", "下载地址非法 " + downloadUrl);
                    return;
                }
                // Cancel sends no feedback, neither when the manager is missing nor after
                // cancelling.
                if (downloadManager == null) {
                    Toast.makeText(context, "服务未启动,请稍候再试", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                downloadManager.cancelDownload(downloadUrl);
            } else if (Constant.ACTION_DOWNLOAD_SERVICE_RELEASE.equals(intent.getAction())) {
                // Release acts as a reset: the current manager is released and a fresh one
                // replaces it while the service is alive.
                if (downloadManager != null) {
                    downloadManager.release();
                }
                if (isCreate) {
                    downloadManager = new DownloadThreadManager(DownloadService.this);
                }

            }


        }
    }


}
