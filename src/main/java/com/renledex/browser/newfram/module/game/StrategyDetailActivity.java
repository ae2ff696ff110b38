/*
 * Detail screen for one article. It loads the article by id through StrategyDetailPresenter,
 * renders its HTML body in a WebView, and shows the linked game card with either a download button
 * or an action label. onCreate builds the views in prepareView, resolves the id, shows loading and
 * sends the request. The anonymous StrategyDetailView in createPresenter then either fills the
 * screen or shows the retry view. The gameInfo field is set only when a response carries a game,
 * and it decides whether taps on the card and the label refetch or act. The activity's lifecycle
 * is forwarded to the DownloadButton.
 */
package com.renledex.browser.newfram.module.game;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.StrategyDetailModel;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.widget.DownloadButton;

public class StrategyDetailActivity extends MvpActivity<StrategyDetailPresenter> {
    public static final String KEY = "KEY";
    private String id;

    private ImageView gameImg;

    private TextView gameNameText;

    private TextView gameDescText;

    private TextView gameTypeText;

    private WebView webView;
    private TextView titleText;
    private TextView dateText;
    private LinearLayout gameview;
    private TextView tviewStartGame;
    private StrategyDetailModel.DataBean.GameBean gameInfo;

    private DownloadButton btnDownload;
    private ComNoRestultsView noResultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strategy_detail_activity);

        prepareView();

        // The KEY extra may hold a string or an int. The int is used only when the string is
        // absent or blank and the int is positive; otherwise id stays null or blank, and that
        // value is passed to the request.
        id = getIntent().getStringExtra(KEY);
        if (id == null || id.trim().isEmpty()) {
            int  detelId = getIntent().getIntExtra(KEY,0);
            if (detelId > 0)
            id = "" +detelId;

        }

        // showLoading on this view calls showCircleProgress, and the presenter's onCompleted calls
        // hideLoading to dismiss it.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getStrategyDetailData(id);
    }

    private void prepareView() {
        initBackToolbar("资讯");

        btnDownload = (DownloadButton) findViewById(R.id.box7724_activity_strategy_detail_btn_download);
        btnDownload.setVisibility(View.GONE);

        noResultView = (ComNoRestultsView)findViewById(R.id.com_no_results_view);
        // Tapping the empty-result view resends the request with the same id.
        noResultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getStrategyDetailData(id);
            }
        });

        gameview = (LinearLayout)findViewById(R.id.game_view);
        // The card shows only when yybSwitch is 0, but the GONE at the end of prepareView hides it
        // again until a response with a game arrives.
        gameview.setVisibility(  Game7724Application.app.yybSwitch==0 ? View.VISIBLE : View.GONE);
        gameview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // gameInfo is null until a response carrying a game is received, so a tap before
                 // that refetches instead of opening the game detail.
                 if (gameInfo == null){
                     mvpPresenter.mvpView.showLoading();
                     mvpPresenter.getStrategyDetailData(id);
                 }else {
                     ActivityUtil.toGameDetailActivity(StrategyDetailActivity.this, gameInfo.getGame_id());
                 }
            }
        });

        tviewStartGame = (TextView) findViewById(R.id.game_Btn_Text);
        tviewStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (gameInfo == null){
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getStrategyDetailData(id);
                }else {
                    // Branches on the label text that getStrategyDetail set. The reserve label
                    // opens the order dialog, the play label launches the web game, and the
                    // reserved label does nothing.
                    LoginData loginMsg = Game7724Application.app.getLoginData();
                    if (loginMsg.isLogin()) {
                        if ("立即预约".equals(tviewStartGame.getText())) {
                            showYuyuanDiaolog(gameInfo.getGame_id(), gameInfo.getGame_logo(),new OrderGameDialog.ICallback() {
                                @Override
                                public void onOrderGame(boolean success, String msg) {
                                    //更新预约状态
                                    if (success) {
                                        // On success both the label and gameInfo's subscribe flag
                                        // are updated, so a later tap sees the reserved state
                                        // without a refetch.
                                        tviewStartGame.setText("已预约");
                                        gameInfo.setIs_subscribe(1);
                                    }
                                    toastShow(msg);

                                }
                            } );
                        } else if("已预约".equals(tviewStartGame.getText())) {

                        } else if ("开始玩".equals(tviewStartGame.getText())) {
                            //进入游戏
                            ActivityUtil.playWebGame(StrategyDetailActivity.this,gameInfo.getGame_id(), gameInfo.getGame_url(), 1, false, gameInfo.getIs_jump() == 1);
                        }
                    } else {

                        // When the user is not logged in, LoginActivity is opened with request
                        // code 555; onActivityResult refetches when the result code is 555.
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 555);

                    }
                }
            }
        });

        gameDescText = (TextView) findViewById(R.id.game_Desc_Text);
        gameTypeText = (TextView) findViewById(R.id.game_Type_Text);
        gameNameText = (TextView) findViewById(R.id.game_Name_Text);
        gameImg = (ImageView) findViewById(R.id.game_Img);

        webView = (WebView) findViewById(R.id.webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21 and above the request-based overload falls through to WebViewClient's
                // default, which delegates to the string overload below.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //输出web view网址
                printMsg(url);
                // Returning true on every path means the WebView never navigates by itself. URLs
                // containing externalaccess=1 are handed to a VIEW intent, and any other URL is
                // only logged, so the view shows just the HTML loaded by loadDataWithBaseURL.
                if (url == null) return true;
                if (url.contains("externalaccess=1")) {

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    // startActivity throws when no app handles the URI; the exception is caught
                    // and logged, so the tap does nothing.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        printMsg("no app to open " + url);
                    }
                    return true;
                }
                return true;
            }
        });


        dateText = (TextView) findViewById(R.id.date_Text);
        titleText = (TextView) findViewById(R.id.title_Text);
        // Hides the card whatever the yybSwitch check above decided; getStrategyDetail sets its
        // visibility once data arrives.
        gameview.setVisibility(View.GONE);
    }

    @Override
    protected StrategyDetailPresenter createPresenter() {
        // A null model, a code other than 1, or missing data each shows a toast and the retry
        // view, then returns before any content is touched.
        return new StrategyDetailPresenter(new StrategyDetailView() {
            @Override
            public void getStrategyDetail(StrategyDetailModel model) {
                if (model == null) {
                    toastShow("result is null");
                    noResultView.setVisibility(View.VISIBLE);
                    return;
                }
                if (model.getCode() != 1) {
                    toastShow(model.getMsg());
                    noResultView.setVisibility(View.VISIBLE);
                    return;
                }
                if (model.getData() == null) {
                    toastShow(model.getMsg());
                    noResultView.setVisibility(View.VISIBLE);
                    return;
                }

                noResultView.setVisibility(View.GONE);


                titleText.setText(model.getData().getTitle());
                dateText.setText(model.getData().getPublictime_str() + " | 作者：" + model.getData().getAuthor());
                // The HTML body is loaded with about:blank as its base URL, so any relative links
                // in it resolve against about:blank.
                webView.loadDataWithBaseURL("about:blank", model.getData().getContent(), "text/html", "utf-8", null);

                // A game with a non-negative id fills the card, and the card's visibility again
                // follows yybSwitch; otherwise the card is hidden.
                if (model.getData().getGame() != null && model.getData().getGame().getGame_id() >= 0) {

                    gameNameText.setText(model.getData().getGame().getGame_name());
                    gameDescText.setText(model.getData().getGame().getShort_desc());
                    printMsg("short_desc "  +model.getData().getGame().getShort_desc());
                    gameTypeText.setText(model.getData().getGame().getGame_type_name() + " | " + NumUtil.getMun(model.getData().getGame().getRand_visits()) + "人在玩");
                    if( !TextUtils.isEmpty(model.getData().getGame().getGame_logo())) {
                        Glide.with(getActivity()).
                                load(model.getData().getGame().getGame_logo())
                                .into(gameImg);
                    }

                    gameview.setVisibility(  Game7724Application.app.yybSwitch==0 ? View.VISIBLE : View.GONE);
                }else {
                    gameview.setVisibility(View.GONE);
                }

                // The label is made visible and the download button hidden before the game checks,
                // so button state from an earlier response does not carry over into a refetch.
                tviewStartGame.setVisibility(View.VISIBLE);
                btnDownload.setVisibility(View.GONE);
                // A missing game returns here and leaves gameInfo at its previous value, which is
                // null on the first load.
                if (model.getData().getGame() == null) return;

                // gameInfo is set for any non-null game, including one with a negative id whose
                // card was hidden above.
                gameInfo =  model.getData().getGame();
                closeYuyuanDiaolog(gameInfo.getGame_id());

                // The choice between download and reserve is made only when isMobileGame accepts
                // wy_dj_flag; otherwise the label keeps whatever text it already has.
                if (!SysDownloadUtil.isMobileGame(model.getData().getGame().getWy_dj_flag())){
                    return;
                }

                // A non-blank Android download URL swaps the label for the download button with
                // its three state messages. Otherwise the label shows reserved when is_subscribe
                // is 1 and reserve for any other value.
                if  (gameInfo.getAndroid_download_url() != null  && !gameInfo.getAndroid_download_url().trim().isEmpty()) {
//            加载下载按钮
                    tviewStartGame.setVisibility(View.GONE);
                    btnDownload.setVisibility(View.VISIBLE);
                    btnDownload
                            .setMsgDownload("高速下载")
                            .setMsgInstall("立即安装")
                            .setMsgOpen("立即打开");

                    printMsg("game_size " +gameInfo.getSize() );
                    btnDownload.setDownloadInfo(StrategyDetailActivity.this, gameInfo.getGame_id(),
                            gameInfo.getGame_name(),
                            gameInfo.getGame_logo(),
                            gameInfo.getAndroid_download_url(),
                            gameInfo.getAndroid_bundleid(),
                            gameInfo.getSize(),
                            gameInfo.getWy_dj_flag());

                } else {
                    if (gameInfo.getIs_subscribe()  == 1) {
                        //已预约
                        tviewStartGame.setText("已预约");
                    } else {
                        //未预约
                        tviewStartGame.setText("立即预约");
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                noResultView.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }

            // The code-only failure variant does nothing on this screen: no toast and no retry
            // view.
            @Override
            public void getDataFail(int code) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // btnDownload is assigned in prepareView during onCreate, so it exists by the time each of
        // these lifecycle forwards runs.
        btnDownload.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        btnDownload.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        btnDownload.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        btnDownload.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever the returned result code is 555, whatever the request code.
        if (555 == resultCode){
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getStrategyDetailData(id);
        }
    }
}
