/*
 * Binds one game's download button (progress bar, status label and clickable frame from
 * my_download_view) to a DownloadManagerHelper and a DBManager for a MobileGameDetailModel. The
 * helper, the DBManager and the game id must be set before setModel, because setModel is the only
 * caller of init and init returns early when either collaborator is null. init records the game
 * name against its bundle id, asks the helper to monitor the game id and registers a listener. The
 * helper then reports download status, the no-download case and install state through that
 * listener, and each callback rewrites the label, the bar and the frame's click action.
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
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.utils.IntentUtils;

import java.io.File;

//下载的View
public class DownloadView extends LinearLayout {
    /**
     * Kept so click handlers can launch another app with IntentUtils.startAPP.
     */
    Context context;
    public DownloadView(Context context) {
        super(context);
        this.context=context;
        // Each constructor inflates the same layout into this LinearLayout; the child views are
        // looked up later in init, not here.
        view=LayoutInflater.from(context).inflate(R.layout.my_download_view, this);
    }
    /**
     * Root returned by inflate with this as parent; init resolves the child views through it.
     */
    View view;
    public DownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        view=LayoutInflater.from(context).inflate(R.layout.my_download_view, this);
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        view=LayoutInflater.from(context).inflate(R.layout.my_download_view, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DownloadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
        view=LayoutInflater.from(context).inflate(R.layout.my_download_view, this);
    }
    /**
     * Only stored; init and the click handlers read it, so it must be set before setModel to reach
     * monitorDownloadData.
     */
    public void setGame_id(final String game_id) {
        this.game_id = game_id;
    }
    private String game_id;
    ProgressBar downloadProgressBar;
    TextView downloadStatusText;
    FrameLayout downloadView;
                /**
                 * Source of the download and install callbacks; init skips all wiring while it is
                 * null.
                 */
                private DownloadManagerHelper mDownloadManagerHelp;

    public DownloadManagerHelper getmDownloadManagerHelp() {
        return mDownloadManagerHelp;
    }

    public void setmDownloadManagerHelp(DownloadManagerHelper mDownloadManagerHelp) {
        this.mDownloadManagerHelp = mDownloadManagerHelp;
    }
    MobileGameDetailModel model;

    public MobileGameDetailModel getModel() {
        return model;
    }

    /**
     * Setting the model triggers init, so it must be the last setter called; a second call runs
     * addPackageName and setIDownloadListener again.
     */
    public void setModel(MobileGameDetailModel model) {
        this.model = model;
        init();
    }

    /**
     * Name-to-package records, written in init and queried with findPackage in installInfo.
     */
    private DBManager mgr;

    public DBManager getMgr() {
        return mgr;
    }

    public void setMgr(DBManager mgr) {
        this.mgr = mgr;
    }
    private void init() {
        // The child views are resolved before the null check, so they are found even when wiring
        // is skipped.
        downloadProgressBar= (ProgressBar) view.findViewById(R.id.download_progressBar);
        downloadStatusText= (TextView) view.findViewById(R.id.download_status_text);
        downloadView= (FrameLayout) view.findViewById(R.id.download_view);

        // Without both collaborators no listener is registered and the button keeps its layout
        // state.
        if (mgr==null||mDownloadManagerHelp==null)return;
        // Stores the game name against its bundle id so installInfo can later look the game up by
        // name; model.getData() must be non-null by now.
        mgr.addPackageName(model.getData().getGame_name(), model.getData().getAndroid_bundleid());
        // Starts tracking downloads keyed by game_id; results arrive through the listener
        // registered next.
        mDownloadManagerHelp.monitorDownloadData(game_id);
        mDownloadManagerHelp.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {



            @Override
            public void downloadingView(final long id, final int status, final double progress, final String path) {
                LogHelper.e("downloadingView----->>>","downloadingView");
                switch (status) {
                    // Paused shows the resume label; the bar keeps its last value.
                    case DownloadManager.STATUS_PAUSED:
                        downloadStatusText.setText("继续");
                        break;
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        downloadProgressBar.setProgress((int) progress);
                        downloadStatusText.setText(progress+"%");
                        break;
                    // A finished download shows the install label.
                    case DownloadManager.STATUS_SUCCESSFUL:
                        downloadStatusText.setText("安装");
                        LogHelper.e("STATUS_SUCCESSFUL------>>>","downloadStatusText");

                        // When no file exists at the reported path, the bundle id is handed to
                        // isInstallApp instead.
                        if (!new File(path).exists())
                        {
                            /*** check app is install ***/
                            mDownloadManagerHelp.isInstallApp(model.getData().getAndroid_bundleid(), 1 );
                        }
                        break;
                    // A failure offers a new download labelled with the size, e.g. a game size of
                    // 56 gives "下载(56M)"; without a download URL the label says the game is not
                    // yet online.
                    case DownloadManager.STATUS_FAILED:
                        if (!TextUtils.isEmpty(model.getData().getDownload_url())) {
                            downloadStatusText.setText("下载("+model.getData().getGame_size()+"M)");
                        }else {
                            downloadStatusText.setText("暂未上线");
                        }

                        break;
                    // Any other status code falls back to showing the progress as a percentage.
                    default:
                        downloadStatusText.setText(progress+"%");
                        break;
                }
                /** saving current download id **/
                downloadView.setTag(R.string.fb_app_id, id);
                // Resource ids serve as tag keys, as setTag(int, Object) requires, so the three
                // values stay apart from each other and from the unkeyed tag used in installInfo;
                // the long id is boxed here and unboxed on click.
                downloadView.setTag(R.string.status_update, status);
                downloadView.setTag(R.string.app_name, path);
                // The handler reads the tags at click time, so it acts on the values from the most
                // recent callback.
                downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogHelper.e("setOnClickListener---------","getTag");
                        long id = (long) view.getTag(R.string.fb_app_id);
                        int status = (int) view.getTag(R.string.status_update);
                        String path = (String) view.getTag(R.string.app_name);
                        // The stored id, status and path go to downloadingAction, which chooses
                        // what the click does.
                        mDownloadManagerHelp.downloadingAction(id, status, path);
                    }
                });
            }

            @Override
            public void unDownloadView() {
                LogHelper.e("unDownloadView----->>>","unDownloadView");
                mDownloadManagerHelp.isInstallApp(model.getData().getAndroid_bundleid(), 1);
                downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogHelper.e("setOnClickListener------1---","立即下载"+"game_id"+game_id);
                        // A download starts only when the model has a non-empty URL; otherwise the
                        // click just logs. Arguments are size, ".apk", URL, logo, name, a fixed 1
                        // and game_id as text.
                        if (model!=null&&model.getData()!=null&&!TextUtils.isEmpty(model.getData().getDownload_url()))
                        mDownloadManagerHelp.setDownLoadInfo(model.getData().getGame_size(),".apk",model.getData().getDownload_url(),model.getData().getGame_logo(),model.getData().getGame_name(),1,""+game_id);
                        else {
                            LogHelper.e("setOnClickListener---------","立即下载"+"------bull");
                        }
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
                // Chooses among four states: installed with a newer version available, installed
                // and current, downloaded but not installed, and neither.
                LogHelper.e("installInfo----->>>","installInfo");
                if (appInfoBean.isInstallApp()) {
                    // check the current version either the latest version;
                    if (appInfoBean.getVersionCode() > appInfoBean.getCurrentVersionCode()) {
                        // Example: a versionCode of 12 against an installed 10 shows the update
                        // label with a full bar; the click handler set here has an empty body.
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
                        // The bean goes into the unkeyed tag, leaving the keyed download tags
                        // intact; the click reads it back for the package name.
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
                    // An APK present at the bean's path shows the install label; the click action
                    // set earlier is kept.
                    downloadStatusText.setText("安装");
                    LogHelper.e("else=====>>","安装");
                } else {
                    // With no install reported and no file, the DBManager record and
                    // ApkDownUtils.isAvilible decide whether the game can still be opened.
                    final String packageName = model.getData().getAndroid_bundleid();

                    // Both checks must pass for the open-game state; the package name sits in a
                    // final local so the click does not read the model again.
                    if (mgr.findPackage(model.getData().getGame_name())&&ApkDownUtils.isAvilible(context, packageName)) {
                        LogHelper.e("installInfo---------", "打开游戏");
                        LogHelper.e("packageName==1===>>", model.getData().getAndroid_bundleid());
                        LogHelper.e("findPackage==1===>>", "" + mgr.findPackage(model.getData().getGame_name()));
                        LogHelper.e("ApkDownUtils==1===>>", "" + ApkDownUtils.isAvilible(context, packageName));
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
                        // Otherwise shows the sized download label with a full bar, and the click
                        // starts a download when a URL exists.
                        downloadStatusText.setText("下载("+model.getData().getGame_size()+"M)");
                        LogHelper.e("installInfo------>>>","立即下载");
                        downloadProgressBar.setProgress(100);
                        downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogHelper.e("setOnClickListener------2---","立即下载"+"game_id"+game_id);
                            if (model!=null&&model.getData()!=null&&!TextUtils.isEmpty(model.getData().getDownload_url()))
                            mDownloadManagerHelp.setDownLoadInfo(model.getData().getGame_size(),".apk",model.getData().getDownload_url(),model.getData().getGame_logo(),model.getData().getGame_name(),1,""+game_id);

                        }
                    });
                    }
                }
            }
            });

    }

}
