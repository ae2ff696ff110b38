/*
 * Drives a game's download button (progress bar, status label and clickable frame from
 * my_download_view) from plain string fields for URL, size, logo, id, name and bundle id, with the
 * child views resolved in every constructor. init needs both the DownloadManagerHelper and the
 * DBManager, otherwise it returns without registering anything. When both are set it stores the
 * name-to-bundle-id pair, starts monitoring by game id and installs a listener. Its callbacks
 * rewrite the bar, the label and the frame's click action for download progress, the no-download
 * case and install state, and read the string fields each time they run.
 */
package com.renledex.browser.newfram.module.download.newgame.myview;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.download.ApkDownUtils;
import com.renledex.browser.newfram.helper.DownloadManagerHelper;
import com.renledex.browser.newfram.utils.IntentUtils;

import java.io.File;

//下载的View
public class DownloadViewNew extends LinearLayout {
    Context context;
    public DownloadViewNew(Context context) {
        super(context);
        this.context=context;
        View view=LayoutInflater.from(context).inflate(R.layout.my_download_view, this);
        // The three children are resolved immediately, so they are non-null before any callback
        // can arrive.
        downloadProgressBar= (ProgressBar) view.findViewById(R.id.download_progressBar);
        downloadStatusText= (TextView) view.findViewById(R.id.download_status_text);
        downloadView= (FrameLayout) view.findViewById(R.id.download_view);
    }

    public DownloadViewNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        View view=LayoutInflater.from(context).inflate(R.layout.my_download_view, this);
        downloadProgressBar= (ProgressBar) view.findViewById(R.id.download_progressBar);
        downloadStatusText= (TextView) view.findViewById(R.id.download_status_text);
        downloadView= (FrameLayout) view.findViewById(R.id.download_view);
    }

    public DownloadViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        View view=LayoutInflater.from(context).inflate(R.layout.my_download_view, this);
        downloadProgressBar= (ProgressBar) view.findViewById(R.id.download_progressBar);
        downloadStatusText= (TextView) view.findViewById(R.id.download_status_text);
        downloadView= (FrameLayout) view.findViewById(R.id.download_view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DownloadViewNew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
        View view=LayoutInflater.from(context).inflate(R.layout.my_download_view, this);
        downloadProgressBar= (ProgressBar) view.findViewById(R.id.download_progressBar);
        downloadStatusText= (TextView) view.findViewById(R.id.download_status_text);
        downloadView= (FrameLayout) view.findViewById(R.id.download_view);
    }

    ProgressBar downloadProgressBar;
    TextView downloadStatusText;
    FrameLayout downloadView;
    /**
     * An empty value makes a failed download show the not-online label instead of the download
     * label.
     */
    private  String download_url;

    /**
     * Passed as the first argument to setDownLoadInfo.
     */
    private  String game_size;

    private String gamelogo;

    /**
     * Concatenated with "" before setDownLoadInfo, so a null id would be sent as the text "null".
     */
    private String game_id;
    private String gamename;

    /**
     * Package name used for the install checks and to launch the game.
     */
    private String bundleid;
    private DownloadManagerHelper mDownloadManagerHelp;

    public DownloadManagerHelper getmDownloadManagerHelp() {
        return mDownloadManagerHelp;
    }

    public void setmDownloadManagerHelp(DownloadManagerHelper mDownloadManagerHelp) {
        this.mDownloadManagerHelp = mDownloadManagerHelp;
    }

    /**
     * Holds the name-to-bundle-id records that findPackage consults in installInfo.
     */
    private DBManager mgr;

    public DBManager getMgr() {
        return mgr;
    }

    public void setMgr(DBManager mgr) {
        this.mgr = mgr;
    }
    private void init() {
        // Both collaborators are required; with either null the button keeps its initial state.
        if (mgr==null||mDownloadManagerHelp==null)return;
        // Records gamename against bundleid so the later findPackage(gamename) check can succeed.
        mgr.addPackageName(gamename, bundleid);
        // Tracking is keyed by game_id; results come back through the listener set below.
        mDownloadManagerHelp.monitorDownloadData(game_id);

        mDownloadManagerHelp.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {
            @Override
            public void downloadingView(final long id, final int status, final double progress, final String path) {
                LogHelper.e("downloadingView----->>>","downloadingView");
                // Example: RUNNING with progress 73.4 puts 73 on the bar and "73.4%" in the label.
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        // Paused shows the resume label and leaves the bar where it was.
                        downloadStatusText.setText("继续");
                        break;
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        downloadProgressBar.setProgress((int) progress);
                        downloadStatusText.setText(progress+"%");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        downloadStatusText.setText("安装");
                        LogHelper.e("STATUS_SUCCESSFUL------>>>","downloadStatusText");

                        // When the downloaded file is gone, isInstallApp gets the bundle id
                        // instead.
                        if (!new File(path).exists())
                        {
                            /*** check app is install ***/
                            mDownloadManagerHelp.isInstallApp(bundleid, 1 );
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        // A retry is offered only when a URL is known; otherwise the not-online
                        // label is shown.
                        if (!TextUtils.isEmpty(download_url)) {
                            downloadStatusText.setText("立即下载");
                        }else {
                            downloadStatusText.setText("暂未上线");
                        }

                        break;
                    default:
                        // Unlisted status codes fall back to showing the raw percentage.
                        downloadStatusText.setText(progress+"%");
                        break;
                }
                /** saving current download id **/
                downloadView.setTag(R.string.fb_app_id, id);
                // Resource-id keys keep id, status and path apart for the click handler; the long
                // and int are boxed here and unboxed by the casts there, so the types must match.
                downloadView.setTag(R.string.status_update, status);
                downloadView.setTag(R.string.app_name, path);
                downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogHelper.e("setOnClickListener---------","getTag");
                        long id = (long) view.getTag(R.string.fb_app_id);
                        int status = (int) view.getTag(R.string.status_update);
                        String path = (String) view.getTag(R.string.app_name);
                        // The values stored by the latest callback go to downloadingAction, which
                        // chooses the action.
                        mDownloadManagerHelp.downloadingAction(id, status, path);
                    }
                });
            }

            @Override
            public void unDownloadView() {
                LogHelper.e("unDownloadView----->>>","unDownloadView");
                // Install state is queried by bundle id, and the button is armed to start a
                // download.
                mDownloadManagerHelp.isInstallApp(bundleid, 1);
                downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogHelper.e("setOnClickListener------1---","立即下载");
                        // Arguments are size, ".apk", URL, logo, name, a fixed 1 and game_id as
                        // text.
                        mDownloadManagerHelp.setDownLoadInfo(game_size,".apk",download_url,gamelogo,gamename,1,""+game_id);
                    }
                });
            }

            @Override
            public void startDownload() {
                // Only logs when the helper reports a download start.
                LogHelper.e("startDownload----->>>","startDownload");
            }

            /**
             * upadate the download status of download when install, open or uninstall app;
             *
             * @param appInfoBean
             */
            @Override
            public void installInfo(final DownloadManagerHelper.AppInfoBean appInfoBean) {
                LogHelper.e("installInfo----->>>","installInfo");
                // Four-way choice: installed and outdated, installed and current, file present but
                // not installed, or neither.
                if (appInfoBean.isInstallApp()) {
                    // check the current version either the latest version;
                    if (appInfoBean.getVersionCode() > appInfoBean.getCurrentVersionCode()) {
                        // Example: a remote version 5 above an installed 4 shows the update label
                        // and a full bar, with an empty click body.
                        downloadStatusText.setText("更新新版");
                        downloadProgressBar.setProgress(100);
                        downloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });

                    } else {
                        downloadStatusText.setText("打开游戏");
                        downloadProgressBar.setProgress(100);
                        LogHelper.e("installInfo------>>>","打开游戏");
                        // Stored in the unkeyed tag so the keyed download tags survive; the click
                        // reads it back for the package name.
                        downloadView.setTag(appInfoBean);

                        downloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogHelper.e("installInfo----no-ok----","打开游戏");
                                /**
                                 * call intent to open app
                                 */
                                DownloadManagerHelper.AppInfoBean appInfoBean1 = (DownloadManagerHelper.AppInfoBean) view.getTag();
                                IntentUtils.startAPP(context, appInfoBean1.getPackageName() );
                            }
                        });
                    }
                } else if (!TextUtils.isEmpty(appInfoBean.getPath())&&new File(appInfoBean.getPath()).exists()) {
                    // With a downloaded APK on disk the install label is shown, and the earlier
                    // click action stays.
                    downloadStatusText.setText("安装");
                    LogHelper.e("else=====>>","安装");
                } else {
                    // Captured as final so the click handler below can use it.
                    final String packageName = bundleid;

                    // The open-game state needs both the DBManager record for gamename and
                    // ApkDownUtils.isAvilible for the package.
                    if (mgr.findPackage(gamename)&&ApkDownUtils.isAvilible(context, packageName)) {
                        downloadStatusText.setText("打开游戏");
                        downloadProgressBar.setProgress(100);
                        downloadView.setTag(appInfoBean);
                        downloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogHelper.e("installInfo-----ok----", "打开游戏");
                                IntentUtils.startAPP(context, packageName );
                            }
                        });
                    }else{
                        // Neither check passed: the download label with a full bar, and the click
                        // starts a new download.
                        downloadStatusText.setText("立即下载");
                        LogHelper.e("installInfo------>>>","立即下载");
                        downloadProgressBar.setProgress(100);
                        downloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogHelper.e("setOnClickListener------2---","立即下载");
                                mDownloadManagerHelp.setDownLoadInfo(game_size,".apk",download_url,gamelogo,gamename,1,""+game_id);

                            }
                        });
                    }
                }
            }
        });


    }
}
