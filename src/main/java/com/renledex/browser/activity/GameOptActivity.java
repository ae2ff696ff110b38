/*
 * Shows one game's promotion page: a header with the game's image, name and tags, a
 * play-or-download button, a web view with a prize page for the logged-in user, and a list of
 * daily tasks from the server. Game data arrives either as a parcelled Data extra or, from a link,
 * as a gameId query value that is matched against the recommended-games list before the page is
 * filled. Task rows act by type: they open the share sheet, explain download state, launch other
 * screens or play the web game. Completions go through uploadDoTaskResult, which patches the
 * shared tasks list and redraws it. getTaskRun reloads that list when the page is filled, through
 * the static ICallback, and on a handler timer set for the next local midnight.
 */
package com.renledex.browser.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.common.Constants;
import com.renledex.browser.common.LoginNextListener;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.dialog.MyAwardsDialog;
import com.renledex.browser.dialog.WinAwardFailDialog;
import com.renledex.browser.dialog.WinAwardOkDialog;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.module.coin.CoinRechargeActivity;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RGameTasks;
import com.renledex.browser.request.ROnLineRecommendGames;
import com.renledex.browser.request.RUploadDoTaskResult;
import com.renledex.browser.widget.MyWebChromeClient;
import com.renledex.browser.widget.MyWebView;
import com.renledex.browser.widget.MyWebViewClient;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Extends BaseActivity, whose showLoadingDialog, dismissLoadingDialog, showMessage and
 * printMessageI helpers are used throughout for progress, toasts and logging.
 */
public class GameOptActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass a parcelled Data; when the extra is absent,
     * onCreate falls back to the intent's data URI.
     */
    public final static String KEY_GAME_DATA = "gameData";

    /**
     * Latest task list from the server; getTaskRun replaces its whole contents, uploadDoTaskResult
     * patches one entry in place, and refreshTaskUI rebuilds every row from it.
     */
    private final List<RGameTasks.Data> tasks = new ArrayList<>();

    private MyWebView zpWebview;
    private ScrollView scrollView;
    private View shareView;
    private LinearLayout taskItemsLayout;
    private ImageView topIview;
    private OnlineDownloadButton btnDownload;
    private Button btnPlay;
    /**
     * Main-looper handler used to post getTaskRun for the next midnight; onStop removes the
     * pending run and onStart posts it again.
     */
    private Handler handler;
    /**
     * Null until the intent extra is read or the link lookup finds a match; most methods return
     * early while it is null, so clicks before the lookup finishes do nothing.
     */
    private Data gameData;

    /**
     * Static so a screen started from a task row can reach this activity; taskItemOnClick installs
     * a one-shot callback that clears itself and reloads tasks, and onDestroy clears it.
     */
    public static ICallback mCallback;


    public static void setCallback(ICallback callback) {
        mCallback = callback;
    }

    public interface ICallback {
        void refreshTasks();
    }

    /**
     * Set once the install task (type 1) is reported successfully, so onStart does not report it
     * again each time the screen comes back to the front.
     */
    private boolean alreadyUploadDownloadApk = false;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.box7724_activity_game_opt);
        // May be null when started from a link; the branch near the end of onCreate handles that
        // case.
        gameData = getIntent().getParcelableExtra(KEY_GAME_DATA);
        handler = new Handler(Looper.getMainLooper());
        scrollView = (ScrollView) findViewById(R.id.box7724_activity_game_opt_scrollView);
        findViewById(R.id.box7724_activity_game_opt_iview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnDownload = (OnlineDownloadButton) findViewById(R.id.box7724_activity_game_opt_game_info_btn_play_apk);
        btnDownload.setTextSize(14);
        // Labels the download button shows in its download, install and open states.
        btnDownload.setMsgDownload("立即下载").setMsgInstall("立即安装").setMsgOpen("立即打开");

        btnPlay = (Button) findViewById(R.id.box7724_activity_game_opt_game_info_btn_play_online);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks until the link lookup has produced gameData.
                if (gameData == null) {
                    return;
                }

                // Online games launch directly; the orientation argument is 1 for portrait and 2
                // otherwise.
                if (gameData.isOnlineGame()) {//在线游戏
                    btnPlay.setText("开始玩");
                    ActivityUtil.playWebGame(GameOptActivity.this, gameData.getGameId(), gameData.getGameUrl(),
                            gameData.isPortrait() ? 1 : 2, false, false);
                } else {
                    // For packaged games the click is forwarded to the download button, whose own
                    // handler does the work; the checks run installed, then downloaded file,
                    // downloading, paused, and otherwise start a new download, and only the label
                    // and which button shows change here.
                    if (btnDownload.isInstall()) {
                        btnPlay.setText("立即打开");
                        btnDownload.performClick();
                    } else if (btnDownload.isExistApkFile()) {
                        btnPlay.setText("立即安装");
                        btnDownload.performClick();
                    } else if (btnDownload.isDownloading()) {
                        btnPlay.setText(btnDownload.getProgressStr());
                        btnDownload.performClick();
                    } else if (btnDownload.isPause()) {
                        // A paused download swaps to the download button so its own state is
                        // visible, then hands it the click.
                        btnPlay.setVisibility(View.GONE);
                        btnDownload.setVisibility(View.VISIBLE);
                        btnDownload.performClick();
                    } else {
                        btnDownload.performClick();
                        btnPlay.setText("下载中");
                        btnPlay.setVisibility(View.GONE);
                        btnDownload.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        zpWebview = (MyWebView) findViewById(R.id.box7724_activity_game_opt_webview_zp);
        zpWebview.setBackgroundColor(Color.parseColor("#2bbbc1"));

        int width = getResources().getDisplayMetrics().widthPixels;
        // The web view height is 1.71 times the screen width; for example a 1080 px wide screen
        // gives (int) 1846.8 = 1846 px, and requestLayout below applies it.
        int height = (int) (width * 1.71f);
        zpWebview.getLayoutParams().height = height;
        // Keeps the page at the top while the header and web view lay out.
        smoothScrollToTop();

        zpWebview.requestLayout();
        zpWebview.getSettings().setJavaScriptEnabled(true);
        // Exposes WebJSObj to page scripts as androidObj; these calls arrive on a WebView
        // background thread, so each method posts its UI work with runOnUiThread.
        zpWebview.addJavascriptInterface(new WebJSObj(), "androidObj");
        zpWebview.setWebChromeClient(new MyWebChromeClient());
        zpWebview.setWebViewClient(new MyWebViewClient());

        taskItemsLayout = (LinearLayout) findViewById(R.id.box7724_layout_game_opt_tasks_view_items);
        // Clears any placeholder rows before tasks are loaded.
        taskItemsLayout.removeAllViews();

        shareView = findViewById(R.id.box7724_activity_game_opt_share_view);
        // All six share-sheet buttons use one listener, which dispatches by view id.
        shareView.findViewById(R.id.box7724_activity_game_opt_share_view_weixin).setOnClickListener(shareOnClickListener);
        shareView.findViewById(R.id.box7724_activity_game_opt_share_view_friendship).setOnClickListener(shareOnClickListener);
        shareView.findViewById(R.id.box7724_activity_game_opt_share_view_sina).setOnClickListener(shareOnClickListener);
        shareView.findViewById(R.id.box7724_activity_game_opt_share_view_qq).setOnClickListener(shareOnClickListener);
        shareView.findViewById(R.id.box7724_activity_game_opt_share_view_qzone).setOnClickListener(shareOnClickListener);
        shareView.findViewById(R.id.box7724_activity_game_opt_share_btn_cancel).setOnClickListener(shareOnClickListener);
        //从浏览器调转过来的
        if (gameData == null) {
            // Started from a link: the game id comes from the gameId query value, e.g. a link
            // ending in ?gameId=42 gives 42.
            Uri uri = getIntent().getData();
            if (uri == null) {
                finish();
                return;
            }

            // Stays 0 when the value is missing or not a number, since parseInt throws on null or
            // bad text; any result of 0 or below closes the screen.
            int parsedGameId = 0;
            try {
                parsedGameId = Integer.parseInt(uri.getQueryParameter("gameId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (parsedGameId <= 0) {
                finish();
                return;
            }

            // Shown until the lookup callback returns, success or not.
            showLoadingDialog("");

            final int gameId = parsedGameId;
            // Looks the id up in the recommended-games list; only a game present in that list can
            // be shown this way, otherwise the screen closes.
            RequestHelper.getInstance().getOnLineRecommendGames(new IHttpCallback<ROnLineRecommendGames>() {
                @Override
                public void onCallback(ROnLineRecommendGames r) {
                    printMessageI(r.toString());
                    dismissLoadingDialog();
                    if (r.isSuccess() && r.getData().size() > 0) {
                        for (ROnLineRecommendGames.Data value : r.getData()) {
                            // The first matching entry is copied field by field into a new Data;
                            // style 1 becomes portrait, is_bt 0 becomes online, and descript feeds
                            // the comma-separated tag string.
                            if (value.getGame_id() == gameId) {
                                gameData = new Data();
                                gameData.setTopImageUrl(value.getImg());
                                gameData.setGameId(value.getGame_id());
                                gameData.setGameLogo(value.getGame_logo());
                                gameData.setGameName(value.getGame_name());
                                gameData.setExtTag(value.getExt_tag());
                                gameData.setExtTag2(value.getDescript());
                                gameData.setGameUrl(value.getGame_url());
                                gameData.setApkUrl(value.getGame_url_android());
                                //设置方向
                                gameData.setPortrait(value.getStyle() == 1);
                                gameData.setOnlineGame(value.getIs_bt() == 0);
                                gameData.setPackageName(value.getAndroid_bundleid());
                                gameData.setApkSize(value.getGame_size());
                                gameData.setIs_jump(value.getIs_jump());
                                gameData.setPid(value.getId());
                                gameData.setWy_dj_flag(value.getWy_dj_flag());
                                //设置下载按钮
                                setDownloadBtn();
                                break;
                            }
                        }
                        // No entry matched the id, so there is nothing to show.
                        if (gameData == null) {
                            finish();
                            return;
                        }
                        // Schedules the midnight reload again now that gameData is set, replacing
                        // the run posted by onStart.
                        setTime0();
                        setViewData();

                    } else {
                        finish();
                    }
                }
            });
        } else {
            // Extra case: the page can be filled at once.
            setViewData();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the share sheet if it is open, and only then leaves the screen.
        if (shareView.getVisibility() == View.VISIBLE) {
            shareView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each return to the foreground reschedules the midnight reload, replacing any pending
        // run.
        setTime0();
        //已安装或已下载但尚未上报时，补充上报
        if (gameData != null && !gameData.isOnlineGame() && (btnDownload.isInstall() || btnDownload.isExistApkFile())) {
            if (!alreadyUploadDownloadApk) {
                uploadDoTaskResult(1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the buttons in case the download state changed while the screen was away.
        setDownloadBtn();
        // The null check keeps repeated onResume calls from registering a second receiver for the
        // same activity.
        if (downloadBdReceiver == null) {
            downloadBdReceiver = new DownloadBdReceiver();
            registerReceiver(downloadBdReceiver, new IntentFilter("android.intent.action.renledex.browser.DOWNLOAD_COMPLETED"));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the midnight reload while the screen is hidden; onStart posts it again.
        handler.removeCallbacks(getTaskRun);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending task callback so a later refreshTasks call does not run this
        // activity's getTaskRun.
        setCallback(null);
        if (downloadBdReceiver != null) {
            unregisterReceiver(downloadBdReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share API, which the share flows started in share rely
        // on to complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void smoothScrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Methods the prize page calls through androidObj; arguments are logged and every UI action
     * runs on the main thread.
     */
    private class WebJSObj {
        @JavascriptInterface
        public void setWebViewHeight(final int height) {
            printMessageI("setWebViewHeight " + height);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    smoothScrollToTop();
                }
            });
        }

        @JavascriptInterface
        public void myAward() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyAwardsDialog dialog = new MyAwardsDialog(GameOptActivity.this);
                    dialog.show();
                }
            });
        }

        @JavascriptInterface
        public void winAwardOk(final String awardId, final String name, final String iconUrl) {
            printMessageI("winAwardOk " + awardId + " " + name + " " + iconUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WinAwardOkDialog dialog = new WinAwardOkDialog(GameOptActivity.this);
                    dialog.setParams(awardId, name, iconUrl);
                    dialog.show();
                }
            });
        }

        @JavascriptInterface
        public void winAwardFail(final String title, final String des) {
            printMessageI("winAwardFail " + title + " " + des);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WinAwardFailDialog dialog = new WinAwardFailDialog(GameOptActivity.this);
                    dialog.setParams(title, des);
                    dialog.show();
                }
            });
        }
    }

    private View.OnClickListener shareOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The task that opened the sheet, stored by taskItemOnClick under view_tag_key; it
            // supplies the link, title and text for the share.
            RGameTasks.Data data = (RGameTasks.Data) shareView.getTag(R.id.view_tag_key);
            if (view.getId() == R.id.box7724_activity_game_opt_share_view_weixin) {//好友
                share(SHARE_MEDIA.WEIXIN, data);
            } else if (view.getId() == R.id.box7724_activity_game_opt_share_view_friendship) {//朋友圈
                share(SHARE_MEDIA.WEIXIN_CIRCLE, data);
            } else if (view.getId() == R.id.box7724_activity_game_opt_share_view_sina) {//微博
                share(SHARE_MEDIA.SINA, data);
            } else if (view.getId() == R.id.box7724_activity_game_opt_share_view_qq) {//QQ
                share(SHARE_MEDIA.QQ, data);
            } else if (view.getId() == R.id.box7724_activity_game_opt_share_view_qzone) {//空间
                share(SHARE_MEDIA.QZONE, data);
            } else if (view.getId() == R.id.box7724_activity_game_opt_share_btn_cancel) {
                // Cancel only hides the sheet; no task is reported.
                shareView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Builds a web-link share from the task's link, title and content with the launcher icon as
     * thumbnail and sends it to the chosen platform. Only a successful result reports the task,
     * using the task's own type (6 or 7 from the share rows); an error leaves the sheet open,
     * while cancel closes it.
     */
    private void share(SHARE_MEDIA site, final RGameTasks.Data data) {
        UMWeb web = new UMWeb(data.getLink());
        web.setTitle(data.getTitles());//标题
        web.setThumb(new UMImage(this, R.drawable.ic_launcher));  //缩略图
        web.setDescription(data.getContent());//描述

        new ShareAction(GameOptActivity.this).withMedia(web)
                .setPlatform(site)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        printMessageI("doShare onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        printMessageI("doShare onResult  " + share_media.name() + " ");
                        showMessage("分享成功");
                        shareView.setVisibility(View.GONE);
                        //上报任务结果
                        uploadDoTaskResult(data.getType());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        printMessageI("doShare onError " + throwable.toString());
                        showMessage("分享失败 " + throwable.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        printMessageI("doShare onCancel");
                        showMessage("取消分享");
                        shareView.setVisibility(View.GONE);
                    }
                }).share();
    }

    /**
     * Reports a finished task of the given type for this game and pid. On success the returned
     * task is matched by type against tasks, and the first match gets its finish flag and
     * description before the rows are redrawn; a failure only dismisses the dialog, so the list is
     * unchanged.
     */
    private void uploadDoTaskResult(final int type) {
        if (gameData == null) {
            showMessage("gameData is null");
            return;
        }

        showLoadingDialog("");
        RequestHelper.getInstance().uploadDoTaskResult(type, gameData.getGameId(), gameData.getPid(), new IHttpCallback<RUploadDoTaskResult>() {
            @Override
            public void onCallback(RUploadDoTaskResult uploadDoTaskResult) {
                dismissLoadingDialog();
                if (uploadDoTaskResult.isSuccess() && uploadDoTaskResult.getData() != null) {
                    // Type 1 is the install task; remembering it stops onStart from reporting it
                    // again.
                    if (type == 1) {
                        alreadyUploadDownloadApk = true;
                    }
                    // If no task in the list has the returned type, nothing is redrawn.
                    for (RGameTasks.Data value : tasks) {
                        if (value.getType() == uploadDoTaskResult.getData().getType()) {
                            value.setFinish(uploadDoTaskResult.getData().getFinish());
                            value.setDes(uploadDoTaskResult.getData().getDes());
                            refreshTaskUI();
                            break;
                        }
                    }
                }
            }
        });
    }

    private View.OnClickListener taskItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each row's button carries its task as the tag, set in refreshTaskUI.
            final RGameTasks.Data data = (RGameTasks.Data) view.getTag();
            // Finish 0 means the task is open; any other value shows the done-today message.
            if (data.getFinish() == 0) {
                if (!UserInfo.isLogin()) {
                    //添加回调
                    Game7724Application.app.addLoginNextListener(5, new LoginNextListener() {
                        @Override
                        public void onCallback(int nextAction) {
                            if (UserInfo.isLogin()) {
                                taskItemOnClick(data);
                            }
                        }
                    });
                    ActivityUtil.toLoginActivity(GameOptActivity.this, 5);
                } else {
                    taskItemOnClick(data);
                }
            } else {
                showMessage("该任务今日已完成");
            }
        }
    };

    /**
     * Dispatches a task by type. Types 2, 3, 4 and 5 first install a one-shot static callback that
     * clears itself and reloads tasks, so the screen they open can trigger a refresh; type 1 only
     * explains the current download state and the share types open the sheet, and unknown types
     * show the task's text.
     */
    private void taskItemOnClick(final RGameTasks.Data data) {
        if (gameData == null) {
            return;
        }
        //7、6为分享任务
        if (data.getType() == 7 || data.getType() == 6) {
            shareView.setTag(R.id.view_tag_key, data);
            shareView.setVisibility(View.VISIBLE);
        } else if (data.getType() == 1) {//您安装游戏客户端
            if (gameData.isOnlineGame()) {
                showMessage("该任务针对的是apk包游戏");
            } else {
                // Same state order as the play button: installed, downloaded file, downloading,
                // paused, then not started.
                if (btnDownload.isInstall()) {
                    showMessage("该游戏已经安装");
                } else if (btnDownload.isExistApkFile()) {
                    showMessage("该游戏已经下载");
                } else if (btnDownload.isDownloading()) {
                    showMessage("游戏下载中...");
                } else if (btnDownload.isPause()) {
                    showMessage("游戏下载已经暂停,请点击顶部下载游戏按钮继续下载");
                } else {
                    showMessage("请点击顶部下载按钮下载游戏");
                }
            }
        } else if (data.getType() == 2) {//游戏详情
            GameOptActivity.setCallback(new GameOptActivity.ICallback() {
                @Override
                public void refreshTasks() {
                    GameOptActivity.setCallback(null);
                    getTaskRun.run();
                }
            });
            Intent intent = new Intent(this, GameDetailActivity.class);
            intent.putExtra("gameId", gameData.getGameId());
            intent.putExtra(Constants.KEY_IS_FROM_GameOptActivity, true);
            startActivity(intent);
        } else if (data.getType() == 3) {//您绑定手机号码
            GameOptActivity.setCallback(new GameOptActivity.ICallback() {
                @Override
                public void refreshTasks() {
                    GameOptActivity.setCallback(null);
                    getTaskRun.run();
                }
            });
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra(Constants.KEY_IS_FROM_GameOptActivity, true);
            startActivity(intent);
        } else if (data.getType() == 4) {
            GameOptActivity.setCallback(new GameOptActivity.ICallback() {
                @Override
                public void refreshTasks() {
                    GameOptActivity.setCallback(null);
                    getTaskRun.run();
                }
            });
            // Type 4 applies only to online games: the task is reported first, then the game
            // launches, with is_jump 1 passed as true to the launch call.
            if (gameData.isOnlineGame()) {
                uploadDoTaskResult(data.getType());
                ActivityUtil.playWebGame(GameOptActivity.this, gameData.getGameId(), gameData.getGameUrl(),
                        gameData.isPortrait() ? 1 : 2, false, gameData.getIs_jump() == 1, true);
            } else {
                showMessage("该任务针对的是在线玩的h5游戏");
            }
        } else if (data.getType() == 5) {//您使用充值一笔
            GameOptActivity.setCallback(new GameOptActivity.ICallback() {
                @Override
                public void refreshTasks() {
                    GameOptActivity.setCallback(null);
                    getTaskRun.run();
                }
            });
            Intent intent = new Intent(this, CoinRechargeActivity.class);
            // Opens the recharge screen marked as coming from this activity.
            intent.putExtra("recharge_type", "0");
            intent.putExtra(Constants.KEY_IS_FROM_GameOptActivity, true);
            startActivity(intent);
        } else {

            showMessage(data.toString());
        }
    }

    /**
     * Rebuilds every task row from tasks and reloads the web view so the prize page shows current
     * progress. The install task is hidden for online games and type 4 is hidden for packaged
     * games, matching the checks in taskItemOnClick.
     */
    private void refreshTaskUI() {
        zpWebview.reload();
        taskItemsLayout.removeAllViews();

        for (RGameTasks.Data data : tasks) {
            if (gameData != null && ((gameData.isOnlineGame() && data.getType() == 1) ||
                    (!gameData.isOnlineGame() && data.getType() == 4))) {
                continue;
            }
            // Inflated without a parent, so the layout params are set by hand below.
            View view = LayoutInflater.from(this).inflate(R.layout.box7724_layout_game_opt_tasks_item, null);

            ImageView iview = (ImageView) view.findViewById(R.id.box7724_layout_game_opt_tasks_item_iview_icon);
            // Falls back to the launcher icon when the task icon fails to load.
            Glide.with(this).load(data.getIconUrl()).error(R.drawable.ic_launcher).into(iview);

            TextView tview = (TextView) view.findViewById(R.id.box7724_layout_game_opt_tasks_item_tview_name);
            tview.setText(data.getTypename());

            TextView tview2 = (TextView) view.findViewById(R.id.box7724_layout_game_opt_tasks_item_tview_describe);
            tview2.setText(data.getDes());

            Button btnDo = (Button) view.findViewById(R.id.box7724_layout_game_opt_tasks_item_btn_do);
            // Finish 1 gets the done label and colours; every other value gets the go-do label and
            // colours.
            if (data.getFinish() == 1) {
                btnDo.setText("已完成");
                btnDo.setTextColor(Color.parseColor("#5cebda"));
                tview2.setTextColor(Color.parseColor("#5cebda"));
                btnDo.setBackgroundResource(R.drawable.box7724_activity_game_opt_task_item_btn_ok_bg);
            } else {
                btnDo.setText("去完成");
                btnDo.setTextColor(Color.parseColor("#741000"));
                tview2.setTextColor(Color.parseColor("#ffdf4a"));
                btnDo.setBackgroundResource(R.drawable.box7724_activity_game_opt_btn_online_play);
            }
            btnDo.setTag(data);
            btnDo.setOnClickListener(taskItemOnClickListener);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Rows are spaced 10 dp apart, converted to pixels for the current screen.
            lp.bottomMargin = DensityUtil.dip2px(this, 10);
            view.setLayoutParams(lp);
            taskItemsLayout.addView(view);
        }
    }

    /**
     * Posts getTaskRun for the next local midnight: add one day, then zero the hour, minute and
     * second. For example at 22:30:15.400 the target is 00:00:00.400 next day, since milliseconds
     * are kept, so the delay is about 5,385,000 ms.
     */
    private void setTime0() {
        //获取目标时间
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date time2 = calendar.getTime();

        //获取当前时间
        Date now = new Date(System.currentTimeMillis());
        long delayMillis = time2.getTime() - now.getTime();
        System.out.println("onStart " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time2));
        System.out.println("time2 - time = " + delayMillis / 1000);
        // Removing first keeps only one pending reload no matter how often this is called.
        handler.removeCallbacks(getTaskRun);
        handler.postDelayed(getTaskRun, delayMillis);
    }

    /**
     * Fetches tasks for gameData's pid; only a successful, non-empty reply replaces the list and
     * redraws, so a failed or empty reply leaves the old rows in place.
     */
    private Runnable getTaskRun = new Runnable() {
        @Override
        public void run() {
            if (gameData == null) {
                return;
            }
            RequestHelper.getInstance().getGameTasks(gameData.getPid(), new IHttpCallback<RGameTasks>() {
                @Override
                public void onCallback(RGameTasks rGameTasks) {
                    if (rGameTasks.isSuccess() && rGameTasks.getData().size() > 0) {
                        tasks.clear();
                        tasks.addAll(rGameTasks.getData());
                        refreshTaskUI();
                    }
                }
            });
        }
    };

    /**
     * Fills the page once gameData is known: loads the prize page, binds download info and sets
     * the buttons, loads the header image and game icon, fills in the name, type text and tag
     * chips, then loads tasks.
     */
    private void setViewData() {
        if (gameData == null) {
            return;
        }

        //设置网页游戏任务
        LoginData loginData = Game7724Application.app.getLoginData();
        // The query carries the login token, game id and user id from the current login data.
        String url = "https://www.gamebox.example/app/v2/drawbt/index?token=" + loginData.getToken() +
                "&game_id=" + gameData.getGameId() + "&uid=" + loginData.getUid();
        zpWebview.loadUrl(url);

        //设置头部图片的下载按钮
        btnDownload.setDownloadInfo(!SysDownloadUtil.isMobileGame(gameData.getWy_dj_flag()),
                this, gameData.getGameId(), gameData.getGameName(), gameData.getGameLogo(),
                gameData.getApkUrl(), gameData.getPackageName(), gameData.getApkSize(), gameData.getWy_dj_flag());

        // Online, installed or downloaded games show the play button with a label for their state;
        // the else branch handles downloading, paused and not-yet-started games.
        if (gameData.isOnlineGame() || btnDownload.isInstall() || btnDownload.isExistApkFile()) {
            btnPlay.setVisibility(View.VISIBLE);
            btnDownload.setVisibility(View.GONE);

            if (gameData.isOnlineGame()) {
                btnPlay.setText("开始玩");
            } else {
                if (btnDownload.isInstall()) {
                    btnPlay.setText("立即打开");
                } else if (btnDownload.isExistApkFile()) {
                    btnPlay.setText("立即安装");
                }
            }
        } else {
            if (btnDownload.isDownloading()) {
                btnPlay.setVisibility(View.GONE);
                btnDownload.setVisibility(View.VISIBLE);
            } else if (btnDownload.isPause()) {
                btnPlay.setText(btnDownload.getProgressStr());
                btnPlay.setVisibility(View.VISIBLE);
                btnDownload.setVisibility(View.GONE);
            } else {
                btnPlay.setText("立即下载");
                btnDownload.setVisibility(View.GONE);
            }
        }

        //设置头部图片
        topIview = (ImageView) findViewById(R.id.box7724_activity_game_opt_top_iview_image);
        Glide.with(this).load(gameData.getTopImageUrl()).placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default).into(topIview);

        //设置游戏信息
        ImageView iview = (ImageView) findViewById(R.id.box7724_activity_game_opt_game_info_iview_icon);
        Glide.with(this).load(gameData.getGameLogo()).placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default).into(iview);

        TextView tviewName = (TextView) findViewById(R.id.box7724_activity_game_opt_game_info_tview_name);
        tviewName.setText(gameData.getGameName());

        TextView tviewInfo = (TextView) findViewById(R.id.box7724_activity_game_opt_game_info_tview_type);
        tviewInfo.setText(gameData.getExtTag());

        LinearLayout layoutTags = (LinearLayout) findViewById(R.id.box7724_activity_game_opt_game_info_view_tags);
        // getExtTag2 never returns null and is already trimmed, so empty tag text is skipped; e.g.
        // "rpg, ,idle" gives two chips, "rpg" and "idle", with the blank part skipped.
        if (!gameData.getExtTag2().trim().isEmpty()) {
            String[] values = gameData.getExtTag2().split(",");
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    if (values[i] == null || values[i].trim().isEmpty()) {
                        continue;
                    }
                    TextView textView = new TextView(this);
                    textView.setBackgroundResource(R.drawable.box7724_activity_game_opt_tags_bg);
                    textView.setTextSize(12);
                    textView.setTextColor(Color.parseColor("#ec410c"));
                    // Padding is in raw pixels, unlike the right margin, which is 5 dp converted
                    // to pixels.
                    textView.setPadding(9, 5, 9, 5);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    p.rightMargin = DensityUtil.dip2px(this, 5);
                    textView.setLayoutParams(p);
                    textView.setText(values[i].trim());
                    layoutTags.addView(textView);
                }
            }
        }

        //刷新任务
        getTaskRun.run();
    }

    /**
     * Picks which of the two buttons shows and its label from gameData and the download button's
     * state; runs on every resume and after the link lookup, and does nothing while gameData is
     * null.
     */
    private void setDownloadBtn() {
        if (gameData != null) {
            if (gameData.isOnlineGame() || btnDownload.isInstall() || btnDownload.isExistApkFile()) {
                btnPlay.setVisibility(View.VISIBLE);
                btnDownload.setVisibility(View.GONE);

                if (gameData.isOnlineGame()) {
                    btnPlay.setText("开始玩");
                } else {
                    if (btnDownload.isInstall()) {
                        btnPlay.setText("立即打开");
                    } else if (btnDownload.isExistApkFile()) {
                        btnPlay.setText("立即安装");
                    }
                }
            } else {
                if (btnDownload.isDownloading()) {
                    btnPlay.setVisibility(View.GONE);
                    btnDownload.setVisibility(View.VISIBLE);
                } else if (btnDownload.isPause()) {
                    btnPlay.setText(btnDownload.getProgressStr());
                    btnPlay.setVisibility(View.VISIBLE);
                    btnDownload.setVisibility(View.GONE);
                } else {
                    btnPlay.setText("立即下载");
                    btnPlay.setVisibility(View.VISIBLE);
                    btnDownload.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Created and registered in onResume, unregistered in onDestroy.
     */
    private DownloadBdReceiver downloadBdReceiver;

    private class DownloadBdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to completion broadcasts whose download id matches the one stored for
            // this game; a missing extra gives -1, which the > 0 check ignores.
            if (gameData != null) {
                if ("android.intent.action.renledex.browser.DOWNLOAD_COMPLETED".equals(intent.getAction())) {
                    long download_id_2 = intent.getLongExtra("extra_download_id", -1);
                    long download_id = SysDownloadUtil.getDownloadId(GameOptActivity.this, gameData.getGameId());
                    if (download_id_2 > 0 && download_id_2 == download_id) {
                        // Switches to the download button, which now reflects the finished
                        // download.
                        btnPlay.setVisibility(View.GONE);
                        btnPlay.setText("立即打开");
                        btnDownload.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Parcelable game record, passed under KEY_GAME_DATA or built from the link lookup. New
     * instances default to online and portrait, with is_jump and wy_dj_flag at 0.
     */
    public static class Data implements Parcelable {
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
        private int pid;
        private String topImageUrl;
        private int gameId;
        private String gameName;
        private String gameLogo;
        private String extTag;
        private String extTag2;
        private String gameUrl;
        private String apkUrl;
        private String packageName;
        private float apkSize;
        private int is_jump = 0;

        private boolean isOnlineGame = true;
        private boolean isPortrait = true;
        private int wy_dj_flag = 0;

        public Data() {

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side without
         * the other shifts every later field. Booleans travel as ints, 1 meaning true.
         */
        protected Data(Parcel in) {
            pid = in.readInt();
            topImageUrl = in.readString();
            gameId = in.readInt();
            gameName = in.readString();
            gameLogo = in.readString();
            extTag = in.readString();
            extTag2 = in.readString();
            gameUrl = in.readString();
            apkUrl = in.readString();
            packageName = in.readString();
            apkSize = in.readFloat();
            is_jump = in.readInt();
            wy_dj_flag = in.readInt();

            isOnlineGame = in.readInt() == 1;
            isPortrait = in.readInt() == 1;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getTopImageUrl() {
            return topImageUrl;
        }

        public void setTopImageUrl(String topImageUrl) {
            this.topImageUrl = topImageUrl;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getGameLogo() {
            return gameLogo;
        }

        public void setGameLogo(String gameLogo) {
            this.gameLogo = gameLogo;
        }

        public String getExtTag() {
            return extTag;
        }

        public void setExtTag(String extTag) {
            this.extTag = extTag;
        }

        public String getExtTag2() {
            // Never null and trimmed, so callers can split and test it directly.
            return extTag2 == null ? "" : extTag2.trim();
        }

        public void setExtTag2(String extTag2) {
            this.extTag2 = extTag2;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public void setGameUrl(String gameUrl) {
            this.gameUrl = gameUrl;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public boolean isOnlineGame() {
            return isOnlineGame;
        }

        public void setOnlineGame(boolean onlineGame) {
            isOnlineGame = onlineGame;
        }

        public boolean isPortrait() {
            return isPortrait;
        }

        public void setPortrait(boolean portrait) {
            isPortrait = portrait;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public float getApkSize() {
            return apkSize;
        }

        public void setApkSize(float apkSize) {
            this.apkSize = apkSize;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public void setWy_dj_flag(int wy_dj_flag) {
            this.wy_dj_flag = wy_dj_flag;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "pid=" + pid +
                    ", topImageUrl='" + topImageUrl + '\'' +
                    ", gameId=" + gameId +
                    ", gameName='" + gameName + '\'' +
                    ", gameLogo='" + gameLogo + '\'' +
                    ", extTag='" + extTag + '\'' +
                    ", extTag2='" + extTag2 + '\'' +
                    ", gameUrl='" + gameUrl + '\'' +
                    ", apkUrl='" + apkUrl + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", apkSize=" + apkSize +
                    ", is_jump=" + is_jump +
                    ", isOnlineGame=" + isOnlineGame +
                    ", isPortrait=" + isPortrait +
                    ", wy_dj_flag=" + wy_dj_flag +
                    '}';
        }

        @Override
        public int describeContents() {
            // Nothing special such as a file descriptor is written, so 0.
            return 0;
        }

        /**
         * Field order must match Data(Parcel in), with the two booleans last as 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(pid);
            dest.writeString(topImageUrl);
            dest.writeInt(gameId);
            dest.writeString(gameName);
            dest.writeString(gameLogo);
            dest.writeString(extTag);
            dest.writeString(extTag2);
            dest.writeString(gameUrl);
            dest.writeString(apkUrl);
            dest.writeString(packageName);
            dest.writeFloat(apkSize);
            dest.writeInt(is_jump);
            dest.writeInt(wy_dj_flag);

            dest.writeInt(isOnlineGame ? 1 : 0);
            dest.writeInt(isPortrait ? 1 : 0);
        }
    }
}
