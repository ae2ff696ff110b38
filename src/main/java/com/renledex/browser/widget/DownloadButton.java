/*
 * Combines a progress bar and a centred label into one clickable view that downloads, pauses,
 * resumes, installs or opens a single app described by an AppDownloadInfo. Clicks go to
 * onFlayoutOnClick, which opens or installs directly, pauses a running download, or shows the
 * network dialog whose OK handler starts or resumes the download through SysDownloadUtil. State
 * changes arrive from a completion receiver, a byte-progress receiver, and a content observer on
 * the downloads provider that calls onResume. onResume reloads the info on a worker thread and
 * posts to a main-thread handler that redraws through updateUi. Hosts call onStart/onStop to
 * register the observer and onDestroy to drop the receivers registered in init.
 */
package com.renledex.browser.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.activity.Permission0Activity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.RequestPermissionListener;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.dialog.AskNetworkDialog;
import com.renledex.browser.entity.AppDParams;
import com.renledex.browser.entity.AppDownloadInfo;
import com.renledex.providers.downloads.Downloads;

import java.io.File;

/**
 * The anonymous Handler subclass created in init would otherwise raise the lint warning this
 * annotation silences.
 */
@SuppressLint("HandlerLeak")
public class DownloadButton extends FrameLayout {
    private HProgressBar progressBar;
    private TextView tviewPlay;
    /**
     * Shared state for the whole view: click handlers, both receivers and updateUi read and change
     * its downloading/pause flags, download id and progress. It is created in init, so it is set
     * for the view's lifetime.
     */
    private AppDownloadInfo appDInfo;
    private DownloadBdReceiver downloadBdReceiver;
    private ProgressReceiver progressReceiver;
    private DownloadStatusObserver mDownloadStatusObserver;
    /**
     * Fallback host used for downloads and clicks when the construction context is not an
     * Activity; setActivity can supply it.
     */
    private Activity activity;
    public static final int REQUEST_PERMISSION_CODE_READ = 10000;
    /**
     * Extra listener run before the built-in click handling, so it sees the state as it was before
     * the click.
     */
    private OnClickListener clickListener1;
    private AskNetworkDialog askNetworkDialog;

    /**
     * Labels for the installed, nothing-downloaded and file-ready states; the setters below change
     * them, but the label only updates on the next updateUi.
     */
    private String msgOpen = "打开";
    private String msgDownload = "下载";
    private String msgInstall = "安装";

    private boolean showFlag0 = false;
    private IDownloadCallback downloadCallback;
    /**
     * Message code the handler checks before calling updateUi.
     */
    private final int WHAT_UPDATE_UI = 100;

    private Handler handler;
    /**
     * Time in ms of the last speed sample, 0 until ProgressReceiver seeds it; speedStr holds the
     * last computed speed label, shown while downloading and reset to the zero label on pause and
     * at completion.
     */
    private long speedTime = 0;
    private String speedStr = "0.0mb/s";

    public DownloadButton(@NonNull Context context) {
        this(context, null);
    }

    public DownloadButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);

    }

    /**
     * Every other constructor funnels here; the four-argument FrameLayout constructor needs API 21
     * or later.
     */
    public DownloadButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        progressBar = new HProgressBar(context);

        // The bar fills the button and the label is centred over it.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);

        if (attrs != null) {
            // Styled attributes are read by index: 0 colours both bg01 and progress, 3 is the
            // background colour, 2 is the starting progress, 1 goes to setRxy.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DownloadButton);
            {
                @ColorInt
                int color1 = ta.getColor(0, context.getResources().getColor(R.color.box7724_HProgressBar_progress_color, context.getTheme()));
                progressBar.setBg01Color(color1);
                progressBar.setDownloadProgressColor(color1);
            }

            {
                @ColorInt
                int color2 = ta.getColor(3, context.getResources().getColor(R.color.box7724_HProgressBar_bg_color, context.getTheme()));
                progressBar.setDownloadBgColor(color2);
            }
            // Progress is a 0..1 fraction, so out-of-range values are clamped; for example 1.5
            // becomes 1 and -0.2 becomes 0.
            float p = ta.getFloat(2, 0);
            if (p < 0) p = 0;
            if (p > 1) p = 1;
            progressBar.setProgress(p);
            int rxy = ta.getInt(1, 0);
            progressBar.setRxy(rxy);
            // The TypedArray must be recycled after the last read.
            ta.recycle();
        }

        tviewPlay = new TextView(context);
        // The label is only as wide as its text but spans the full height, so setGravity(CENTER)
        // centres the text vertically over the bar.
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        tviewPlay.setLayoutParams(layoutParams2);
        tviewPlay.setGravity(Gravity.CENTER);
        tviewPlay.setText(msgDownload);
        tviewPlay.setPadding(3, 2, 3, 2);
        tviewPlay.setTextColor(Color.WHITE);
        tviewPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tviewPlay.setLines(1);
        addView(tviewPlay);
        // Both receivers are registered on the construction context at build time; onDestroy
        // unregisters them through getContext(), which is that same context.
        downloadBdReceiver = new DownloadBdReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.renledex.browser.DOWNLOAD_COMPLETED");
        registerAppReceiver(context, downloadBdReceiver, intentFilter);

        progressReceiver = new ProgressReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        // The action is built from the package name so it matches the check inside
        // ProgressReceiver.
        intentFilter1.addAction(getContext().getPackageName() + "_download_write");
        registerAppReceiver(context, progressReceiver, intentFilter1);

        appDInfo = new AppDownloadInfo();
        mDownloadStatusObserver = new DownloadStatusObserver();
        // Bound to the main looper so the redraw requested from onResume's worker thread runs on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHAT_UPDATE_UI) {
                    updateUi();
                }
            }
        };
        askNetworkDialog = new AskNetworkDialog(context);
        // The OK handler picks one of three actions: pause a running download, resume a paused one
        // after a space check, or clear any old task and start a fresh download.
        askNetworkDialog.setOkClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The parameters are built up front but only the fresh-download branch uses them.
                AppDParams appDParams = new AppDParams();
                appDParams.setApkUrl(appDInfo.getApkUrl()).setAppName(appDInfo.getGameName()).setAppIconUrl(appDInfo.getGameLogo())
                        .setAppVersion(1).setTitle(appDInfo.getGameName()).setDesc(appDInfo.getGameName())
                        .setGameId(appDInfo.getGameId())
                        .setWy_dj_flag(appDInfo.getWydjflag())
                        .setBReceiverClassName("");
                if (appDInfo.isDownloading() || appDInfo.isPause()) {
                    progressBar.setVisibility(VISIBLE);
                    LogHelper.e("", "askNetworkDialog getProgress= " + appDInfo.toString());
                    progressBar.setProgress(appDInfo.getProgress() / 100f);
                    if (appDInfo.isDownloading()) {
                        tviewPlay.setText("继续(" + appDInfo.getProgress() + "%)");
                        SysDownloadUtil.pauseDownload(getContext(), appDInfo.getDownloadId());
                        appDInfo.setPause(true).setDownloading(false);
                        speedStr = "0.0mb/s";
                    } else if (appDInfo.isPause()) {
                        long availableSizeMB = SysDownloadUtil.getAvailableSizeMBOfDownloadDir();
                        LogHelper.e("", "gameSize " + appDInfo.getSize());
                        LogHelper.e("", "getAvailableSizeMBOfDownloadDir " + availableSizeMB);
                        // Size is compared directly against the free megabytes and an equal value
                        // also fails; for example size 500 with 500 free shows the storage toast
                        // and leaves the download paused.
                        if (appDInfo.getSize() >= availableSizeMB) {
                            ToastUtils.showToast(context, "手机内存不足,下载失败");
                        } else {
                            tviewPlay.setText(speedStr);
                            SysDownloadUtil.resumeDownload(getContext(), appDInfo.getDownloadId());
                            appDInfo.setPause(false).setDownloading(true);
                            // A resume reports count type 1; a fresh download reports both 1 and
                            // 2.
                            RequestHelper.getInstance().countDownloadGame(appDInfo.getGameId(), appDInfo.getWydjflag(), 1);
                        }
                    }
                } else {
                    long availableSizeMB = SysDownloadUtil.getAvailableSizeMBOfDownloadDir();
                    LogHelper.e("", "gameSize " + appDInfo.getSize());
                    LogHelper.e("", "getAvailableSizeMBOfDownloadDir " + availableSizeMB);
                    if (appDInfo.getSize() >= availableSizeMB) {
                        ToastUtils.showToast(context, "手机内存不足,下载失败");
                    } else {
                        progressBar.setProgress(0);
                        // Drops any task still recorded under the old id, so a stale entry cannot
                        // linger beside the new download.
                        SysDownloadUtil.clearCurrentTask(getContext(), appDInfo.getDownloadId());
                        // The host is the context when it is an Activity, otherwise the stored
                        // activity field.
                        SysDownloadUtil.download(context instanceof Activity ? (Activity) context : activity, appDParams, new SysDownloadUtil.ICallback() {
                            @Override
                            public void onCallback(boolean success, String errStr, long downloadId) {
                                // A negative id means the enqueue failed and errStr is shown;
                                // otherwise the new id is stored so the receivers can match later
                                // broadcasts to this button.
                                if (downloadId < 0) {
                                    ToastUtils.showToast(context, errStr);
                                } else {
                                    appDInfo.setDownloadId(downloadId);
                                    tviewPlay.setText("下载中...");
                                    appDInfo.setPause(false).setDownloading(true);
                                    RequestHelper.getInstance().countDownloadGame(appDInfo.getGameId(), appDInfo.getWydjflag(), 1);
                                    RequestHelper.getInstance().countDownloadGame(appDInfo.getGameId(), appDInfo.getWydjflag(), 2);
                                }
                            }
                        });
                    }
                }
            }
        });

        setClickable(true);

        // Runs the external listener first, then the built-in handling with the best available
        // Activity.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener1 != null) {
                    clickListener1.onClick(v);
                }

                if (getContext() instanceof Activity) {
                    onFlayoutOnClick((Activity) getContext());
                } else {
                    onFlayoutOnClick(activity);
                }
            }
        });
    }

    /**
     * From API 33 a runtime receiver must state its export mode; both actions here are
     * app-internal, so they are registered as not exported.
     */
    private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * updateUi does nothing while the view is hidden, so becoming visible triggers a reload to
     * catch up on missed changes.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            onResume();
        }
    }

    public void setClickListener1(OnClickListener clickListener1) {
        this.clickListener1 = clickListener1;
    }

    /**
     * A null argument is ignored and the previous activity is kept.
     */
    public DownloadButton setActivity(Activity activity) {
        if (activity == null) return this;
        this.activity = activity;
        return this;
    }

    /**
     * The int goes to TextView.setTextSize(float), which treats the value as sp.
     */
    public void setTextSize(int sp) {
        tviewPlay.setTextSize(sp);
    }

    /**
     * Fills the info, calls updatePartData and redraws, all on the calling thread, unlike
     * onResume, which reloads on a worker thread.
     */
    public DownloadButton setDownloadInfo(Context context, int gameId, String gameName, String logoUrl, String apkUrl, String packageName, float size, int wydjflag) {
        appDInfo.setGameId(gameId).setGameName(gameName).setLogoUrl(logoUrl).setApkUrl(apkUrl).setPackageName(packageName)
                .setSize(size).setWy_dj_flag(wydjflag);
        appDInfo.updatePartData(context);
        updateUi();
        return this;
    }

    public DownloadButton setMsgOpen(String msgOpen) {
        this.msgOpen = msgOpen;
        return this;
    }

    public DownloadButton setMsgDownload(String msgDownload) {
        this.msgDownload = msgDownload;
        return this;
    }

    public DownloadButton setMsgInstall(String msgInstall) {
        this.msgInstall = msgInstall;
        return this;
    }

    /**
     * Observes every row under the downloads URI, descendants included; each change reloads this
     * button. Must be paired with onStop.
     */
    public void onStart() {
        getContext().getContentResolver().registerContentObserver(Downloads.ALL_DOWNLOADS_CONTENT_URI, true, mDownloadStatusObserver);
    }

    /**
     * The finally block posts the redraw even when updatePartData throws, so the label still
     * reflects whatever state the info holds.
     */
    public void onResume() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (appDInfo != null) {
                    try {
                        appDInfo.updatePartData(getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        handler.sendEmptyMessage(WHAT_UPDATE_UI);
                    }
                }
            }
        }).start();
    }

    public void onStop() {
        getContext().getContentResolver().unregisterContentObserver(mDownloadStatusObserver);
    }

    /**
     * Call at most once: unregistering a receiver that is no longer registered throws
     * IllegalArgumentException, and the fields stay set after this call.
     */
    public void onDestroy() {
        if (downloadBdReceiver != null) {
            getContext().unregisterReceiver(downloadBdReceiver);
        }
        if (progressReceiver != null) {
            getContext().unregisterReceiver(progressReceiver);
        }
    }

    public void setDownloadBgColor(@ColorInt int downloadBgColor) {
        if (progressBar != null) {
            progressBar.setDownloadBgColor(downloadBgColor);
        }
    }

    public void setDownloadProgressColor(@ColorInt int downloadProgressColor) {
        if (progressBar != null) {
            progressBar.setDownloadProgressColor(downloadProgressColor);
        }
    }

    public void setBg01Color(@ColorInt int bg01Color) {
        if (progressBar != null) {
            progressBar.setBg01Color(bg01Color);
        }
    }

    public void setRxy(int rxy) {
        if (progressBar != null) {
            progressBar.setRxy(rxy);
        }
    }

    public boolean isInstall() {
        return appDInfo.isInstall();
    }

    /**
     * True only when the info returns a file and that file exists on disk.
     */
    public boolean isExistApkFile() {
        File file = appDInfo.getApkFile();
        if (file != null && file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isDownloading() {
        return appDInfo.isDownloading();
    }

    public boolean isPause() {
        return appDInfo.isPause();
    }

    /**
     * Same text updateUi shows for a paused download.
     */
    public String getProgressStr() {
        return "继续(" + appDInfo.getProgress() + "%)";
    }

    public void setDownloadCallback(IDownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Called only by DownloadBdReceiver, when the finished file exists and just before the install
     * is started.
     */
    public interface IDownloadCallback {
        void onDownloadComplete();
    }

    /**
     * The main-looper handler delivers onChange on the UI thread; each change starts a new reload
     * thread through onResume.
     */
    private class DownloadStatusObserver extends ContentObserver {

        public DownloadStatusObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            onResume();
        }
    }

    /**
     * Checks in order: no game id or hidden means no change; installed shows the open label; a bad
     * URL leaves the label as is; no download id shows download; an existing file shows install;
     * downloading shows speed; paused shows the percentage. For example, id 42 paused at 37 gives
     * a bar of 0.37 and a 37% label.
     */
    private void updateUi() {
        if (appDInfo.getGameId() < 1) return;
        if (getVisibility() != VISIBLE) return;
        if (appDInfo.isInstall()) {
            progressBar.setProgress(1);
            tviewPlay.setText(msgOpen);
        } else {
            if (!SysDownloadUtil.isRightUrl(appDInfo.getApkUrl())) return;
            if (appDInfo.getDownloadId() <= 0) {
                progressBar.setProgress(1);
                tviewPlay.setText(msgDownload);
            } else {
                File file = appDInfo.getApkFile();
                if (file != null && file.exists()) {
                    progressBar.setProgress(1);
                    tviewPlay.setText(msgInstall);
                } else if (appDInfo.isDownloading() || appDInfo.isPause()) {
                    progressBar.setProgress(appDInfo.getProgress() / 100f);
                    if (appDInfo.isDownloading()) {
                        tviewPlay.setText(speedStr);
                    } else if (appDInfo.isPause()) {
                        tviewPlay.setText("继续(" + appDInfo.getProgress() + "%)");
                    }
                } else {
                    progressBar.setProgress(1);
                    tviewPlay.setText(msgDownload);
                }
            }
        }
    }

    /**
     * Mirrors updateUi's decision order, but acts on the state instead of only drawing it.
     */
    private void onFlayoutOnClick(Activity activity) {
        if (activity == null) {
            ToastUtils.showToast(getContext(), "activity is null");
            return;
        }
        // The flag is saved before the game-id check, so it is stored even for an id below 1.
        OptManager.getInstance().saveGameWydjflag(appDInfo.getGameId(), appDInfo.getWydjflag());
        if (appDInfo.getGameId() < 1) {
            return;
        }
        if (appDInfo.isInstall()) {
            OptManager.getInstance().openApp(appDInfo.getPackageName());
        } else {
            if (!SysDownloadUtil.isRightUrl(appDInfo.getApkUrl())) {
                ToastUtils.showToast(getContext(), "非法下载地址 " + appDInfo.getApkUrl());
                LogHelper.e("", "非法下载地址 " + appDInfo.getApkUrl());
                return;
            }
            // Without write permission the click only requests it and returns; after a grant the
            // callback just redraws, so the user has to tap again to download.
            if (!SysDownloadUtil.hasPermissionsOfWrite(getContext())) {
                this.toRequestPermisson(new RequestPermissionListener() {
                    @Override
                    public void onRequestPermissionsCallback(int requestCode) {
                        if (SysDownloadUtil.hasPermissionsOfWrite(getContext())) {
                            updateUi();
                        } else {
                            ToastUtils.showToast(getContext(), "获取权限失败");
                        }
                    }

                    @Override
                    public void onCancel(int requestCode) {
                        ToastUtils.showToast(getContext(), "取消授权");
                    }
                });
                return;
            }

            LogHelper.e("", appDInfo.getApkUrl());
            final File file = appDInfo.getApkFile();
            if (file != null && file.exists()) {
                progressBar.setProgress(1);
                tviewPlay.setText(msgInstall);
                OptManager.getInstance().installApk(file);
            } else {
                // A running download is paused here without the dialog; every other state goes
                // through the dialog, whose OK handler resumes or starts.
                if (appDInfo.isDownloading()) {
                    tviewPlay.setText("继续(" + appDInfo.getProgress() + "%)");
                    progressBar.setProgress(appDInfo.getProgress() / 100f);
                    SysDownloadUtil.pauseDownload(getContext(), appDInfo.getDownloadId());
                    appDInfo.setPause(true).setDownloading(false);
                } else {
                    askNetworkDialog.show();
                }
            }
        }
    }

    /**
     * Registers the listener with the application under fixed code 564, then launches
     * Permission0Activity with that code and the storage permission to ask for. A non-Activity
     * context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    protected void toRequestPermisson(RequestPermissionListener requestPermissionListener) {
        int requestCode = 564;
        Game7724Application.app.addRequestPermissionListener(requestCode, requestPermissionListener);
        Intent intent = new Intent(getContext(), Permission0Activity.class);
        intent.putExtra("KEY_REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("KEY_REQUEST_PERMISSIONS", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        intent.putExtra("KEY_REQUEST_DESC", "");
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    /**
     * Acts only when the broadcast id is positive and equal to this button's id, so buttons for
     * other games ignore it; the bar is filled whether the file turns out present or not.
     */
    private class DownloadBdReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.renledex.browser.DOWNLOAD_COMPLETED".equals(intent.getAction())) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId > 0 && downloadId == appDInfo.getDownloadId()) {
                    appDInfo.updatePartData(context);
                    File file = appDInfo.getApkFile();
                    progressBar.setProgress(1);
                    if (file != null && file.exists()) {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadComplete();
                        }

                        tviewPlay.setText(msgInstall);
                        OptManager.getInstance().installApk(file);
                    } else {
                        ToastUtils.showToast(context, "下载失败");
                        tviewPlay.setText(msgDownload);
                    }
                }
            }
        }

    }

    /**
     * lastSize belongs to this receiver instance and holds the byte count at the last speed
     * sample; the first matching broadcast only seeds it and speedTime.
     */
    private class ProgressReceiver extends BroadcastReceiver {
        private long lastSize;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ((context.getPackageName() + "_download_write").equals(intent.getAction())) {
                long downloadId = intent.getLongExtra("extra_download_id", -1);
                if (downloadId > 0 && downloadId == appDInfo.getDownloadId()) {
                    long total = intent.getLongExtra("mTotalBytes", 0);
                    // Bytes so far arrive as an int extra and the total as a long.
                    int mCurrentBytes = intent.getIntExtra("mBytesSoFar", 0);
                    appDInfo.setCurrentSizeAndTotalSize(mCurrentBytes, total);
                    progressBar.setProgress(appDInfo.getProgress() / 100f);
                    if (lastSize == 0) {
                        lastSize = mCurrentBytes;
                        speedTime = System.currentTimeMillis();
                    } else {
                        // Once current bytes reach the total, the speed resets and the UI is
                        // redrawn without moving the baseline.
                        if (mCurrentBytes >= total) {
                            speedStr = "0.0mb/s";
                            updateUi();
                            return;
                        }

                        long nowTime = System.currentTimeMillis();

                        // refresh the speed at most every 200 ms
                        long elapsed = nowTime - speedTime;
                        // Broadcasts inside 200 ms of the last sample still update the bar but
                        // keep the old baseline, so the next delta covers the whole interval.
                        if (elapsed < 200) return;
                        int cha = (int) (mCurrentBytes - lastSize);
                        if (speedTime > 0) {
                            long previousSpeedTime = speedTime;
                            speedTime = System.currentTimeMillis();
                            // Elapsed seconds since the last sample; for example 3,145,728 bytes
                            // over 1.5 s gives 3145728 / 1.5 / 1048576 = 2.0, shown as 2.0mb/s.
                            float yu = (speedTime - previousSpeedTime) / 1000f;
                            if (yu > 0) {
                                speedStr = String.format("%.1f", 1f * cha / yu / (1024f * 1024f)) + "mb/s";
                                tviewPlay.setText(speedStr);
                            }
                        }

                        // The baseline moves forward only after a sample is taken, which keeps
                        // each speed measured against the previous sample.
                        lastSize = mCurrentBytes;
                        speedTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }
}
