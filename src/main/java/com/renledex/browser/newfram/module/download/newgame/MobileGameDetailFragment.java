/*
 * Shows one game's details and a download button whose label, progress and click action follow the
 * game's download and install state. initView reads the game id from the arguments, binds the
 * views, opens a DBManager and asks the presenter for the details. When the model arrives in
 * getGameDetail, the text fields and thumbnail row are filled, the game name and package id are
 * stored in the database, download monitoring starts under the game id, and a listener is
 * installed. That listener's callbacks keep rewriting the button text, progress and click handler,
 * so whichever callback ran last decides what a tap does. Tapping the no-results view reloads the
 * details, and onDestroyView closes the database.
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

public class MobileGameDetailFragment extends MvpFragment<MobileGameDetailPresenter> implements
        MobileGameDetailView {

    /**
     * Read from the fragment arguments in initView, so each instance keeps its own id.
     */
    private int game_id;

    /**
     * Loading indicator: showLoading makes it visible and hideLoading removes it from layout.
     */
    protected CircleProgressBar circleProgressBar;

    private TextView expandable_text;

    private TextView game_versions_text;

    private TextView game_size_text2;

    private TextView game_companyname_text;

    private HorizontalScrollView pic_scrol;

    private LinearLayout pic_view;

    /**
     * Shown when loading fails; a tap on it retries the same detail request.
     */
    private ComNoRestultsView comNoResultsView;

    private ExpandableTextView game_info_expand_text_view;
    /**
     * The download button. Download callbacks store the download id, status and path on it as
     * tags, and replace its click listener whenever the state changes.
     */
    private FrameLayout downloadView;
    private ProgressBar downloadProgressBar;
    private TextView downloadStatusText;
    /**
     * Created in prepareView from the host activity; it reports download and install state back
     * through the listener set in getGameDetail.
     */
    private DownloadManagerHelper mDownloadManagerHelp;
    /**
     * Opened in initView and closed in onDestroyView. getGameDetail and installInfo use it to
     * record and look up a game name with its package id.
     */
    private  DBManager mgr;

    public MobileGameDetailFragment() {

    }

    public static MobileGameDetailFragment newInstance(int game_id) {
        MobileGameDetailFragment fragment = new MobileGameDetailFragment();
        // The id is kept in the arguments, so a fragment rebuilt by the system gets it back.
        Bundle args = new Bundle();
        args.putInt("game_id", game_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // Without arguments game_id stays 0, and the detail request below is still sent with 0.
        if (getArguments() != null) {
            game_id = getArguments().getInt("game_id");
        }
        View view = inflater.inflate(R.layout.mobile_game_detail_fragment_new, container, false);
        // Created before the detail request so the database exists when getGameDetail writes to
        // it.
        mgr = new DBManager(getContext());
        prepareView(view);
        // The loading indicator goes on before the request, and the retry handler repeats the same
        // two steps.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameDetail(1, game_id);
        return view;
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
        // Retry path: the reload runs 200 ms after the tap, using the same game_id as the first
        // request.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // The cast requires the host to be an AppCompatActivity; any other host throws a
        // ClassCastException here.
        mDownloadManagerHelp = new DownloadManagerHelper((AppCompatActivity) getContext());
    }


    /**
     * The presenter gets this fragment, so its results come back through getGameDetail,
     * getGameDownLoadCount and the getDataFail overloads.
     */
    @Override
    protected MobileGameDetailPresenter createPresenter() {
        return new MobileGameDetailPresenter(this);
    }


    @Override
    public void getGameDetail(final MobileGameDetailModel model) {
        // If the model has no data, nothing on the page is updated and no download listener is
        // installed.
        if (model.getData() != null) {
            // The description arrives as HTML and is rendered as styled text rather than shown as
            // raw tags.
            game_info_expand_text_view.setText(Html.fromHtml(model.getData().getGame_desc()));
            game_versions_text.setText("版本号：" + model.getData().getGame_version());
            // The size gets an "M" suffix, so a size of 120 is shown as "游戏大小：120M".
            game_size_text2.setText("游戏大小：" + model.getData().getGame_size() + "M");
            game_companyname_text.setText("游戏厂商：" + model.getData().getCompanyname());
            addPic(model.getData().getGame_image());


            // Saves the name with its package id so that installInfo can later use findPackage on
            // the name before checking whether the package is on the device.
            mgr.addPackageName(model.getData().getGame_name(), model.getData().getAndroid_bundleid());
            // Downloads are keyed by the game id as a string; the download request in the click
            // handlers passes the same game_id + "" string.
            mDownloadManagerHelp.monitorDownloadData("" + game_id);
            // Every callback captures this model, so labels, the download URL and the package id
            // all come from the data of this response.
            mDownloadManagerHelp.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {
                // Set by paused, pending or running states and cleared on success. It keeps a
                // download that is already complete when first reported from being counted. For
                // example, RUNNING at 40% sets it, the next SUCCESSFUL sends one count request and
                // clears it, and later SUCCESSFUL reports send nothing.
                private boolean downloadSeenActive;

                @Override
                public void downloadingView(long downloadId, int status, double progress, String path) {

                    LogHelper.e("downloadingView----->>>", "downloadingView");
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                            downloadStatusText.setText("继续");
                            downloadSeenActive = true;
                            break;
                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_RUNNING:
                            // The bar takes the progress truncated to int, but the label shows the
                            // raw double, so 42.5 gives a bar at 42 and the text "42.5%".
                            downloadProgressBar.setProgress((int) progress);
                            downloadSeenActive = true;
                            downloadStatusText.setText(progress + "%");
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            downloadStatusText.setText("安装");
                            LogHelper.e("STATUS_SUCCESSFUL------>>>", "downloadStatusText");
                            // 更新下载次数。
                            if (downloadSeenActive) {
                                mvpPresenter.getGameDownLoadCount(game_id, 1);
                                downloadSeenActive = false;
                            }
                            // If the finished file is gone from its path, the helper is asked to
                            // check the installed state, and installInfo then decides the label.
                            if(!new File(path).exists()){
                                mDownloadManagerHelp.isInstallApp(model.getData().getAndroid_bundleid(),1);
                            }
                            break;
                        case DownloadManager.STATUS_FAILED:
                            // After a failure the label depends only on whether a download URL
                            // exists; the click listener from the last callback stays in place.
                            if (!TextUtils.isEmpty(model.getData().getDownload_url())) {
                                downloadStatusText.setText("立即下载");
                            } else {
                                downloadStatusText.setText("暂未上线");
                            }
                            break;
                        default:
                            downloadStatusText.setText(progress + "%");
                            break;
                    }


                    // The tags are read back at click time, so a tap acts on the id, status and
                    // path from the most recent callback, not from the one that created the
                    // listener.
                    downloadView.setTag(R.string.fb_app_id, downloadId);
                    downloadView.setTag(R.string.status_update, status);
                    downloadView.setTag(R.string.app_name, path);
                    downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogHelper.e("setOnClickListener---------", "getTag");
                            // These casts unbox the stored values, so the tags must stay a Long,
                            // an Integer and a String as set above.
                            long downloadId = (long) view.getTag(R.string.fb_app_id);
                            int status = (int) view.getTag(R.string.status_update);
                            String path = (String) view.getTag(R.string.app_name);
                            mDownloadManagerHelp.downloadingAction(downloadId, status, path);
                        }
                    });
                }

                @Override
                public void unDownloadView() {
                    LogHelper.e("unDownloadView----->>>", "unDownloadView");

                    // With no download on record, the install state is checked first; installInfo
                    // may then replace the click listener set just below.
                    mDownloadManagerHelp.isInstallApp(model.getData().getAndroid_bundleid(), 1);
                    downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogHelper.e("setOnClickListener---------", "立即下载");
                            if (model != null && model.getData() != null
                                    && !TextUtils.isEmpty(model.getData().getDownload_url())) {
                                // Starts a download with the game's size, an ".apk" suffix, URL,
                                // logo and name, keyed by the same id string used for monitoring.
                                // Without a URL, the tap only logs.
                                mDownloadManagerHelp.setDownLoadInfo(model.getData().getGame_size()
                                        , ".apk", model.getData().getDownload_url()
                                        , model.getData().getGame_logo(), model.getData().getGame_name(), 1, game_id + "");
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
                    // Installed apps get either an update label or an open action. Apps not
                    // installed fall through to an install label, an open action found by package,
                    // or a download action.
                    if (appInfoBean.isInstallApp()) {
                        // The version from the bean is compared with the installed one; for
                        // example 12 against 10 shows the update label.
                        if (appInfoBean.getVersionCode() > appInfoBean.getCurrentVersionCode()) {// 更新新版
                            downloadStatusText.setText("更新新版");
                            downloadProgressBar.setProgress(100);
                            // This listener is empty, so tapping the update label does nothing.
                            downloadView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                        } else {// 打开游戏
                            downloadStatusText.setText("打开游戏");
                            downloadProgressBar.setProgress(100);
                            LogHelper.e("installInfo------>>>", "打开游戏");

                            // The bean stored as the tag supplies the package name when the button
                            // is tapped.
                            downloadView.setTag(appInfoBean);
                            downloadView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LogHelper.e("installInfo----no-ok----", "打开游戏");
                                    DownloadManagerHelper.AppInfoBean bean = (DownloadManagerHelper.AppInfoBean) view.getTag();
                                    IntentUtils.startAPP(mActivity, bean.getPackageName());
                                }
                            });
                        }
                    } else {
                        // A downloaded file that still exists only changes the label to install;
                        // the click listener from the earlier callback is kept.
                        if (!TextUtils.isEmpty(appInfoBean.getPath()) && new File(appInfoBean.getPath()).exists()) {
                            downloadStatusText.setText("安装");
                            LogHelper.e("else=====>>", "安装");
                        } else {
                            // Captured as final so the open-game click handler below can use it.
                            final String packageName = model.getData().getAndroid_bundleid();
                            //当前没有安装。

                            if (mgr.findPackage(model.getData().getGame_name())) {
                                //通过包名判断是否有安装
                                if (ApkDownUtils.isAvilible(getContext(), packageName)) {// 打开游戏
                                    LogHelper.e("installInfo---------", "打开游戏");
                                    LogHelper.e("packageName==1===>>", model.getData().getAndroid_bundleid());
                                    LogHelper.e("findPackage==1===>>", mgr.findPackage(model.getData().getGame_name()) + "");
                                    LogHelper.e("ApkDownUtils==1===>>", ApkDownUtils.isAvilible(getContext(), packageName) + "");
                                    downloadStatusText.setText("打开游戏");
                                    downloadProgressBar.setProgress(100);

                                    // The tag is set, but this click handler opens the captured
                                    // packageName rather than reading the tag.
                                    downloadView.setTag(appInfoBean);
                                    downloadView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            LogHelper.e("installInfo-----ok----", "打开游戏");
                                            IntentUtils.startAPP(mActivity, packageName);
                                        }
                                    });
                                }
                                else {// 立即下载
                                    downloadStatusText.setText("立即下载");
                                    LogHelper.e("installInfo------>>>", "立即下载");
                                    // The bar is set full even though the label offers a download.
                                    downloadProgressBar.setProgress(100);
                                    downloadView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            LogHelper.e("setOnClickListener---------", "立即下载");
                                            if (model != null && model.getData() != null
                                                    && !TextUtils.isEmpty(model.getData()
                                                    .getDownload_url())) {
                                                mDownloadManagerHelp.setDownLoadInfo(model.getData()
                                                        .getGame_size(), ".apk", model.getData()
                                                        .getDownload_url(), model.getData()
                                                        .getGame_logo(), model.getData()
                                                        .getGame_name(), 1, game_id + "");
                                            }


                                        }
                                    });
                                }
                            }
                            else {// 立即下载
                                // The game name has no database record, so a download is offered
                                // whether or not the package is on the device.
                                downloadStatusText.setText("立即下载");
                                LogHelper.e("installInfo------>>>", "立即下载");
                                downloadProgressBar.setProgress(100);
                                downloadView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LogHelper.e("setOnClickListener---------", "立即下载");
                                        if (model != null && model.getData() != null
                                                && !TextUtils.isEmpty(model.getData().getDownload_url())) {
                                            mDownloadManagerHelp.setDownLoadInfo(model.getData()
                                                    .getGame_size(), ".apk", model.getData()
                                                    .getDownload_url(), model.getData()
                                                    .getGame_logo(), model.getData()
                                                    .getGame_name(), 1, game_id + "");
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
    public void getGameDownLoadCount(GetGameDownLaodCountModel model) {
        // The count result is only logged; nothing on screen changes.
        if (model.getData() != null) {
            LogHelper.e("getGameDownLoadCount----->>", model.getData().getResult());
        }
    }

    /**
     * Both failure overloads show a toast; neither changes the loading indicator or the no-results
     * view.
     */
    @Override
    public void getDataFail(int resId) {
        toastShow(resId);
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


    /**
     * Builds the thumbnail row; a tap opens the picture browser at that picture. A null or empty
     * list returns early and leaves any earlier thumbnails in place.
     */
    private void addPic(List<String> pic_list) {
        if (pic_list == null || pic_list.isEmpty()) {
            return;
        }
        pic_view.removeAllViews();
        // The copy is made because putStringArrayListExtra needs an ArrayList; every thumbnail
        // shares the same copy.
        final ArrayList<String> arrlist = new ArrayList<String>(pic_list);
        for (int i = 0; i < pic_list.size(); i++) {
            final ImageView iv = new ImageView(mActivity);
            final String data = pic_list.get(i);
            // A one-element array lets the load callback store the orientation that the click
            // handler later reads.
            final boolean[] picLandscape = new boolean[1];
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setMaxWidth(OptManager.getInstance().getScreenWidth());
            // An empty URL skips loading, so its ImageView is never added to the row even though
            // it gets a click listener.
            if (!TextUtils.isEmpty(data)) {
                // The first load fetches the bitmap at full size only to measure it; the image is
                // then loaded a second time into the ImageView.
                Glide.with(mActivity).load(data).asBitmap()
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource,
                                                        GlideAnimation<? super Bitmap> glideAnimation) {

                                int bWidth = resource.getWidth();
                                int bHeight = resource.getHeight();
                                // Thumbnails are one fifth of the screen height, and the width
                                // keeps the aspect ratio. With a screen 1920 px high the height is
                                // 384, and a 720x1280 bitmap gets 720 * 384 / 1280 = 216 px of
                                // width, with integer division.
                                int iHeight = OptManager.getInstance().getScreenHeight() / 5;
                                int iWidth = bWidth * iHeight / bHeight;

                                Glide.with(mActivity).load(data).asBitmap().into(iv);
                                // Each thumbnail keeps its own orientation, so a click passes
                                // the orientation of the clicked image.
                                picLandscape[0] = resource.getWidth() >= resource.getHeight();
                                // Each thumbnail gets params of its own size. Margins are in
                                // pixels.
                                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(iWidth, iHeight);
                                margin.setMargins(15, 0, 15, 0);
                                // Each view is appended when its own load completes, so the row
                                // follows load order, while the index sent on a tap is the list
                                // position.
                                pic_view.addView(iv, margin);
                            }
                        });
            }


            // Copied into a final local so each click handler keeps its own position.
            final int finalI = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, PicBrowserActivity.class);
                    intent.putStringArrayListExtra("picList", arrlist);
                    intent.putExtra("index", finalI);
                    intent.putExtra("scape", picLandscape[0]);
                    startActivity(intent);
                }
            });


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check keeps this from failing if initView never created the manager.
        if(mgr!=null){
            mgr.closeDB();
        }
    }
}
