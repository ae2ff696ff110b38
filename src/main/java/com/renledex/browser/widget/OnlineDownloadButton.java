/*
 * Shows a full-width progress bar with a centred label that either offers to start an online game
 * or drives an APK download through SysDownloadUtil. Download state lives in one AppDownloadInfo.
 * A tap runs onFlayoutOnClick, which opens the app, installs the APK, pauses the download or shows
 * AskNetworkDialog, whose OK handler resumes or starts the download. While a download runs, the
 * timeRun poller refreshes state on a worker thread every 500 ms and hands updateUi to the
 * main-thread timeHandler. Attaching, showing or setting info restarts polling, while detaching,
 * hiding or going online stops it.
 */
package com.renledex.browser.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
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

import java.io.File;

public class OnlineDownloadButton extends FrameLayout {

    /**
     * Labels for the installed, not-yet-downloaded and downloaded-but-not-installed states; the
     * chained setMsg methods replace them, and the new text shows from the next updateUi.
     */
    private String msgOpen = "打开";
    private String msgDownload = "下载";
    private String msgInstall = "安装";
    private boolean showFlag0 = false;

    private View.OnClickListener clickListener1;

    /**
     * Message code that timeHandler maps to updateUi; the poller sends it from its worker thread
     * so the refresh runs on the main looper.
     */
    private final int WHAT_UPDATE_UI = 100;
    private TextView tviewPlay;
    private HProgressBar progressBar;
    private Activity activity;
    private AppDownloadInfo appDInfo;
    /**
     * Starts true, so a new button is in online mode: play label, full bar, no polling, and taps
     * ignored until setDownloadInfo passes false.
     */
    private boolean isOnline = true;
    /**
     * When true, the downloading and paused labels leave out the percentage.
     */
    private boolean showShortLabel = true;
    private AskNetworkDialog askNetworkDialog;
    /**
     * When true, the built-in tap handling is skipped; clickListener1 still runs.
     */
    private boolean doClick0 = false;
    private Handler timeHandler;
    /**
     * Poll step: refreshes the download state off the main thread, triggers updateUi, then decides
     * whether to repost itself.
     */
    private Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            // Online buttons never poll, and the removal also cancels a delayed repost queued
            // before the switch to online.
            if (isOnline) {
                timeHandler.removeCallbacks(this);
                return;
            }
            // updatePartData runs on this worker thread, so its results reach views only through
            // timeHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (appDInfo != null) {
                        try {
                            appDInfo.updatePartData(getContext());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            timeHandler.sendEmptyMessage(WHAT_UPDATE_UI);

                            File file = appDInfo.getApkFile();
                            // A finished file or an installed app ends polling with a full bar.
                            // Only an active download reposts after 500 ms. A paused or idle state
                            // stops the chain until a tap, a visibility change or an attach
                            // restarts it.
                            if ((file != null && file.exists()) || appDInfo.isInstall()) {

                                timeHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setProgress(1f);
                                    }
                                });
                                timeHandler.removeCallbacks(timeRun);
                                LogHelper.e("", "OnlineDownloadButton 下载完或者已安装");
                            } else if (appDInfo.isDownloading()) {
                                timeHandler.postDelayed(timeRun, 500);
                            } else {
                                timeHandler.removeCallbacks(timeRun);
                            }
                        }
                    }
                }
            }).start();
        }
    };

    public OnlineDownloadButton(@NonNull Context context) {
        this(context, null);
    }

    public OnlineDownloadButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineDownloadButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public OnlineDownloadButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        progressBar = new HProgressBar(context);
        // The bar fills the whole frame and is added first, so the label added after it draws on
        // top.
        FrameLayout.LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        progressBar.setLayoutParams(layoutParams1);
        this.addView(progressBar);

        // Opaque white is used when no attrs or no text colour attribute is given.
        int textColor = Color.WHITE;
        // Attributes are read by index, so 0 to 4 must match the DownloadButton styleable order as
        // used here: progress colour, corner value, progress, background colour, text colour.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DownloadButton);

            // One colour feeds both the bar's progress colour and its bg01 colour.
            int downloadProgressColor = ta.getColor(0, context.getResources().getColor(R.color.box7724_HProgressBar_progress_color, context.getTheme()));
            progressBar.setBg01Color(downloadProgressColor);
            progressBar.setDownloadProgressColor(downloadProgressColor);

            int downloadBgColor = ta.getColor(3, context.getResources().getColor(R.color.box7724_HProgressBar_bg_color, context.getTheme()));
            progressBar.setDownloadBgColor(downloadBgColor);

            // Clamped to 0..1; for example 1.5 becomes 1 and -0.2 becomes 0.
            float progress = ta.getFloat(2, 0);
            if (progress < 0) {
                progress = 0;
            } else if (progress > 1) {
                progress = 1;
            }
            progressBar.setProgress(progress);


            int rXY = ta.getInt(1, 0);
            progressBar.setRxy(rXY);

            textColor = ta.getColor(4, Color.WHITE);
            ta.recycle();

            // isOnline still holds its initial true here, so this always replaces the attribute
            // progress with a full bar.
            if (isOnline) {
                progressBar.setProgress(1f);
            }
        }

        tviewPlay = new TextView(context);
        FrameLayout.LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        tviewPlay.setLayoutParams(layoutParams2);
        tviewPlay.setGravity(Gravity.CENTER);
        // For the same reason, the first label is always the play text, not msgDownload.
        tviewPlay.setText(isOnline ? "开始玩" : msgDownload);
        tviewPlay.setPadding(3, 2, 3, 2);
        tviewPlay.setTextColor(textColor);
        tviewPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tviewPlay.setLines(1);
        this.addView(tviewPlay);

        appDInfo = new AppDownloadInfo();
        // Bound to the main looper so updateUi, called from handleMessage, touches views on the UI
        // thread even when a worker sends the message.
        timeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHAT_UPDATE_UI) {
                    updateUi();
                }
            }
        };

        askNetworkDialog = new AskNetworkDialog(context);
        // Runs when the network dialog is confirmed. It pauses an active download, resumes a
        // paused one, or starts a new one; the last two first check free space.
        askNetworkDialog.setOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parameters for a new download. They are built on every confirm, though only the
                // fresh-download branch below passes them on.
                AppDParams mAppParams = new AppDParams();
                mAppParams
                        .setApkUrl(appDInfo.getApkUrl())
                        .setAppName(appDInfo.getGameName())
                        .setAppIconUrl(appDInfo.getGameLogo())
                        .setAppVersion(1)
                        .setTitle(appDInfo.getGameName())
                        .setDesc(appDInfo.getGameName())
                        .setGameId(appDInfo.getGameId())
                        .setWy_dj_flag(appDInfo.getWydjflag())
                        .setBReceiverClassName("");


                if (appDInfo.isDownloading() || appDInfo.isPause()) {
                    progressBar.setVisibility(VISIBLE);
                    // Progress is kept as a percentage, so 45 sets the bar to 0.45.
                    progressBar.setProgress(appDInfo.getProgress() / 100f);
                    if (appDInfo.isDownloading()) {
                        tviewPlay.setText(showShortLabel ? "继续" : ("继续(" + appDInfo.getProgress() + "%)"));
                        SysDownloadUtil.pauseDownload(getContext(), appDInfo.getDownloadId());
                        appDInfo.setPause(true).setDownloading(false);
                    } else if (appDInfo.isPause()) {

                        long availableSizeMB = SysDownloadUtil.getAvailableSizeMBOfDownloadDir();
                        LogHelper.e("", "gameSize " + appDInfo.getSize());
                        LogHelper.e("", "getAvailableSizeMBOfDownloadDir " + availableSizeMB);
                        // Size and free megabytes are compared as plain numbers; for example size
                        // 300 with 250 MB free shows the storage toast and leaves the paused state
                        // unchanged.
                        if (appDInfo.getSize() >= availableSizeMB) {
                            ToastUtils.showToast(context, "手机内存不足,下载失败");
                        } else {
                            tviewPlay.setText(showShortLabel ? "下载中" : ("下载中(" + appDInfo.getProgress() + "%)"));
                            SysDownloadUtil.resumeDownload(getContext(), appDInfo.getDownloadId());
                            appDInfo.setPause(false).setDownloading(true);

                            // A resume reports the counter with 1, while a fresh download reports
                            // both 1 and 2.
                            RequestHelper.getInstance().countDownloadGame(appDInfo.getGameId(), appDInfo.getWydjflag(), 1);
                            // Removing before posting keeps a single poll chain, since posting
                            // twice would run two 500 ms loops side by side.
                            timeHandler.removeCallbacks(timeRun);
                            timeHandler.post(timeRun);
                        }
                    }
                } else {

                    long availableSizeMB = SysDownloadUtil.getAvailableSizeMBOfDownloadDir();
                    LogHelper.e("", "gameSize " + appDInfo.getSize());
                    LogHelper.e("", "getAvailableSizeMBOfDownloadDir " + availableSizeMB);
                    if (appDInfo.getSize() >= availableSizeMB) {
                        ToastUtils.showToast(context, "手机内存不足,下载失败");
                    } else {
                        // The bar is reset and any task under the stored id is cleared before a
                        // new download is queued.
                        progressBar.setProgress(0);
                        SysDownloadUtil.clearCurrentTask(getContext(), appDInfo.getDownloadId());
                        // The view's own context is used when it is an Activity; otherwise the
                        // Activity given through setActivity is used.
                        SysDownloadUtil.download(context instanceof Activity ? ((Activity) context) : activity, mAppParams, new SysDownloadUtil.ICallback() {
                            @Override
                            public void onCallback(boolean result, String msg, long downloadId) {
                                // A negative id means nothing was queued, and msg carries the
                                // reason shown to the user.
                                if (downloadId < 0) {
                                    ToastUtils.showToast(context, msg);
                                } else {
                                    // Storing the id is what later lets updateUi get past its
                                    // download-id check and show progress.
                                    appDInfo.setDownloadId(downloadId);
                                    tviewPlay.setText(showShortLabel ? "下载中" : "下载中...");
                                    appDInfo.setPause(false).setDownloading(true);

                                    RequestHelper.getInstance().countDownloadGame(appDInfo.getGameId(), appDInfo.getWydjflag(), 1);
                                    RequestHelper.getInstance().countDownloadGame(appDInfo.getGameId(), appDInfo.getWydjflag(), 2);

                                    timeHandler.removeCallbacks(timeRun);
                                    timeHandler.post(timeRun);
                                }
                            }
                        });
                    }
                }
            }
        });

        this.setClickable(true);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The external listener runs first on every tap, even in online mode or when the
                // built-in handling is then skipped.
                if (clickListener1 != null) {
                    clickListener1.onClick(v);
                }
                // Online mode and the two literal label texts checked here end the tap before any
                // download handling.
                if (isOnline || ("预约".equals(tviewPlay.getText())) || ("已预约".equals(tviewPlay.getText())))
                    return;
                if (!doClick0) {
                    // Same Activity fallback as the download call in the dialog handler.
                    if (getContext() instanceof Activity) {
                        onFlayoutOnClick(((Activity) getContext()));
                    } else {
                        onFlayoutOnClick(activity);
                    }
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        // Visibility drives polling, and updateUi also returns early while the view is not
        // VISIBLE.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            timeHandler.removeCallbacks(timeRun);
            timeHandler.post(timeRun);
        } else {
            timeHandler.removeCallbacks(timeRun);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Polling restarts on attach because detaching cancels the chain.
        timeHandler.removeCallbacks(timeRun);
        timeHandler.post(timeRun);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the main-looper handler from polling for a view that is no longer in a window.
        timeHandler.removeCallbacks(timeRun);
    }

    public void setDoClick0(boolean doClick0) {
        this.doClick0 = doClick0;
    }

    public TextView getTviewPlay() {
        return tviewPlay;
    }

    public void setClickListener1(OnClickListener clickListener) {
        this.clickListener1 = clickListener;
    }

    /**
     * Fallback Activity for taps and downloads when the view's own context is not an Activity.
     */
    public OnlineDownloadButton setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Uses the TextView default unit, sp, replacing the fixed 13 sp set in init.
     */
    public void setTextSize(int sp) {
        tviewPlay.setTextSize(sp);
    }

    public void setText(String text) {
        tviewPlay.setText(text);
    }

    public void setTextColor(int textColor) {
        tviewPlay.setTextColor(textColor);
    }

    /**
     * Main entry for binding a game. isOnline decides between play mode and the download flow, and
     * the other arguments fill appDInfo.
     */
    public OnlineDownloadButton setDownloadInfo(boolean isOnline, Context context, int gameId, String gameName, String gameLogo, String apkUrl, String packageName, float gameSize, int wydjflag) {
        this.isOnline = isOnline;
        LogHelper.e("", "setDownloadInfo " + gameName + " " + isOnline);
        tviewPlay.setText(this.isOnline ? "开始玩" : "下载");
        // Online mode returns before appDInfo is filled, so earlier game data stays in place while
        // polling stops.
        if (this.isOnline) {
            progressBar.setProgress(1f);
            timeHandler.removeCallbacks(timeRun);
            return this;
        }
        appDInfo.setGameId(gameId)
                .setGameName(gameName)
                .setLogoUrl(gameLogo)
                .setApkUrl(apkUrl)
                .setPackageName(packageName)
                .setSize(gameSize)
                .setWy_dj_flag(wydjflag);
        // Runs on the calling thread, unlike the refresh inside the poller.
        appDInfo.updatePartData(context);
        updateUi();

        timeHandler.removeCallbacks(timeRun);
        timeHandler.post(timeRun);

        return this;
    }

    public OnlineDownloadButton setMsgOpen(String msg) {
        msgOpen = msg;
        return this;
    }

    public OnlineDownloadButton setMsgDownload(String msg) {
        msgDownload = msg;
        return this;
    }

    public OnlineDownloadButton setMsgInstall(String msg) {
        msgInstall = msg;
        return this;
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

    public void setBg01Color(@ColorInt int downloadProgressColor) {
        if (progressBar != null) {
            progressBar.setBg01Color(downloadProgressColor);
        }
    }

    public void setRxy(int rXY) {
        if (progressBar != null) {
            progressBar.setRxy(rXY);
        }
    }

    public boolean isInstall() {
        return appDInfo.isInstall();
    }

    /**
     * True only when an APK path is known and that file exists on disk.
     */
    public boolean isExistApkFile() {
        File file = appDInfo.getApkFile();
        return file != null && file.exists();
    }

    public boolean isDownloading() {
        return appDInfo.isDownloading();

    }

    public boolean isPause() {
        return appDInfo.isPause();
    }

    /**
     * Always builds the paused label with a percentage, whatever the state or showShortLabel; for
     * example progress 37 gives the label with 37%.
     */
    public String getProgressStr() {
        return "继续(" + appDInfo.getProgress() + "%)";
    }

    /**
     * 根据下载状态刷新进度条和文字
     */
    private void updateUi() {
        // The checks run in priority order: online, no game or hidden, installed, bad URL, no
        // download id, finished file, downloading or paused, else idle.
        if (isOnline) {
            tviewPlay.setText("开始玩");
            progressBar.setProgress(1f);
            timeHandler.removeCallbacks(timeRun);
            return;
        }
        // A game id below 1 means no game has been supplied through setDownloadInfo.
        if (appDInfo.getGameId() < 1 || this.getVisibility() != VISIBLE) {
            return;
        }

        if (appDInfo.isInstall()) {
            progressBar.setProgress(1f);
            tviewPlay.setText(msgOpen);
            return;
        }

        // An unrecognised URL returns early, leaving the label and bar as they were.
        if (!SysDownloadUtil.isRightUrl(appDInfo.getApkUrl())) {
            return;
        }

        // Without a download id nothing has been queued, so the bar shows full with the download
        // label.
        if (appDInfo.getDownloadId() <= 0) {
            progressBar.setProgress(1f);
            tviewPlay.setText(msgDownload);
            return;
        }

        File file = appDInfo.getApkFile();
        if (file != null && file.exists()) {
            progressBar.setProgress(1f);
            tviewPlay.setText(msgInstall);
        } else if (appDInfo.isDownloading() || appDInfo.isPause()) {
            // For example, 62 percent sets the bar to 0.62.
            progressBar.setProgress(appDInfo.getProgress() / 100f);
            if (appDInfo.isDownloading()) {
                tviewPlay.setText(showShortLabel ? "下载中" : ("下载中(" + appDInfo.getProgress() + "%)"));
            } else if (appDInfo.isPause()) {
                tviewPlay.setText(showShortLabel ? "继续" : ("继续(" + appDInfo.getProgress() + "%)"));
            }

        } else {
            progressBar.setProgress(1f);
            tviewPlay.setText(msgDownload);
        }
    }


    /**
     * Handles a tap in the download flow. In order, it opens an installed app, checks the URL,
     * obtains write permission, installs a finished APK, pauses an active download, or else shows
     * the dialog.
     */
    private void onFlayoutOnClick(Activity activit) {
        if (activit == null) {
            ToastUtils.showToast(getContext(), "activity is null");
            return;
        }
        // The flag is saved before the game-id check, so it is stored even when the id is below 1.
        OptManager.getInstance().saveGameWydjflag(appDInfo.getGameId(), appDInfo.getWydjflag());
        if (appDInfo.getGameId() < 1) {
            return;
        }
        if (appDInfo.isInstall()) {
            OptManager.getInstance().openApp(appDInfo.getPackageName());
        } else {
            // isEmpty is called directly, so this step needs the URL to be non-null.
            if (appDInfo.getApkUrl().isEmpty()) {
                ToastUtils.showToast(getContext(), "下载地址为空");
                return;
            }
            if (!SysDownloadUtil.isRightUrl(appDInfo.getApkUrl())) {
                ToastUtils.showToast(getContext(), "非法下载地址 " + appDInfo.getApkUrl());
                LogHelper.e("", appDInfo.getGameName() + " 非法下载地址 " + appDInfo.getApkUrl());
                return;
            }

            // Without write permission the tap only asks for it. A grant refreshes the label but
            // starts no download, so another tap is needed.
            if (!SysDownloadUtil.hasPermissionsOfWrite(getContext())) {
                toRequestPermisson(new RequestPermissionListener() {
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
            File file = appDInfo.getApkFile();
            if (file != null && file.exists()) {
                progressBar.setProgress(1f);
                tviewPlay.setText(msgInstall);
                OptManager.getInstance().installApk(file);
            } else {

                // An active download is paused right here; a paused or idle one goes through the
                // dialog, whose handler resumes or starts it.
                if (appDInfo.isDownloading()) {
                    tviewPlay.setText(showShortLabel ? "继续" : ("继续(" + appDInfo.getProgress() + "%)"));
                    SysDownloadUtil.pauseDownload(getContext(), appDInfo.getDownloadId());
                    appDInfo.setPause(true).setDownloading(false);
                } else {
                    askNetworkDialog.show();
                }
            }
        }
    }

    public static final int REQUEST_PERMISSION_CODE_READ = 10000;

    /**
     * Registers the listener with the application under 564 and launches Permission0Activity with
     * that same code in its extras, so the result is matched by that number. The extras also carry
     * the write permission and an empty description.
     */
    protected void toRequestPermisson(RequestPermissionListener listener) {
        Game7724Application.app.addRequestPermissionListener(564, listener);
        Intent intent = new Intent(getContext(), Permission0Activity.class);
        intent.putExtra("KEY_REQUEST_PERMISSION_CODE", 564);
        intent.putExtra("KEY_REQUEST_PERMISSIONS", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        intent.putExtra("KEY_REQUEST_DESC", "");
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }


}
