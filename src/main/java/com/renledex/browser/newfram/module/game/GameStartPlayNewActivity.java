/*
 * Hosts an HTML5 game in a WebView and surrounds it with a draggable floating button that opens an
 * in-game panel for gifts, VIP gifts, customer contacts, sharing, refreshing, a home-screen
 * shortcut and quitting. onCreate reads the game id and orientation from the intent, wires every
 * view through prepareView, then asks the presenter for game details and RequestHelper for the
 * customer list. The view callbacks built in createPresenter decide from the detail answer whether
 * setLoadUrlView writes login cookies and loads the game URL, or whether the screen closes. The
 * game page talks back through URL schemes caught in mWebViewClient and through JavaScript
 * interfaces; these can open a payment overlay WebView, the share panel or the login screen.
 * mGameDetailModel stays null until a game has loaded, and the share, shortcut and collection
 * handlers read it.
 */
package com.renledex.browser.newfram.module.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.CollectionModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.Ipaynow.game7724.model.LogoutJavaScriptInterface;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.widget.ProgressBarView;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.VipGiftModel;
import com.renledex.browser.newfram.module.coin.CoinRechargeActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.utils.QQUtil;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.newfram.widget.DragTouchListener;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCustomers;
import com.renledex.browser.widget.CouponLayout;
import com.renledex.browser.widget.MyWebChromeClient;
import com.renledex.browser.widget.MyWebView;
import com.renledex.browser.widget.MyWebViewClient;
import com.renledex.browser.wxapi.WXPayEntryActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * mvpPresenter is the GameStartPlayPresenter returned by createPresenter; its mvpView is the
 * anonymous GameStartPlayView defined there, so every request result lands in those callbacks.
 */
public class GameStartPlayNewActivity extends MvpActivity<GameStartPlayPresenter> {
    /**
     * Request code for the LoginActivity started by the logout scheme; onActivityResult checks for
     * it together with result code 555.
     */
    private static final int PALY_GAME = 12;
    private ProgressBarView progressBar;
    private MyWebView webview;
    private ComNoRestultsView noResultsView;
    private ProgressBar rechargeProgressBar;
    private View viewRechargeRoot;
    private MyWebView viewRechargeWebview;
    private LinearLayout viewRechargeContent;

    /**
     * Game id from the "gameId" extra, 0 when the extra is absent; every presenter and
     * RequestHelper call sends it as a decimal string.
     */
    private int gameId;
    private LinearLayout alipayViewWebRoot;
    private View alipayViewRoot;
    /**
     * Rebuilt by addAlipayWebview for each payment page; it stays null until the first one, which
     * is why onBackPressed checks it before use.
     */
    private MyWebView alipayWebview;
    private ImageView floatImg;
    private CouponLayout layoutCoupon;
    /**
     * Created in prepareView; setLoadUrlView hands each successfully loaded game's data to its add
     * method.
     */
    private DBManager mDBManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first because layoutCoupon.setGameId and both opening requests below depend on it.
        gameId = getIntent().getIntExtra("gameId",0);
        // With the default true, close() reopens MainActivity before finishing; shortcut intents
        // built by the desktop button carry no such extra, so games started from the home screen
        // also get true.
        isShowMain = getIntent().getBooleanExtra("IS_SHOW_MAIN", true) ;

        // A value of 1 or a missing extra gives portrait and any other value landscape;
        // setLoadUrlView later replaces this with the orientation taken from the game's style.
        int orien = getIntent().getIntExtra("SCREEN_ORIENTATION", 1);

        if (orien == 1) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.new_game_start_play_new_activity);
        // Share thumbnail used until a game logo or page-supplied share image finishes downloading
        // and replaces it.
        umshareImage = new UMImage(this, R.drawable.ic_launcher);
        layoutCoupon = (CouponLayout) findViewById(R.id.box7724_activity_playwebview_game_layout_coupon);
        layoutCoupon.setVisibility(View.GONE);
        // Closing the coupon layout also hides the control panel and brings the floating button
        // back, so the player lands straight back in the game.
        layoutCoupon.setCallBack(new CouponLayout.ICallBack() {
            @Override
            public void onClose() {
                layoutCoupon.setVisibility(View.GONE);
                controlView.setVisibility(View.GONE);
                floatImg.setVisibility(View.VISIBLE);
            }
        });
        // Passes the same orientation flag used above so the coupon sub-layout is sized for the
        // orientation just requested.
        layoutCoupon.setSubLayoutSize(orien);
        layoutCoupon.setGameId(gameId);
        // Must exist before prepareView, because the floating button's click handler wired there
        // reads its item count.
        customerAdapter = new GameStartPlayCustomerAdapter(getActivity());
        prepareView();
        // Registered before the network check on purpose: the early finish() below still leads to
        // onDestroy, which unregisters the receiver, and unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        registerBoradcastReceiver();

        // With no network the activity closes at once and no detail or customer request is sent.
        if (!OptManager.getInstance().isNetworkConnected()) {
            toastShow("网络未连接");
            finish();
            return;
        }
        // Detail and customer requests run side by side; the detail answer arrives in
        // getGameDetailData and the customer answer in mCustomersCallback, in either order.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameDetailData(gameId+"");
        RequestHelper.getInstance().getCustomers("" + gameId, mCustomersCallback);
    }

    /**
     * Finds and configures every view and overlay; it runs once from onCreate before any request
     * goes out, so all the views the callbacks touch already exist when answers arrive.
     */
    private void prepareView() {
        progressBar = (ProgressBarView) findViewById(R.id.activity_play_game_pBar);
        webview = (MyWebView) findViewById(R.id.activity_play_game_webview);
        noResultsView = (ComNoRestultsView) findViewById(R.id.activity_play_game_No_Results_View);
        // Tapping the error view repeats the same detail and customer requests onCreate makes; a
        // good answer hides this view again in setLoadUrlView.
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameDetailData(gameId+"");
                RequestHelper.getInstance().getCustomers("" + gameId, mCustomersCallback);
            }
        }); // 无网络结果视图

        // webview 配置
        webview.addJavascriptInterface(new LogoutJavaScriptInterface(this), "hezi");
        // Page scripts reach these objects as window.hezi and window.androidGameJSObject;
        // JavaScript itself is switched on only later, in setLoadUrlView.
        webview.addJavascriptInterface(new JSObject(), "androidGameJSObject");
        WebSettings webSettings = webview.getSettings();
        // The user agent is extended before the first page load so every request from this WebView
        // carries the extra tokens.
        setWVUserAgent(webview);
        String userAgent = webSettings.getUserAgentString();
        webview.setWebViewClient(mWebViewClient);
        webview.setWebChromeClient(mWebChromeClient);

        floatImg = (ImageView) findViewById(R.id.activity_play_game_float_img);
        final View contentView = findViewById(R.id.content);
        // Posted so it runs after layout, when floatImg has a measured size; on a 1080x1920 screen
        // with a 120x120 image the button lands at left 960, top 840, flush with the right edge
        // and just above the middle.
        floatImg.post(new Runnable() {

            @Override
            public void run() {
                int screenWidth = OptManager.getInstance().getScreenWidth();
                int screenHeight = OptManager.getInstance().getScreenHeight();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                if (screenHeight > screenWidth) {
                    // 竖屏
                    params.leftMargin = screenWidth - floatImg.getWidth();
                    params.topMargin = screenHeight / 2 - floatImg.getHeight();
                } else {
                    // 横屏
                    params.leftMargin = screenWidth - floatImg.getWidth();
                    params.topMargin = screenHeight / 2 - floatImg.getHeight();
                }
                floatImg.setLayoutParams(params);
            }
        });
        // The click listener handed to DragTouchListener opens the control panel; if no contacts
        // have loaded yet it fetches them again, otherwise it waits for layout and shows the
        // "more" arrow only when items lie past the last visible one.
        floatImg.setOnTouchListener(new DragTouchListener(
                (ViewGroup) contentView, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!controlView.isShown()) {
                    controlView.setVisibility(View.VISIBLE);
                    if (customerAdapter.getItemCount() == 0) {
                        RequestHelper.getInstance().getCustomers("" + gameId, mCustomersCallback);
                    } else {
                        customerRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: last visible position 3 with 6 items gives 4 < 6, so
                                // the arrow shows; last visible position 5 gives 6, which is not
                                // below 6, so it hides.
                                if (customerLayoutManager.findLastVisibleItemPosition() + 1 < customerAdapter.getItemCount()) {
                                    customerMoreView.setVisibility(View.VISIBLE);
                                } else {
                                    customerMoreView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }
        }));
        // Wires the share buttons now; the share fields they read are filled later by
        // isShareContentEmpty or showShareView.
        setShareContentView();

        mDBManager = new DBManager(this);

        floatImg.setVisibility(View.VISIBLE);
        // Tapping the dim area around the panel closes it; the floating button keeps its current
        // visibility.
        controlView = findViewById(R.id.control_view);  // 游戏操作面板
        controlView.setVisibility(View.GONE);
        controlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setVisibility(View.GONE);
            }
        });

        contentSubView = findViewById(R.id.control_sub_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentSubView.getLayoutParams();
        int screenWidth = OptManager.getInstance().getScreenWidth();
        int screenHeight = OptManager.getInstance().getScreenHeight();
        // The panel width is the shorter screen side minus 60 px, so a 1080x1920 screen gives 1020
        // px in either orientation.
        if (screenHeight > screenWidth) {
            // 竖屏
            layoutParams.width = screenWidth - 60;
        } else {
            // 横屏
            layoutParams.width = screenHeight - 60;
        }
        layoutParams.gravity = Gravity.CENTER;
        contentSubView.setLayoutParams(layoutParams);
        userImg = (RoundedImageView) findViewById(R.id.user_img);
        customerRecyclerView = (RecyclerView) findViewById(R.id.customer_recyclerview);
        customerLayoutManager = new LinearLayoutManager(this);
        customerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        customerRecyclerView.setLayoutManager(customerLayoutManager);
        // Remembers the last scroll direction so the "more" arrow hides only after the user has
        // scrolled forward to the very end of the contacts.
        customerRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    // itemCount here is the last index, not the count: with 8 items it is 7, so
                    // the arrow hides when item 7 is fully visible after a forward scroll and
                    // shows whenever the last fully visible index is below 7.
                    int itemCount = manager.getItemCount() - 1;
                    if (lastVisibleItemPosition == itemCount && isSlidingToLast) {
                        customerMoreView.setVisibility(View.GONE);
                    } else if (lastVisibleItemPosition < itemCount) {
                        customerMoreView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    // 大于0表示，正在向左滚动
                    isSlidingToLast = true;
                } else {
                    // 小于等于0 表示停止或向右滚动
                    isSlidingToLast = false;
                }
            }
        });
        customerMoreView = findViewById(R.id.customer_more_view);
        customerMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps about one screen forward: first visible 2 and last visible 5 give a target
                // of 5 + 3 = 8; with only 7 items the target is clipped to the last index 6. The
                // arrow hides after either jump and the scroll listener decides later whether it
                // comes back.
                if (customerAdapter != null) {
                    int start = customerLayoutManager.findFirstVisibleItemPosition();
                    int end = customerLayoutManager.findLastVisibleItemPosition();
                    int moveToPosition = (end - start) + end;
                    if (moveToPosition < customerAdapter.getItemCount()) {
                        // 当前屏幕可见item数 + 最后可见item位置
                        customerRecyclerView.scrollToPosition(moveToPosition);
                    } else {
                        customerRecyclerView.scrollToPosition(customerAdapter.getItemCount() - 1);
                    }
                    customerMoreView.setVisibility(View.GONE);
                }
            }
        });
        userNicknameText = (TextView) findViewById(R.id.user_nickname_text);
        userUidText = (TextView) findViewById(R.id.user_uid_text);
        vipGiftView = findViewById(R.id.vip_gift_view);
        // The answer goes to getVipGiftData, which opens the VIP panel only when the returned code
        // is 1.
        vipGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCircleProgress(); //获取数据
                mvpPresenter.getVipGiftData(gameId + "");
            }
        });
        giftView = findViewById(R.id.gift_view);
        giftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCircleProgress();
                // Resetting the page to 1 makes getGameGiftdata replace any earlier list instead
                // of appending to it.
                mCurrentPage = 1;
                mvpPresenter.getGameGiftdata(gameId + "", mCurrentPage);
            }
        });
        // The header is filled once, at creation; a login finished later while this screen is open
        // does not refresh these views.
        final LoginData loginUser = UserInfo.getCurrentUser();
        if (loginUser != null) {
            userNicknameText.setText(loginUser.getNickName());
            userUidText.setText("UID:" + loginUser.getUid());
            Glide.with(this).load(loginUser.getHeadImg()).into(userImg);
        }
        View shareView = findViewById(R.id.share_view);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks a share started from the panel, so umShareListener will not call
                // back into the page; isShareContentEmpty fills any blank share fields from the
                // game data before the panel shows.
                isGiftShare = false;
                isShareContentEmpty();
                shareContentView.setVisibility(View.VISIBLE);// 显示分享面板
            }
        });

        findViewById(R.id.refresh_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A successful answer runs setLoadUrlView again, which clears and rewrites cookies
                // and reloads the game URL from scratch.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameDetailData("" + gameId); //重新刷新页面
                RequestHelper.getInstance().getCustomers("" + gameId, mCustomersCallback);
            }
        });
        findViewById(R.id.desktop_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only once a game has loaded with a non-empty logo URL; before that the tap
                // does nothing and shows no message.
                if (mGameDetailModel != null && !TextUtils.isEmpty(mGameDetailModel.getData().getGame_logo())) {
                    showCircleProgress();
                    Glide.with(getActivity()).load(mGameDetailModel.getData().getGame_logo()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            dismissCircleProgress();
                            if (resource == null) {
                                LogHelper.e("duplicate---->>", "获取游戏图标失败");
                                toastShow("获取游戏图标失败");
                                return;
                            }
                            //使用intent实现享用launcher的方法添加快捷方式
                            final Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                            //不允许重复创建
                            intent.putExtra("duplicate", false);
                            //快捷图标的名字
                            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mGameDetailModel.getData().getGame_name());
                            //在intent中必须携带intent对象，这个intent是点击快捷方式图标时，启动的activity
                            Intent shortcutIntent = new Intent(getActivity(),GameStartPlayNewActivity.class);
                            // Integer.parseInt needs the detail model's game id to be a decimal
                            // integer string. The shortcut carries only gameId, so it opens in the
                            // default portrait orientation with IS_SHOW_MAIN left at true.
                            shortcutIntent.putExtra("gameId", Integer.parseInt(mGameDetailModel.getData().getGame_id()));
                            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                            // The downloaded logo is scaled to the launcher icon size by
                            // generatorContactCountIcon before it goes into the shortcut.
                            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, generatorContactCountIcon(resource));     //快捷图标
                            //发送广播，通知launcher建立快捷方式
                            sendBroadcast(intent);
                            // The broadcast reports no result back, so the toast only reminds the
                            // user that the launcher permission must be granted.
                            toastShow("确保先打开应用的【桌面快捷方式】权限");
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            dismissCircleProgress();
                            toastShow("获取游戏图标失败");
                        }
                    });

                }
            }
        });
        findViewById(R.id.quit_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close() may reopen MainActivity before this screen finishes, depending on
                // isShowMain.
                close();
            }
        });

        findViewById(R.id.colse_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setVisibility(View.GONE);
                floatImg.setVisibility(View.VISIBLE);
            }
        });
        giftContentView = findViewById(R.id.gift_content_view);  // 礼包弹窗
        giftContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftContentView.setVisibility(View.GONE);
            }
        });
        View giftContentSubView = findViewById(R.id.gift_content_sub_view);
        FrameLayout.LayoutParams giftSubLayoutParams = (FrameLayout.LayoutParams) giftContentSubView.getLayoutParams();
        int screenGiftWidth = OptManager.getInstance().getScreenWidth();
        int screenGiftHeight = OptManager.getInstance().getScreenHeight();
        // Gift panel sizing: portrait uses two thirds of the screen height and the width minus 60,
        // so 1080x1920 gives 1020x1280; landscape is a square whose side is the height minus 60,
        // so a 1080 px tall screen gives 1020x1020.
        if (screenGiftHeight > screenGiftWidth) {
            // 竖屏
            giftSubLayoutParams.height = screenGiftHeight * 2/3;
            giftSubLayoutParams.width = screenGiftWidth - 60;
        } else {
            // 横屏
            giftSubLayoutParams.height = screenGiftHeight  - 60;
            giftSubLayoutParams.width = screenGiftHeight - 60;
        }
        giftContentSubView.setLayoutParams(giftSubLayoutParams);
        giftGameNameText = (TextView) findViewById(R.id.gift_game_name_text);
        giftRecyclerview = (PullToRefreshRecyclerView) findViewById(R.id.gift_recyclerview);  // 礼包
        giftRecyclerview.setSwipeEnable(true);
        // Pull-to-refresh is turned off here, so page 1 is normally reloaded only by tapping the
        // gift button; the refresh listener below still resets the page if a refresh is ever
        // triggered.
        giftRecyclerview.setRefreshEnadble(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(),
                linearLayoutManager.getOrientation());
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider));
        giftRecyclerview.setLayoutManager(linearLayoutManager);

        // 礼包recyclerview
        giftRecyclerview.getRecyclerView().addItemDecoration(mDividerItemDecoration);
        // Both listeners reuse the presenter call; refresh resets to page 1 and load-more
        // increments the page before requesting, and both answers arrive in getGameGiftdata.
        giftRecyclerview.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getGameGiftdata(gameId + "", mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        giftRecyclerview.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mCurrentPage++;
                mvpPresenter.getGameGiftdata(gameId + "", mCurrentPage);
            }
        });
        // Sets the starting footer and paging state; getGameGiftdata calls onFinishLoading again
        // with true when a page had items and false when it came back empty.
        giftRecyclerview.addDefaultFootDownView();
        giftRecyclerview.onFinishLoading(true, false);

        mGameGiftAdapter = new GameStartGiftAdapter(getActivity());
        // The gift adapter reports the start, end and failure of its own claim requests; these
        // callbacks only show and hide the spinner and toast the error text.
        mGameGiftAdapter.setOnCallBack(new MyBaseAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String preGiftCode) {
                // 礼包
                dismissCircleProgress();
            }

            @Override
            public void onCallBackBefore(String preGiftCode) {
                // 礼包
                showCircleProgress();
            }

            @Override
            public void onCallBackAfterError(String msg) {
                dismissCircleProgress();
                toastShow(msg);
            }
        });

        giftRecyclerview.setAdapter(mGameGiftAdapter);
        // 关闭按钮
        findViewById(R.id.gift_colse_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftContentView.setVisibility(View.GONE);
                floatImg.setVisibility(View.VISIBLE);
            }
        });

        //VIP 礼包弹窗
        View vipGiftContentSubView = findViewById(R.id.vip_gift_content_sub_view);
        FrameLayout.LayoutParams viplayoutParams = (FrameLayout.LayoutParams) vipGiftContentSubView.getLayoutParams();
        int screenVipGiftWidth = OptManager.getInstance().getScreenWidth();
        int screenVipGiftHeight = OptManager.getInstance().getScreenHeight();
        // VIP panel sizing: portrait keeps the size from the layout file, while landscape becomes
        // a square whose side is the screen height minus 60 px.
        if (screenVipGiftHeight > screenVipGiftWidth) {
            // 竖屏
        } else {
            // 横屏
            screenVipGiftHeight  -= 60;
            viplayoutParams.height = screenVipGiftHeight;
            viplayoutParams.width = screenVipGiftHeight;
        }
        vipGiftContentSubView.setLayoutParams(viplayoutParams);

        vipGiftContentView = findViewById(R.id.vip_gift_content_view); // 平台VIP礼包
        vipGiftContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipGiftContentView.setVisibility(View.GONE);
            }
        });

        vipGiftTitleText = (TextView) findViewById(R.id.vip_gift_title_text); //千元 第一个
        vip_yuan_title_text=(TextView) findViewById(R.id.vip_yuan_title_text); //元 第一个
        vip_title_text=(TextView) findViewById(R.id.vip_title_text); //千元/元 第二个
        vip_title_ll=(LinearLayout) findViewById(R.id.vip_title_ll);
        vip_nestedscrollView=(NestedScrollView) findViewById(R.id.vip_nestedscrollView);
        vip_gift_ll=(LinearLayout) findViewById(R.id.vip_gift_ll);
        vipGiftRecyclerview = (RecyclerView) findViewById(R.id.vip_gift_recyclerview);
        vipGiftRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        vipGiftRecyclerview.setNestedScrollingEnabled(false);

        vipContactWayText = (TextView) findViewById(R.id.vip_contact_way_text);
        findViewById(R.id.customer_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed contact through QQUtil.joinQQ with this screen as the context.
                QQUtil.joinQQ(getActivity(), "123456789");
            }
        });
        vipDescText = (TextView) findViewById(R.id.vip_desc_text);
        findViewById(R.id.vip_gift_colse_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipGiftContentView.setVisibility(View.GONE);
                floatImg.setVisibility(View.VISIBLE);
            }
        });

        // 点击显示兑换码界面
        findViewById(R.id.box7724_activity_playwebview_icon_djj_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon layout takes the place of the control panel; its onClose callback set
                // in onCreate brings the floating button back.
                layoutCoupon.setVisibility(View.VISIBLE);
                controlView.setVisibility(View.GONE);
            }
        });

        // 充值
        viewRechargeRoot = findViewById(R.id.box7724_layout_play_game_recharge_qibi_root);
        // An empty click listener makes the backdrop clickable, so taps on it are consumed and
        // never reach the game WebView underneath.
        viewRechargeRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 内容
        View viewRechargeContentView = findViewById(R.id.box7724_layout_play_game_recharge_qibi_fview_content);
        // The content area takes 53% of the screen height, so a 1920 px tall screen gives 1017 px;
        // the multiplication by 1f leaves that value unchanged.
        int h = (int) (getResources().getDisplayMetrics().heightPixels * 0.53f);
        viewRechargeContentView.getLayoutParams().height = (int)(h * (1f));
        viewRechargeContentView.requestLayout();
        viewRechargeContentView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int px = DensityUtil.dip2px(GameStartPlayNewActivity.this, 22f);
                // The outline extends px below the view, so after clipping only the top two
                // corners show the 22 dp rounding and the bottom edge stays square.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + px, px);
            }
        });
        viewRechargeContentView.setClipToOutline(true);
        // Consumes taps inside the content so they are not handled as taps on the backdrop behind
        // it.
        viewRechargeContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        viewRechargeContent = (LinearLayout) findViewById(R.id.box7724_layout_play_game_recharge_qibi_view_content);
        rechargeProgressBar = (ProgressBar) findViewById(R.id.box7724_layout_play_game_recharge_qibi_progressBar);
        rechargeProgressBar.setVisibility(View.GONE);

        // alipay 界面
        alipayViewRoot = findViewById(R.id.activity_play_game_fview_alipay);
        // Minimum height is half the screen height, so the payment page never collapses while it
        // loads.
        alipayViewRoot.setMinimumHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.5f));
        alipayViewRoot.requestLayout();
        alipayViewRoot.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Unlike the recharge content, this outline matches the view bounds, so all four
                // corners are rounded with a 15 dp radius.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dip2px(GameStartPlayNewActivity.this, 15f));
            }
        });
        alipayViewRoot.setClipToOutline(true);
        findViewById(R.id.activity_play_game_iview_alipay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the overlay leaves its WebView in the container; addAlipayWebview removes
                // and destroys it when the next payment page opens.
                alipayViewRoot.setVisibility(View.GONE);
            }
        });
        alipayViewWebRoot = (LinearLayout) findViewById(R.id.activity_play_game_view_web);
    }
    @Override
    protected GameStartPlayPresenter createPresenter() {
        // Each callback turns a presenter result into view changes on this screen; the panels they
        // touch are the fields wired in prepareView.
        return new GameStartPlayPresenter(new GameStartPlayView() {
            @Override
            public void hadVipGiftData(RCustomers data) {

            }

            @Override
            public void getVipGiftData(VipGiftModel data) {
                // A null answer does nothing here: no toast, and the VIP panel stays closed.
                if (data != null) {
                    if (data.getCode() == 1) {
                        vipGiftContentView.setVisibility(View.VISIBLE);
                        vipGiftTitleText.setText(data.getData().getUser_recharge_amount()); //千元/元 第一个
                        vip_title_text.setText(data.getData().getUser_recharge_amount()); //千元/元 第二个
                        GameStartVipAdapter vipAdapter = new GameStartVipAdapter(getActivity(),data.getData().getDetail_list());
                        vipGiftRecyclerview.setAdapter(vipAdapter);
                        vipContactWayText.setText(data.getData().getGet_package_desc());
                        vipDescText.setText(Html.fromHtml(data.getData().getPackage_desc()));

                        // The header height is read once, when the data arrives, and the scroll
                        // listener below uses it as the reference for shrinking.
                        final int height = vip_gift_ll.getLayoutParams().height;
                       
                        vip_nestedscrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                            int yuanTextSize = 0;
                            int titleTextSize = 0;
                            int vip_gift_ll_height=0;
                            float scale = 0;
                            @Override
                            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                // Shrinks the header while scrollY is at most half the header
                                // height minus 30: with height 300 that is up to 120. At scrollY
                                // 30 the scale is 0.1, so the title drops to 18 sp, the unit text
                                // to 7 sp and the block to 75 px; at 60 all three reach 0. Past
                                // the limit the large header hides and the compact title row
                                // shows.
                                if (scrollY<=(height/2-30)){
                                    scale=scrollY / (float) height;
                                    titleTextSize = (int) (36-scale * 36*5);
                                    yuanTextSize = (int) (14-scale * 14*5);
                                    vip_gift_ll_height = (int) (150-scale * 150*5);
                                    vipGiftTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,titleTextSize);
                                    vip_yuan_title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,yuanTextSize);
                                    // The block keeps a fixed width of 900 px while its height
                                    // follows the scroll.
                                    vip_gift_ll.setLayoutParams(new LinearLayout.LayoutParams(900,vip_gift_ll_height));
                                    vip_gift_ll.setVisibility(View.VISIBLE);
                                    vip_title_ll.setVisibility(View.INVISIBLE);
                                }else{
                                    vip_gift_ll.setVisibility(View.INVISIBLE);
                                    vip_title_ll.setVisibility(View.VISIBLE);
                                }
                            }
                        });


                        findViewById(R.id.gift_package_description_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Scrolls past the list height plus 400 px so the package
                                // description below it comes into view.
                                vip_nestedscrollView.scrollTo(0,vipGiftRecyclerview.getHeight()+400);
                            }
                        });
                    } else {
                        toastShow(data.getMsg());
                    }
                }
            }

            @Override
            public void getGameInfoData(RecommendationModel data) {

            }

            @Override
            public void getGameGiftdata(List<GiftNewModel> list) {
                // The spinner and both paging indicators are cleared whatever the result, so a
                // failed or empty page never leaves them spinning.
                dismissCircleProgress();
                giftRecyclerview.setOnLoadMoreComplete();
                giftRecyclerview.setOnRefreshComplete();
                // The gift panel opens only when a page has items; an empty first page leaves it
                // closed and shows the toast instead.
                if (list != null && !list.isEmpty()) {
                    giftContentView.setVisibility(View.VISIBLE);
                    // Page 1 replaces the adapter's list, later pages append to it.
                    if (mCurrentPage == 1) {
                        // 第一页刷新
                        mGameGiftAdapter.setGiftNewModels(list);
                    } else {
                        mGameGiftAdapter.addData(list);
                    }

                    giftRecyclerview.onFinishLoading(true, false);

                } else {
                    // An empty first page tells the user there are no gifts; an empty later page
                    // only ends paging quietly, and mCurrentPage keeps its incremented value until
                    // the next reset to 1.
                    if (mCurrentPage == 1) {
                        toastShow("该游戏暂无礼包");
                    }

                    giftRecyclerview.onFinishLoading(false, false);
                    giftRecyclerview.setOnLoadMoreComplete();
                }

            }

            @Override
            public void getGameDetailData(GameDetailModel data) {
                hideLoading();
                if (data != null) {
                    if (data.getCode() == 1) {

                        // Only status 3 loads the game; status 4, status 5 and any other value
                        // each show their toast and close the screen, which may reopen
                        // MainActivity.
                        if (data.getData().getStatus() == 3) {
                            setLoadUrlView(data);

                        } else if (data.getData().getStatus() == 4) {
                            toastShow("该游戏已下架");
                            close();
                        } else if(data.getData().getStatus() == 5){
                            toastShow("该游戏即将上线");
                            close();
                        }else {
                            toastShow("该游戏暂未上线");
                            close();
                        }
                    } else {
                        // A non-1 code shows the server message and the retry view, whose tap
                        // repeats both requests.
                        toastShow(data.getMsg());
                        noResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    noResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void collectGame(CollectionModel data) {
                mvpPresenter.mvpView.hideLoading();
                if (data != null) {
                    // Marks the game collected when the result text reports success or an existing
                    // collection; the toast shows in every case. mGameDetailModel must already be
                    // set when this answer arrives.
                    if (data.result.contains("成功") || data.result.contains("已经收藏")) {
                        mGameDetailModel.getData().setIs_collect(true);
                    }
                    toastShow(data.result);
                }
            }

            @Override
            public void cancelcCollectGame(BaseModel data) {
                mvpPresenter.mvpView.hideLoading();
                if (data != null) {
                    if (data.getCode() == 1) {
                        // The collected flag is cleared only on code 1; any other code just toasts
                        // the message and keeps the current state.
                        mGameDetailModel.getData().setIs_collect(false);
                    }
                    toastShow(data.getMsg());
                }
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // The retry view appears only while no game has loaded; a failure after loading,
                // such as a gift request, just toasts the message.
                if (mGameDetailModel == null) {
                    noResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }

        });
    }

    // 进度条变化时调用
    private void progressBarChange(int newProgress) {
        // Shows the bar if hidden, sets the value and hides it again at exactly 100.
        if (!progressBar.isShown())
            progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(newProgress);
        if (newProgress == 100)
            progressBar.setVisibility(View.GONE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is set at construction, so this always unregisters the receiver that onCreate
        // registered.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action. Only failed payments are reported: a missing
            // errCode defaults to -3 and counts as a failure, and 0 means success and stays
            // silent.
            if (intent.getAction().equals(WXPayEntryActivity.ACTION_NAME)) {
                String msg = intent.getStringExtra("msg");
                int errCode = intent.getIntExtra("errCode", -3);
                if (errCode != 0) {
                    toastShow(msg);
                }
            }
        }
    };

    /**
     * Registered dynamically in onCreate and removed in onDestroy, so it listens only while this
     * activity exists.
     */
    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WXPayEntryActivity.ACTION_NAME);
        registerReceiver(mBroadcastReceiver, filter);
    }

    private View shareContentView;
    /**
     * Share fields are set either all at once by showShareView for a page-started share or one by
     * one by isShareContentEmpty; once a field is non-empty, isShareContentEmpty keeps it, so a
     * page share's values stay in place for later panel shares.
     */
    public String shareTitle;
    public String shareUrl;
    public String shareImg;
    public String shareContent;
    /**
     * Share type received from the page; umShareListener passes it back to the page's script after
     * a page-started share succeeds.
     */
    public String type;
    private GameStartGiftAdapter mGameGiftAdapter;

    /**
     * Thumbnail for every share; starts as the launcher icon from onCreate and is replaced when a
     * share image or game logo downloads.
     */
    UMImage umshareImage;
    /**
     * Each platform button builds a web share from the current fields, starts it and closes the
     * panel; results arrive in umShareListener.
     */
    private void setShareContentView() {
        shareContentView = findViewById(R.id.share_content_view);
        // 分享
        findViewById(R.id.share_weixin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(umshareImage);
                web.setDescription(shareContent);
                new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                shareContentView.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.share_friendship_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(umshareImage);
                web.setDescription(shareContent);
                new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                shareContentView.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.share_sina_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(umshareImage);
                web.setDescription(shareContent);
                new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
                shareContentView.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.share_qq_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(umshareImage);
                web.setDescription(shareContent);
                new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                shareContentView.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.share_qzone_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(umshareImage);
                web.setDescription(shareContent);
                new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
                shareContentView.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.share_mess_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(umshareImage);
                web.setDescription(shareContent);
                new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.SMS).setCallback(umShareListener).share();
                shareContentView.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.share_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContentView.setVisibility(View.GONE);
            }
        });
        // Tapping the panel's backdrop closes it without sharing, the same as the cancel button.
        findViewById(R.id.share_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContentView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Handles share results from the share SDK; onActivityResult forwards activity results to
     * UMShareAPI so these callbacks can fire.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        //分享开始的回调
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogHelper.e("plat", "platform" + platform);
            // Compares the enum constant's name, so a favorites save gets its own message and
            // skips the page callback and the share report below.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                toastShow(platform + " 收藏成功啦");
            } else {
                // Only for a page-started share: calls QqesShareSdk.appShareCallback in the game
                // page with the stored type and 'android', so the page learns the share went
                // through.
                if (isGiftShare) {
                    LogHelper.e("onResult---->>","javascript:");
                    webview.loadUrl("javascript:QqesShareSdk.appShareCallback('" + type + "','android')");
                }
                toastShow(platform + " 分享成功啦！！");
                // The share is reported to the server with the user's uid, the fixed value 2 and
                // the game id only while a user is logged in.
                if ( UserInfo.getCurrentUser() != null) {
                    mvpPresenter.postShareResult(UserInfo.getCurrentUser().getUid(),2,gameId+"");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toastShow(platform + " 分享失败啦");
            if (t != null) {
                LogHelper.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toastShow(platform + " 分享取消了");
        }
    };

    /**
     * Fills blank share fields in two passes: first from the loaded game data, then from fixed
     * defaults; when no game has loaded yet it changes nothing.
     */
    private void isShareContentEmpty() {
        if (mGameDetailModel != null) {
            if (TextUtils.isEmpty(shareTitle)) {
                this.shareTitle = mGameDetailModel.getData().getShare_title();
            }
            if (TextUtils.isEmpty(shareUrl)) {
                this.shareUrl = mGameDetailModel.getData().getShare_url();
            }
            if (TextUtils.isEmpty(shareImg)) {
                this.shareImg = mGameDetailModel.getData().getGame_logo();
            }
            if (TextUtils.isEmpty(shareContent)) {
                this.shareContent = mGameDetailModel.getData().getShare_desc();
            }
            // A default applies only when both the earlier value and the game data were blank; the
            // image has no default and keeps the previous thumbnail.
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = "GameBox在线游戏";
            }
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = "https://www.gamebox.example/?flag=open208";
            }
            if (TextUtils.isEmpty(shareContent)) {
                shareContent = "你想要的游戏GameBox都有，赶快来吧！";
            }
            // The image downloads asynchronously, so a share sent before it finishes uses the
            // previous umshareImage, which at first is the launcher icon.
            if (!TextUtils.isEmpty(shareImg)) {
                Glide.with(getActivity()).load(shareImg).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            umshareImage = new UMImage(getActivity(), resource);
                        }
                    }
                });
            }
        }
    }

    private View controlView;
    View contentSubView;
    private RoundedImageView userImg;
    RecyclerView customerRecyclerView;
    LinearLayoutManager customerLayoutManager;
    GameStartPlayCustomerAdapter customerAdapter;
    View customerMoreView;
    private View giftView;
    /**
     * Gift page number: reset to 1 when the gift button is tapped or a refresh runs, incremented
     * by load-more.
     */
    private int mCurrentPage = 1;
    private TextView giftGameNameText;
    private PullToRefreshRecyclerView giftRecyclerview;
    private TextView userNicknameText;
    private TextView userUidText;
    private View vipGiftView;
    private TextView vipGiftTitleText;
    private TextView vipDescText;
    private View giftContentView;
    private View vipGiftContentView;
    private RecyclerView vipGiftRecyclerview;
    private TextView vipContactWayText;
    /**
     * Assigned at the end of setLoadUrlView, so it stays null until a game with status 3 has
     * started loading.
     */
    private GameDetailModel mGameDetailModel;
    /**
     * Read from the "IS_SHOW_MAIN" extra in onCreate and used only by close().
     */
    private boolean isShowMain = true;
    private TextView vip_yuan_title_text;
    private TextView vip_title_text;
    private LinearLayout vip_title_ll;
    private NestedScrollView vip_nestedscrollView;
    private LinearLayout vip_gift_ll;

    /**
     * Every exit path goes through here: when isShowMain is true MainActivity is started before
     * this screen finishes.
     */
    private void close() {
        if (isShowMain) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs activity results forwarded so its umShareListener callbacks can fire
        // after a share returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogHelper.e("requestCode--->>",requestCode+"");
        LogHelper.e("resultCode--->>",resultCode+"");
        // A result of 555 with data from the login screen closes the game only when isLogin()
        // still reports no login; any other result leaves the game running.
        if (requestCode == PALY_GAME & resultCode == 555 ) {
            if (data != null ) {
                if (!isLogin()) {
                    close();
                    return;
                }
            }
        }
    }

    /**
     * Set by the first back press and cleared by a timer 2 seconds later.
     */
    private Boolean isExit = false;
    /**
     * Two back presses within 2 seconds close the game: the first sets isExit and shows a toast
     * with the game name when known, and the second press, while isExit is still true, calls
     * close().
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            if (mGameDetailModel != null && mGameDetailModel.getData() != null && !TextUtils.isEmpty(mGameDetailModel.getData().getGame_name())) {
                Toast.makeText(this, "再按一次退出 " + mGameDetailModel.getData().getGame_name(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "再按一次退出该游戏", Toast.LENGTH_SHORT).show();
            }
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            };

            // The Timer clears the flag on its own thread after 2000 ms; a press at 1.5 s exits,
            // one at 2.5 s only shows the toast again.
            Timer timer = new Timer();
            timer.schedule(task, 2000);
        } else {
            close();
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            printMessage("shouldOverrideUrlLoading " + url);
            if (url == null)
                return super.shouldOverrideUrlLoading(view, url);
            // A payment page flagged with show_webview=1 opens in the overlay, always in a freshly
            // built WebView, while the game page stays where it was.
            if (url.startsWith("https://openapi.alipay.com/") && url.contains("show_webview=1")) {
                alipayViewRoot.setVisibility(View.VISIBLE);
                addAlipayWebview();
                alipayWebview.loadUrl(url);
                return true;
            }
            // URLs with this scheme are swallowed without any action.
            if (url.startsWith("xmxxx://second_marriage")) {
                return true;
            }
            // The logout scheme ends the app's session, shows a toast and opens the login screen
            // for a result; onActivityResult closes the game if the user is still not logged in
            // afterwards.
            if (url.indexOf("hezi://logout") >= 0) {
                printMessage("shouldOverrideUrlLoading " + url);
                Game7724Application.app.quit();
                CommonUtils.showToast(getActivity(), "登陆失效，请重新登陆");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, PALY_GAME);
                return true;
            }
            // Navigating to the site's home page leaves the game for MainActivity and finishes
            // this screen.
            if ("https://www.gamebox.example/".equals(url) || url.indexOf("online.gamebox.example") >= 0) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                finish();
                return true;
            }
            if (url.indexOf("sharesdk::") >= 0) {
                LogHelper.e("should", ">>>>>>>>>>>>>>>>>>搞搞>>>>>>>>>>>>>>>>>");
                // Parsed only when all five markers are present, in a URL shaped like
                // sharesdk:://title=T|||url=U|||img=I|||desc=D|||type=K; otherwise the checks
                // below continue.
                if (url.indexOf("sharesdk:://title=") >= 0 && url.indexOf("|||url=") >= 0 && url.indexOf("|||img=") >= 0
                        && url.indexOf("|||desc=") >= 0 && url.indexOf("|||type=") >= 0) {
                    // The title starts after the first '=' in the URL, which is the one in
                    // "title=" because the prefix before it contains none.
                    String title = url.substring(url.indexOf("=") + 1, url.indexOf("|||url="));
                    try {
                        title = URLDecoder.decode(title, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The offsets 7 and 8 are the marker lengths: "...|||url=abc|||img=..." yields
                    // "abc". Only title and desc are URL-decoded; url, img and type are used as
                    // they are, and type runs to the end of the URL.
                    String shareLink = url.substring(url.indexOf("|||url=") + 7, url.indexOf("|||img="));
                    String img = url.substring(url.indexOf("|||img=") + 7, url.indexOf("|||desc="));
                    String desc = url.substring(url.indexOf("|||desc=") + 8, url.indexOf("|||type="));
                    try {
                        desc = URLDecoder.decode(desc, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String type = url.substring(url.indexOf("|||type=") + 8);
                    showShareView(title, shareLink, img, desc, type);
                    return true;
                }
            }

            // App-scheme URLs are opened through ACTION_VIEW; if no app handles them startActivity
            // throws, the catch logs it, and the URL is consumed either way.
            if (url.trim().startsWith("alipays://platformapi/startApp?")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            printMessage("shouldOverrideUrlLoading1  ");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            printMessage("onPageStarted " + url);
            // Each page start resets the bar to 0; mWebChromeClient then raises it and hides it at
            // 100.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // Only whether a cookie exists for the URL is logged, not its value.
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) {
                printMessage("onPageFinished cookie present");
            } else {
                printMessage("onPageFinished cookie  null");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            printMessage("onReceivedError0 " + errorCode + " " + description + " " + failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(view, webResourceRequest, webResourceError);
            // These error detail accessors are used only above API 22; older versions log the
            // object's toString instead.
            printMessage("onReceivedError1 " + (Build.VERSION.SDK_INT > 22 ? (webResourceError.getErrorCode() + " " + webResourceError.getDescription()) : webResourceError.toString()));
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            printMessage("onReceivedHttpError " + (Build.VERSION.SDK_INT > 22 ? (errorResponse.getStatusCode() + " " + errorResponse.getReasonPhrase()) : errorResponse.toString()));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load.
            printMessage("onReceivedSslError " + error.toString());
            handler.cancel();
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            printMessage("onReceivedClientCertRequest ");
            // Client-certificate and HTTP-auth requests are always refused, so pages needing
            // either fail to load.
            request.cancel();
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            printMessage("onReceivedHttpAuthRequest " + host);
            handler.cancel();
        }
    };

    /**
     * Exposed to page scripts as androidGameJSObject; the WebView runs interface methods on a
     * background thread, and toRecharge only starts the coin recharge screen from there.
     */
    private class JSObject {

        @JavascriptInterface
        public void toRecharge() {
            startActivity(new Intent(GameStartPlayNewActivity.this, CoinRechargeActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first navigates within the payment overlay, then closes it, and only when it is not
        // showing falls back to the double-press exit.
        if (alipayViewRoot.getVisibility() == View.VISIBLE && alipayWebview != null) {
            if (alipayWebview.canGoBack()) {
                alipayWebview.goBack();
            } else {
                alipayViewRoot.setVisibility(View.GONE);
            }
        } else {
            exitBy2Click();
        }
    }

    public void addShortCutCompact(Bitmap resource, String content) {
    }


    /**
     * Replaces any earlier payment WebView: the old one is removed from the container and
     * destroyed, so at most one lives there at a time.
     */
    private void addAlipayWebview() {
        if (alipayWebview != null) {
            alipayViewWebRoot.removeView(alipayWebview);
            alipayWebview.destroy();
        }
        alipayWebview = new MyWebView(this);
        alipayViewWebRoot.addView(alipayWebview);
        setWVUserAgent(alipayWebview);
        alipayWebview.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                printMessage("alipayWebview===>> " + url);
                if (url != null && url.startsWith("alipays://platformapi/startApp?")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // The recharge return URL closes the overlay instead of loading it, on both http
                // and https.
                if (url != null && (url.startsWith("http://i.gamebox.example/recharge/return?") || url.startsWith("https://i.gamebox.example/recharge/return?"))) {
                    alipayViewRoot.setVisibility(View.GONE);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A progress dialog covers each page load and is dismissed on page finish or when
                // progress reaches 100, whichever comes first.
                showMyProgressDialog("");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissMyProgressDialog();
            }
        });
        alipayWebview.setWebChromeClient(new MyWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    dismissMyProgressDialog();
                }
            }
        });
    }
    /**
     * Appends fixed tokens and the app's version code to the current user agent; each call appends
     * again, so it is run once per WebView, right after creation.
     */
    private void setWVUserAgent(WebView wv) {
        WebSettings webSettings = wv.getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ",7724hezi,testwxpay,newwxpay," + OptManager.getInstance().getVersionCode());
    }


    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // The bar stays visible through loading and hides only when progress reaches 100.
            progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            printMessage("onConsoleMessage " + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    };


    /**
     * Prepares the main WebView and loads the game: sets orientation from the game's style,
     * enables storage and JavaScript, clears all cookies, writes the stored login cookies against
     * the game URL, picks the floating icon, loads the URL, records the game in the local database
     * and keeps the model for the other handlers.
     */
    private void setLoadUrlView(GameDetailModel data) {
        // Style 1 means portrait and anything else landscape; this overrides the orientation taken
        // from the intent in onCreate.
        if (data.getData().getStyle() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        WebSettings webSettings = webview.getSettings();
        webSettings.setDomStorageEnabled(true);
        // The cache mode set here skips the HTTP cache, so every load fetches fresh game files.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        // File URLs may not read other files or cross origins, while ordinary file access stays
        // allowed.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        CookieManager cookieManager = CookieManager.getInstance();
        String url="";
        CookieManager.setAcceptFileSchemeCookies(true);
        // Third-party cookies are allowed only on API 21 and above, where this call exists.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(webview, true);
        }
        cookieManager.setAcceptCookie(true);
        // All cookies are cleared before each load, through both the older synchronous calls and
        // the newer callback ones, so only the login cookies written below are sent with the game
        // request.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {

            }
        });
        cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {

            }
        });

        // An extra full clear runs once per install; the stored flag keeps it from running again.
        if (!OptManager.getInstance().isFirstClearCookies()) {
            cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();

            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
            OptManager.getInstance().saveFirstClearCookies(true);
        }

        Map<String, HttpCookie> loginCookies = CookiesUtils.getLoginCookies();
        StringBuilder cook = new StringBuilder();
        Map<String, List<String>> mheader = new HashMap<String, List<String>>();
        try {
            URI uri = new URI(data.getData().getGame_url());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        String gameUrl = data.getData().getGame_url();
        if (loginCookies != null && loginCookies.size() > 0) {
            Set<Map.Entry<String, HttpCookie>> set = loginCookies.entrySet();
            cook = new StringBuilder();
            // Each login cookie is given a fixed domain and a max-age of 30 days (60 * 60 * 24 *
            // 30 = 2,592,000 seconds), serialized as a cookie string and set against the game URL.
            for (String key : loginCookies.keySet()) {
                HttpCookie httpCookie = loginCookies.get(key);
                httpCookie.setDomain(".gamebox.example");
                httpCookie.setMaxAge(60L * 60L * 24L * 30L);
                StringBuilder sb = new StringBuilder();
                sb.append(httpCookie.getName()).append("=").append(httpCookie.getValue());
                if (httpCookie.getPath() != null) {
                    sb.append(";").append("path=").append(httpCookie.getPath());
                }
                if (httpCookie.getDomain() != null) {
                    sb.append(";").append("domain=").append(httpCookie.getDomain());
                }
                if (httpCookie.getMaxAge() != -1) {
                    sb.append(";").append("max-age=").append(httpCookie.getMaxAge());
                }

                long maxAge = httpCookie.getMaxAge();
                // Expiry is now plus max-age in seconds: at 1,000 s it gives 2,593,000 s,
                // multiplied by 1000 for Date's milliseconds.
                long expiresSeconds = (System.currentTimeMillis() / 1000) + maxAge;
                final Date date = new Date(expiresSeconds * 1000);
                sb.append(";").append("expires=").append(date.toGMTString());
                printMessage("cookie2 " + httpCookie.getName());

                cookieManager.setCookie(gameUrl, sb.toString());
                // Flushing after each cookie and again after the loop writes them to storage
                // before the game URL is requested.
                cookieManager.flush();

            }
            cookieManager.flush();
        } else {
            printMessage("==============cooks is null or 0");
        }

        url = data.getData().getGame_url();
        printMessage(Thread.currentThread().getName() + " url0 = " + url);
        // The floating icon shows coupons first, gifts second and the plain icon otherwise, so a
        // game with both shows the coupon icon.
        if (data.getData().hasCoupon()) {
            floatImg.setImageResource(R.drawable.box7724_play_game_float_icon_juan);
        } else if (data.getData().hasGift()) {
            floatImg.setImageResource(R.drawable.box7724_play_game_float_icon_gift);
        } else {
            floatImg.setImageResource(R.drawable.box7724_play_game_float_icon);
        }
        webview.loadUrl(url, null);
        mDBManager.add(data.getData());
        // The gift panel title is the game name followed by a fixed suffix.
        giftGameNameText.setText(data.getData().getGame_name() + "礼包");
        noResultsView.setVisibility(View.GONE); // 隐藏网络异常结果视图
        // Stored last, so the share, shortcut and collection handlers see the model only once the
        // load has started.
        mGameDetailModel = data;
    }


    /**
     * Shared by onCreate, the retry view, the refresh button and the floating button's tap
     * whenever the contact list is empty.
     */
    private IHttpCallback<RCustomers> mCustomersCallback = new IHttpCallback<RCustomers>() {
        @Override
        public void onCallback(RCustomers r) {
            // Flags equal to 1 show the VIP and gift buttons and any other value hides them; a
            // failed answer only toasts its message and leaves the buttons as they were.
            if (r.isSuccess() && r.getData() != null) {
                if (r.getData().getHave_vip_package() == 1) {
                    vipGiftView.setVisibility(View.VISIBLE);
                } else {
                    vipGiftView.setVisibility(View.GONE);
                }
                if (r.getData().getHave_package() == 1) {
                    giftView.setVisibility(View.VISIBLE);
                } else {
                    giftView.setVisibility(View.GONE);
                }
                customerAdapter.setDatas(r.getData().getQQList());
                // The adapter is attached only here, after data arrives, so the contact list stays
                // empty until the first successful answer.
                customerRecyclerView.setAdapter(customerAdapter);
            } else {
                toastShow(r.getMsg());
            }
        }
    };

    private void printMessage(String msg) {
        LogHelper.e(getClass().getSimpleName(), msg);
    }

    /**
     * Called from mWebViewClient when the page asks to share; stores the page's share values,
     * starts the image download and shows the panel on the UI thread.
     */
    private void showShareView(final String shareTitle, final String shareUrl, final String shareImg, final String shareContent, final String type) {
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.shareImg = shareImg;
        this.shareContent = shareContent;
        this.type = type;
        if (!TextUtils.isEmpty(this.shareImg)) {
            // Glide refuses to start a load for a destroyed activity, so the image is skipped and
            // only logged in that case.
            if (!isDestroyed()) {
                Glide.with(this).load(this.shareImg).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            umshareImage = new UMImage(getActivity(), resource);
                        }
                    }
                });
            } else {
                printMessage(getClass().getSimpleName() + " isDestroyed ");
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // true marks this as a page-started share, so a successful share calls back into
                // the page's script.
                isGiftShare = true;
                shareContentView.setVisibility(View.VISIBLE);// 显示分享面板
            }
        });
    }
    private boolean isGiftShare = false;

    /**
     * Draws the logo into a square bitmap of the launcher icon size: the whole logo is the source
     * rect and the full square the destination, so a 512x512 logo shrinks to, say, 144x144, and a
     * non-square logo is stretched to fit.
     */
    private Bitmap generatorContactCountIcon(Bitmap gameLogo) {
        // 由于你的桌面图标大小是按照这个属性设置的，所以style为这个属性
        int iconSize = (int) getResources().getDimension(android.R.dimen.app_icon_size);
        Bitmap icon = Bitmap.createBitmap(iconSize, iconSize,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);

        Rect src = new Rect(0, 0, gameLogo.getWidth(), gameLogo.getHeight());
        Rect dst = new Rect(0, 0, iconSize, iconSize);
        canvas.drawBitmap(gameLogo, src, dst, paint);
        return icon;
    }


    /**
     * Only logs each broadcast it receives; it has no other effect.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.e("MyReceiver----->>","onReceive: ");
        }
    }
}
