/*
 * Shows a dialog that cannot be cancelled, starts an APK update download through SysDownloadUtil
 * as soon as it is created, and follows that download through broadcasts. The receiver is
 * registered while the dialog is attached to its window and unregistered when it is detached. It
 * ignores any broadcast whose download id differs from the id returned when the download started.
 * Progress broadcasts update the bar, the percentage and the size text. The completion broadcast
 * reveals a button labelled either install or download again, and its click handler chooses what
 * to do by comparing that label's text.
 */
package com.renledex.browser.Ipaynow.game7724.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.entity.AppDownloadInfo;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Description 更新下载dialog
 */
public class DownloadDialogNew extends Dialog {
    private static final String TAG = "DownloadDialog";
    private final String action_hz = "_download_write";
    private static final int RETRY_TIMES = 3;
    private static final int KB_UNIT = 1024;
    private static final int MB_UNIT = 1024 * 1024;
    private ProgressBar mProgress;
    private LinearLayout mDownloadInfoLayout;
    private Button mRetryBtn;
    private TextView mDownloadResult;
    private TextView mDowloadHint;
    private Context mContext;
    private String mDownloadURL;

    private int mRetryDownloadTimes = RETRY_TIMES;
    private final NumberFormat mPercentNumberFormat = NumberFormat.getPercentInstance();
    private final DecimalFormat mDecimalFormat = new DecimalFormat("###.##");
    private TextView mProgressNumber;//进度数字
    private TextView mProgressPercent;//进度百分比
    private View viewCancel;//关闭下载框
    private Activity activity;//父窗口
    private long downloadId = -1;//下载内容ID
    private AppDownloadInfo appDInfo;
    private DownloadBReceiver dBReceiver;
    private IntentFilter diFilter;
    private TextView tviewRedownloadOrInstall;
    private int apkVersion;
    private File boxApkFile;

    private Handler handler;

    public DownloadDialogNew(Activity context, String downloadURL, int apkVersion) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        activity = context;
        handler = new Handler(Looper.getMainLooper());
        mDownloadURL = downloadURL;
        this.apkVersion = apkVersion;
        // The update APK has a fixed name in the app's external files directory, so any file left
        // by an earlier run is deleted before a new download begins.
        boxApkFile = new File(activity.getExternalFilesDir(""), "box7724_update.apk");
        if (boxApkFile.exists()) {
            boxApkFile.delete();
        }
        dBReceiver = new DownloadBReceiver();
        diFilter = new IntentFilter();
        // The filter takes two actions: a progress action built from this app's package name and a
        // fixed completion action. DownloadBReceiver.onReceive tells them apart by the same
        // strings.
        diFilter.addAction(activity.getPackageName() + action_hz);
        diFilter.addAction("android.intent.action.renledex.browser.DOWNLOAD_COMPLETED2");
        appDInfo = new AppDownloadInfo();
        appDInfo.setGameId(Integer.MAX_VALUE).setGameName("示例游戏盒").setLogoUrl("https://www.gamebox.example/img/hezi_icon.png").setApkUrl(mDownloadURL).setPackageName(activity.getPackageName()).setSize(0);
        appDInfo.updatePartData(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        handler = new Handler(Looper.getMainLooper());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.download_dialog, null);//设置布局
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The corner radius is 8dp converted to pixels for the current screen density.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dip2px(getContext(), 8));
            }
        });
        // 为父布局设置为圆角布局，超出部分隐藏
        view.setClipToOutline(true);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);//下载进度
        viewCancel = view.findViewById(R.id.box7724_dialog_update_view_close);
        viewCancel.setVisibility(View.GONE);
        mProgressNumber = (TextView) view.findViewById(R.id.mProgressNumber);
        mProgressPercent = (TextView) view.findViewById(R.id.mProgressPercent);
        mDowloadHint = (TextView) view.findViewById(R.id.status);
        tviewRedownloadOrInstall = (TextView) view.findViewById(R.id.box7724_dialog_update_tview_redownload_install);
        tviewRedownloadOrInstall.setVisibility(View.GONE);
        tviewRedownloadOrInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDInfo.updatePartData(activity);
                v.setVisibility(View.VISIBLE);
                // The action is chosen by the visible label, so these strings must match exactly
                // the texts set in onCreate and in the completion branch of the receiver.
                if ("立刻安装".equals(tviewRedownloadOrInstall.getText().toString())) {
                    OptManager.getInstance().installApk(appDInfo.getApkFile());
                } else if ("重新下载".equals(tviewRedownloadOrInstall.getText().toString())) {
                    // The button is hidden again before restarting, so it only reappears when the
                    // next completion broadcast arrives.
                    v.setVisibility(View.GONE);
                    toDownload();
                }
            }
        });
        setContentView(view);
        appDInfo.updatePartData(activity);
        // This sets only the starting label; the button itself stays hidden until a completion
        // broadcast makes it visible.
        if (appDInfo.getApkFile() != null && appDInfo.getApkFile().exists()) {//有文件
            tviewRedownloadOrInstall.setText("立刻安装");
        } else {
            tviewRedownloadOrInstall.setText("重新下载");
        }

        mProgressPercent.setVisibility(View.VISIBLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The receiver reads mContext to build the progress action. It is set here, before show()
        // attaches the window and registers the receiver.
        mContext = getContext();
        toDownload();
    }

    private void toDownload() {
        if (mDownloadURL == null || mDownloadURL.trim().isEmpty() || (!(mDownloadURL.trim().toLowerCase().startsWith("https://")) && !(mDownloadURL.trim().toLowerCase().startsWith("http://")))) {
            ToastUtils.showToast(getContext(), "下载地址错误 " + mDownloadURL);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 2500);
        } else {
            // Until this assignment runs, downloadId stays -1, so the receiver drops every
            // broadcast.
            downloadId = SysDownloadUtil.downloadBox7724Apk(activity, mDownloadURL, apkVersion);
        }
    }

    /* 修改文件的权限
     * @param permission "777"等
     * @param path 如"/data/data/com.demo/files/aa.txt"
     */

    public void chmod(String permission, String path) {
        // This runs the shell chmod command and blocks until it exits. The exit status is not
        // checked, and exceptions are only printed, so the caller cannot tell whether it
        // succeeded.
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec(command);
            proc.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取SD卡剩余磁盘容量
     *
     * @param target: 所需空间
     * @return true:空间足够, false:空间不足
     */
    public boolean isEnoughSpaceInSDcard(long target) {
        boolean isSDcardExist = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
        // If external storage is not mounted, the method reports that there is not enough space.
        if (!isSDcardExist) {
            return false;
        }
        long availableSpaceInMB = 0L;
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            StatFs statFs = new StatFs(sdcard);
            long blocSize = statFs.getBlockSize();
            long availaBlock = statFs.getAvailableBlocks();
            // Block size times available blocks gives free bytes, so target must be given in
            // bytes. For example, 4096 × 1000 = 4,096,000; a target of exactly 4,096,000 returns
            // false, because the comparison is strict.
            availableSpaceInMB = blocSize * availaBlock;
        } catch (RuntimeException e) {
            // A StatFs failure counts as not enough space.
            return false;
        }
        return availableSpaceInMB > target;
    }

    private void printMessage(String msg) {
        LogHelper.e(TAG, msg);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        appDInfo.updatePartData(activity);
        if (dBReceiver != null) {
            // Registration on the activity is paired with unregistration in onDetachedFromWindow;
            // each attach must be matched by a detach.
            activity.registerReceiver(dBReceiver, diFilter);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dBReceiver != null) {
            activity.unregisterReceiver(dBReceiver);
        }
    }

    private class DownloadBReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String cs = mContext.getPackageName() + action_hz;
            long downloadId2 = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // A missing extra defaults to 0, and the initial id is -1, so both are rejected here
            // along with broadcasts for any other download.
            if (downloadId <= 0 || downloadId != downloadId2) {
                return;
            }
            if (cs.equals(intent.getAction())) {
                long mTotalBytes = intent.getLongExtra("mTotalBytes", 0);
                int mBytesSoFar = intent.getIntExtra("mBytesSoFar", 0);
                if (mTotalBytes > 0)//当获取到字节数的时候
                {
                    // For example, 512,000 of 2,048,000 bytes gives 0.25, which is floored to 25%.
                    float percentF = 1F * mBytesSoFar / mTotalBytes;
                    int percent = (int) Math.floor(percentF * 100);
                    mProgress.setProgress(percent);
                    mProgressPercent.setText(percent + "%");
                    StringBuilder progressNum = new StringBuilder();
                    // Sizes under 1024 bytes are shown as plain bytes, sizes under 1 MiB in KB,
                    // and larger sizes in MB, each with two decimals. For example, 512,000 /
                    // 2,048,000 bytes reads "500.00KB/1.95MB".
                    if (mBytesSoFar < KB_UNIT) {
                        progressNum.append(mBytesSoFar + "B/");
                    } else if (mBytesSoFar < MB_UNIT) {
                        progressNum.append(String.format(Locale.CHINA, "%.2f", 1f * mBytesSoFar / KB_UNIT) + "KB/");
                    } else {
                        progressNum.append(String.format(Locale.CHINA, "%.2f", 1f * mBytesSoFar / MB_UNIT) + "MB/");
                    }

                    if (mTotalBytes < KB_UNIT) {
                        progressNum.append(mTotalBytes + "B");
                    } else if (mTotalBytes < MB_UNIT) {
                        progressNum.append(String.format(Locale.CHINA, "%.2f", (1F * mTotalBytes / KB_UNIT) * 1) + "KB");
                    } else {
                        progressNum.append(String.format(Locale.CHINA, "%.2f", (1F * mTotalBytes / MB_UNIT) * 1) + "MB");
                    }
                    mProgressNumber.setText(progressNum.toString());
                }
            } else if ("android.intent.action.renledex.browser.DOWNLOAD_COMPLETED2".equals(intent.getAction())) {
                //下载完成
                appDInfo.updatePartData(activity);
                tviewRedownloadOrInstall.setVisibility(View.VISIBLE);
                // The label depends on whether SysDownloadUtil reports the tracked download as
                // successful, which in turn decides what the click handler does.
                if (SysDownloadUtil.isSuccess(activity, downloadId)) {//下载成功
                    tviewRedownloadOrInstall.setText("立刻安装");
                } else {
                    tviewRedownloadOrInstall.setText("重新下载");
                }
            }
        }
    }

}
