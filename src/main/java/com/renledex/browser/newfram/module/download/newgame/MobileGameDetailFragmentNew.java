/*
 * Shows one game's detail page. When the view is built, it reads the game id from the arguments,
 * shows the spinner and asks the presenter for the detail, which answers through getGameDetail,
 * getGameDownLoadCount or getDataFail. getGameDetail fills the text fields and the screenshot
 * strip, and records the game name with its package id in the local database. It then starts
 * tracking the download for this game id and sets a listener whose callbacks rewrite the label,
 * progress and click action of the single download button. The database helper opened in initView
 * is closed in onDestroyView.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.download.ApkDownUtils;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.helper.DownloadManagerHelper;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.module.game.PicBrowserActivity;
import com.renledex.browser.newfram.utils.IntentUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.ExpandableTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情主界面
 */

public class MobileGameDetailFragmentNew extends MvpFragment<MobileGameDetailPresenter> implements MobileGameDetailView {
    /**
     * Per-instance id, also kept in the fragment arguments so it survives recreation.
     */
    private int game_id;
    /**
     * Loading spinner; showLoading and hideLoading only switch its visibility between VISIBLE and
     * GONE.
     */
    protected CircleProgressBar circleProgressBar;
    private HorizontalScrollView pic_scrol;
    private LinearLayout pic_view;
    private TextView game_versions_text;
    private TextView game_size_text2;
    private TextView game_companyname_text;
    private ExpandableTextView game_info_expand_text_view;
    private ComNoRestultsView comNoResultsView;
    private TextView expandable_text;
    /**
     * The one download button. Each download-listener callback rewrites its label, progress and
     * click listener. For an active download, the click handler reads the download id, status and
     * path back from tags set on this view.
     */
    private FrameLayout downloadView;
    private ProgressBar downloadProgressBar;
    private TextView downloadStatusText;
    private DownloadManagerHelper mDownloadManagerHelp;
    /**
     * Local database helper that maps game names to package ids, so installInfo can tell whether
     * this game was recorded before; opened in initView and closed in onDestroyView.
     */
    private DBManager mgr;

    /**
     * Stores the id in the instance field and in the fragment arguments.
     */
    public static MobileGameDetailFragmentNew newInstance(int game_id) {
        MobileGameDetailFragmentNew fragment = new MobileGameDetailFragmentNew();
        fragment.game_id = game_id;
        Bundle args = new Bundle();
        args.putInt("game_id", game_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            // The argument wins and the field is only the fallback, so a fragment recreated by the
            // system, whose field starts at 0, still gets its id back from the arguments.
            game_id = getArguments().getInt("game_id", game_id);
        }
        View rootView = inflater.inflate(R.layout.mobile_game_detail_fragment_new, container, false);
        // Created before the detail request below, because getGameDetail writes to it; each new
        // view gets a fresh helper, since onDestroyView closes the previous one.
        mgr = new DBManager(getContext());
        prepareView(rootView);
        mvpPresenter.mvpView.showLoading();
        // The answer arrives later in getGameDetail, or in getDataFail on error.
        mvpPresenter.getGameDetail(1, game_id);
        return rootView;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        expandable_text = (TextView) view.findViewById(R.id.expandable_text);
        game_versions_text = (TextView) view.findViewById(R.id.game_versions_text);
        game_size_text2 = (TextView) view.findViewById(R.id.game_size_text2);
        game_companyname_text = (TextView) view.findViewById(R.id.game_companyname_text);
        pic_scrol = (HorizontalScrollView) view.findViewById(R.id.pic_scrol);
        pic_view = (LinearLayout) view.findViewById(R.id.pic_view);
        game_info_expand_text_view = (ExpandableTextView) view.findViewById(R.id.game_info_expand_text_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击重新加载数据
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGameDetail(1, game_id);
                    }
                }, 200);
            }
        });

        downloadView = (FrameLayout) view.findViewById(R.id.download_view);
        downloadProgressBar = (ProgressBar) view.findViewById(R.id.download_progressBar);
        downloadStatusText = (TextView) view.findViewById(R.id.download_status_text);

        // The host context is cast to AppCompatActivity, so hosting this fragment in any other
        // kind of activity throws here.
        mDownloadManagerHelp = new DownloadManagerHelper((AppCompatActivity) getContext());
    }


    @Override
    protected MobileGameDetailPresenter createPresenter() {
        return new MobileGameDetailPresenter(this);
    }

    @Override
    public void getGameDetail(MobileGameDetailModel data) {
        // A response without a data body leaves the page as it was: no fields, pictures, database
        // entry or download listener are set.
        if (data.getData() != null) {
            game_info_expand_text_view.setText(Html.fromHtml(data.getData().getGame_desc()));
            game_versions_text.setText("版本号：" + data.getData().getGame_version());
            // The size is shown as returned with an M suffix, e.g. 35.6 gives 游戏大小：35.6M.
            game_size_text2.setText("游戏大小：" + data.getData().getGame_size() + "M");
            game_companyname_text.setText("游戏厂商：" + data.getData().getCompanyname());
            addPic(data.getData().getGame_image());
            mgr.addPackageName(data.getData().getGame_name(), data.getData().getAndroid_bundleid());
            // Downloads are tracked under the game id as text, e.g. 123 becomes "123"; the
            // listener set next receives the resulting state callbacks.
            mDownloadManagerHelp.monitorDownloadData(game_id + "");
            mDownloadManagerHelp.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {
                // Set by a paused, pending or running status. A success is therefore counted only
                // if this listener saw the download in progress, not when it finds a download
                // already finished.
                private boolean downloadSeenActive;

                @Override
                public void downloadingView(long downloadId, int status, double process, String path) {
                    LogHelper.e("downloadingView----->>>", "downloadingView");
                    // process is a double, so the label shows its full text while the bar gets it
                    // truncated, e.g. 42.7 shows 42.7% with the bar at 42, and 42.0 shows 42.0%.
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                            downloadStatusText.setText("继续");
                            downloadSeenActive = true;
                            break;
                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_RUNNING:
                            downloadProgressBar.setProgress((int) process);
                            downloadSeenActive = true;
                            downloadStatusText.setText(process + "%");
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            downloadStatusText.setText("安装");
                            LogHelper.e("STATUS_SUCCESSFUL------>>>", "downloadStatusText");
                            // Reports the download count once per observed run: RUNNING sets the
                            // flag, the first SUCCESSFUL sends the count and clears it, and a
                            // repeated SUCCESSFUL sends nothing.
                            if (downloadSeenActive) {
                                mvpPresenter.getGameDownLoadCount(game_id, 1);
                                downloadSeenActive = false;
                            }
                            // If the finished file is gone from its path, the installed state is
                            // checked instead, and the answer comes back through installInfo.
                            if (!new File(path).exists()) {
                                mDownloadManagerHelp.isInstallApp(data.getData().getAndroid_bundleid(), 1);
                            }
                            break;
                        case DownloadManager.STATUS_FAILED:
                            // A failed download offers a fresh download only if the game has a
                            // download URL; otherwise the not-yet-available label is shown.
                            if (!TextUtils.isEmpty(data.getData().getDownload_url())) {
                                downloadStatusText.setText("立即下载");
                            } else {
                                downloadStatusText.setText("暂未上线");
                            }
                            break;
                        default:
                            downloadStatusText.setText(process + "%");
                            break;

                    }
                    // The latest id, status and path are kept as tags keyed by resource ids, as
                    // View.setTag(int, Object) requires, so the click handler acts on the values
                    // from the most recent callback.
                    downloadView.setTag(R.string.fb_app_id, downloadId);//downloadId
                    downloadView.setTag(R.string.status_update, status);
                    downloadView.setTag(R.string.app_name, path);
                    downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogHelper.e("setOnClickListener---------", "getTag");
                            // The tags hold boxed Long and Integer values, which these casts
                            // unbox.
                            long downloadId = (long) v.getTag(R.string.fb_app_id);
                            int status_update = (int) v.getTag(R.string.status_update);
                            String path = (String) v.getTag(R.string.app_name);

                            mDownloadManagerHelp.downloadingAction(downloadId, status_update, path);
                        }
                    });
                }

                @Override
                public void unDownloadView() {
                    LogHelper.e("unDownloadView----->>>", "unDownloadView");
                    mDownloadManagerHelp.isInstallApp(data.getData().getAndroid_bundleid(), 1);
                    downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogHelper.e("setOnClickListener---------", "立即下载");
                            // Without a download URL the tap only logs and starts nothing.
                            if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getDownload_url())) {
                                mDownloadManagerHelp.setDownLoadInfo(
                                        data.getData().getGame_size(),
                                        ".apk",
                                        data.getData().getDownload_url(),
                                        data.getData().getGame_logo(),
                                        data.getData().getGame_name(),
                                        1,
                                        game_id + ""
                                );
                            } else {
                                LogHelper.e("setOnClickListener---------", "立即下载------bull");
                            }
                        }
                    });
                }

                @Override
                public void startDownload() {
                    LogHelper.e("startDownload----->>>", "startDownload");
                }

                @Override
                public void installInfo(DownloadManagerHelper.AppInfoBean appInfoBean) {
                    LogHelper.e("installInfo----->>>", "installInfo");
                    // The installed case compares the version code from the bean with the current
                    // one; only a larger value counts as an update.
                    if (appInfoBean.isInstallApp()) {
                        if (appInfoBean.getVersionCode() > appInfoBean.getCurrentVersionCode()) {
                            downloadStatusText.setText("更新新版");
                            downloadProgressBar.setProgress(100);
                            downloadView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        } else {
                            downloadStatusText.setText("打开游戏");
                            downloadProgressBar.setProgress(100);
                            LogHelper.e("installInfo------>>>", "打开游戏");
                            // The bean is stored as the plain tag, and the click handler reads the
                            // package name from it when it is tapped.
                            downloadView.setTag(appInfoBean);
                            downloadView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LogHelper.e("installInfo----no-ok----", "打开游戏");
                                    DownloadManagerHelper.AppInfoBean tag = (DownloadManagerHelper.AppInfoBean) v.getTag();
                                    IntentUtils.startAPP(mActivity, tag.getPackageName());
                                }
                            });
                        }
                    } else {
                        // Not installed, but an APK file exists at the bean's path: only the label
                        // changes to install, and the previous click listener stays.
                        if (!TextUtils.isEmpty(appInfoBean.getPath()) && new File(appInfoBean.getPath()).exists()) {
                            downloadStatusText.setText("安装");
                            LogHelper.e("else=====>>", "安装");
                        } else {
                            String packageName = data.getData().getAndroid_bundleid();
                            // Opening is offered only when the database has this game name
                            // recorded and the package is present on the device; if either check
                            // fails, the download label is shown.
                            if (mgr.findPackage(data.getData().getGame_name()) && ApkDownUtils.isAvilible(getContext(), packageName)) {
                                LogHelper.e("installInfo---------", "打开游戏");
                                LogHelper.e("packageName==1===>>", data.getData().getAndroid_bundleid());
                                LogHelper.e("findPackage==1===>>", mgr.findPackage(data.getData().getGame_name()) + "");
                                LogHelper.e("ApkDownUtils==1===>>", ApkDownUtils.isAvilible(getContext(), packageName) + "");
                                downloadStatusText.setText("打开游戏");
                                downloadProgressBar.setProgress(100);
                                downloadView.setTag(appInfoBean);
                                downloadView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogHelper.e("installInfo-----ok----", "打开游戏");
                                        IntentUtils.startAPP(mActivity, packageName);
                                    }
                                });
                            } else {
                                // Fallback: the bar is filled to 100 with the download label, and
                                // a tap starts the download only when a download URL exists.
                                downloadStatusText.setText("立即下载");
                                LogHelper.e("installInfo------>>>", "立即下载");
                                downloadProgressBar.setProgress(100);
                                downloadView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogHelper.e("setOnClickListener---------", "立即下载");
                                        if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getDownload_url())) {

                                            mDownloadManagerHelp.setDownLoadInfo(
                                                    data.getData().getGame_size(),
                                                    ".apk",
                                                    data.getData().getDownload_url(),
                                                    data.getData().getGame_logo(),
                                                    data.getData().getGame_name(),
                                                    1,
                                                    game_id + ""
                                            );
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getGameDownLoadCount(GetGameDownLaodCountModel data) {
        // The count response is only logged, and a response without a data body is ignored.
        if (data.getData() != null) {
            LogHelper.e("getGameDownLoadCount----->>", data.getData().getResult());
        }
    }

    @Override
    public void getDataFail(int code) {
        // Error codes and messages are both shown as a toast.
        toastShow(code);
    }

    @Override
    public void getDataFail(String message) {
        toastShow(message);
    }

    @Override
    public void showLoading() {
        circleProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        circleProgressBar.setVisibility(View.GONE);
    }

    private void addPic(List<String> pic) {
        // A null or empty list returns before clearing, so any pictures already in the strip stay.
        if (pic == null || pic.isEmpty()) {
            return;
        }

        pic_view.removeAllViews();
        // Copy of the URLs passed to the picture browser, so every thumbnail opens the same full
        // list at its own index.
        final ArrayList<String> arrlist = new ArrayList(pic);
        for (int i = 0; i < pic.size(); i++) {
            ImageView iv = new ImageView(mActivity);
            final String data = pic.get(i);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setMaxWidth(OptManager.getInstance().getScreenWidth());
            final int finalI = i;
            final boolean[] scape = new boolean[1];
            // An empty URL is never loaded. Since views join the strip only in onResourceReady,
            // that picture gets no thumbnail.
            if (!TextUtils.isEmpty(data))
                Glide.with(mActivity).load(data).asBitmap().into(new SimpleTarget<Bitmap>(
                        Target.SIZE_ORIGINAL,
                        Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                        int dw = bitmap.getWidth();
                        int dh = bitmap.getHeight();
                        // Height is a fifth of the screen, and width keeps the picture's ratio
                        // using integer division; e.g. a 1920 px screen gives 384, and a 1280x720
                        // picture gives 1280*384/720 = 682.
                        int ivh = OptManager.getInstance().getScreenHeight() / 5;
                        int ivw = dw * ivh / dh;

                        //设置ImageView图片加载
                        Glide.with(mActivity).load(data).asBitmap().into(iv);

                        // Each picture keeps its own orientation, sent when that picture is tapped.
                        if (bitmap.getWidth() >= bitmap.getHeight()) {
                            scape[0] = true;
                        } else {

                            scape[0] = false;
                        }

                        // Built for each picture from its own size; the margins are in pixels.
                        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ivw, ivh);
                        margin.setMargins(15, 0, 15, 0);

                        // Thumbnails are appended as their loads finish, so strip order can differ
                        // from list order, while the index sent on tap stays the list position.
                        pic_view.addView(iv, margin);
                    }
                });

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mActivity, PicBrowserActivity.class);
                    intent.putStringArrayListExtra("picList", arrlist);
                    intent.putExtra("index", finalI);
                    // Read at tap time, so a tap before the picture has loaded sends false.
                    intent.putExtra("scape", scape[0]);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where the view was destroyed before initView created the helper.
        if (mgr != null) {
            mgr.closeDB();
        }
    }
}
