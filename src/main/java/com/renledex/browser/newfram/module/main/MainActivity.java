/*
 * Hosts the app's main screen: a bottom tab bar that swaps fragments into one content container, a
 * draggable floating coupon view, a notification banner, startup dialogs, a red-dot badge and a
 * double-press exit. onCreate registers two broadcast receivers, calls prepareView to wire the tab
 * buttons and pick a first tab, then applies the tab index from the launching intent. Every tab
 * change, whether from a click, a new intent or a broadcast, goes through setOnTabsClick. An
 * update check chains into a game-activity request; together they fill updateDialog and the two
 * promo dialogs and finally set getDialogDataOk, which onResume reads before showing a mandatory
 * update again.
 */
package com.renledex.browser.newfram.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.BuildConfig;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;
import com.renledex.browser.Ipaynow.game7724.utils.PackageUtils;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.dialog.GameActDialog;
import com.renledex.browser.dialog.GetJuanDialog;
import com.renledex.browser.dialog.TipsDialog;
import com.renledex.browser.dialog.UpdateTipsDialog;
import com.renledex.browser.entity.JumpParams;
import com.renledex.browser.fragments.BTGameTabFragement;
import com.renledex.browser.fragments.InformationFragment;
import com.renledex.browser.fragments.home.HomeFragment;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.module.game.rank.MainRankFragment;
import com.renledex.browser.newfram.module.main.game.MainGameFragement;
import com.renledex.browser.newfram.module.main.newhome.NewHomeFragment;
import com.renledex.browser.newfram.module.main.user.CustomerListActivity;
import com.renledex.browser.newfram.module.main.user.UserCenterFragment;
import com.renledex.browser.newfram.module.main.user.score.SiginActivity;
import com.renledex.browser.newfram.widget.DragTouchListener;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCheckAppUpdate;
import com.renledex.browser.request.RGActivity;
import com.renledex.browser.request.RNormal2;
import com.renledex.browser.widget.CouponFloatLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The MainPresenter comes from createPresenter; onStart uses it through the inherited mvpPresenter
 * to ask for red-dot data, and the answer arrives in the MainView callbacks built there.
 */
public class MainActivity extends MvpActivity<MainPresenter> {

    public static final int ITEM_REQUEST_PERMISSION_CODE_READ   = 10000;

    //切换底部tabs的广播
    public static final String ACTION_CLICK_TAB_SY         = "action_com.renledex.browser.newfram.module.main.MainActivity_click_tab_sy";
    /**
     * The tab-switch actions are handled by MyBroadcastReceiver, which maps each one to a Tabs id
     * and passes it to setOnTabsClick.
     */
    public static final String ACTION_CLICK_TAB_BT         = "action_com.renledex.browser.newfram.module.main.MainActivity_click_tab_bt";
    public static final String ACTION_CLICK_TAB_MY         = "action_com.renledex.browser.newfram.module.main.MainActivity_click_tab_my";
    public static final String ACTION_CLICK_TAB_ONLINE_PLAY = "action_com.renledex.browser.newfram.module.main.MainActivity_click_tab_online_play";
    /**
     * Handled only by AliyunPushBReceiver, which reacts to it in debug builds alone.
     */
    public static final String ACTION_ALIYUN_PUSH = "action_com.renledex.browser.newfram.module.main.MainActivity_push";

    //点击tab 第几个 KEY
    public static final String KEY_TAB_INDEX = "index_tab";

    /**
     * Read at the end of onCreate; the jump runs only when this flag is true and
     * KEY_LOADING_JUMP_PARAMS also holds a JumpParams.
     */
    public static final String KEY_IS_FROM_LOADING_AD = "isFromLoadingActivityAd";
    public static final String KEY_LOADING_JUMP_PARAMS = "LoadingJumpParams";

    /**
     * Set through setIMainListener; exitBy2Click calls its finish on the second back press, 200 ms
     * before the activity finishes itself.
     */
    IMainListener     mIMainListener;
    /**
     * Copied from the application object in onCreate.
     */
    boolean           isOpen = true;

    /**
     * Stays false until the dialog chain started in onCreate ends on any of its paths; onResume
     * re-shows a mandatory update only once this is true.
     */
    private boolean getDialogDataOk = false;

    /**
     * Sort values from the game-activity response, defaulting to 0 when that part of the payload
     * is null; comparing them decides which promo dialog is shown first.
     */
    private int actDialogDataSorts = 0;
    private int actDialogFuliSorts = 0;
    /**
     * Each dialog's callback sets its field back to null, so the next response builds a new
     * instance; while the coupon dialog still exists it is refilled in place.
     */
    private GetJuanDialog getJuanDialog;
    private GameActDialog gameActDialog;
    /**
     * Created eagerly in prepareView, unlike the other tab fragments, which are built on first
     * use; setOnTabsClick and MyBroadcastReceiver call into it directly.
     */
    private HomeFragment homeFragment;
    /**
     * onResume forwards its own onResume to this fragment by hand when it exists.
     */
    private BTGameTabFragement mBTGameFragement;
    private NewHomeFragment shouyouFragment;
    private MainRankFragment mMainRankFragment;
    private MainGameFragement mOnlineFragment;
    private InformationFragment mInformationFragment;
    private UserCenterFragment mPersonFragment;

    private MyBroadcastReceiver myBReceiver;

    /**
     * Set from the update-check response; it stays 0 until then, so the version comparison in
     * onResume cannot pass before the response arrives.
     */
    private int onLineAppVersionCode = 0;
    /**
     * Built only when the server reports a version code higher than the installed one; otherwise
     * it stays null and every later show call is skipped.
     */
    private UpdateTipsDialog updateDialog;

    /**
     * Read again in onCreate and in every onResume, so it follows changes made in system settings
     * while the app was in the background.
     */
    private boolean pushAreNotificationsEnabled;

    private Button btnPushOpen;

    /**
     * Rounded notification banner; onCreate hides it and gives it a close button that hides it
     * again.
     */
    private View viewNotification;

    /**
     * Badge on the "my" tab, hidden in prepareView until red-dot data from the presenter shows a
     * change.
     */
    private View   viewMyRedDot;
    private String KEY_MAIN_GET_PERMISSON_LAST_TIME = "mainGetPermissonLastTime";
    private String SP_NAME                          = "mainSp";
    /**
     * Opened in onCreate under SP_NAME.
     */
    private SharedPreferences mainSp;
    /**
     * Index sent with the game-activity request and advanced after each response that has data; it
     * is saved under key_imageIndex so the next launch asks for the next item.
     */
    private       int     imageIndex              = 0;
    private final String  key_imageIndex          = "key_imageIndex";
    private final String  imageIndex_sp_name      = "main_imageIndex_sp_name";
    /**
     * Overlay menu toggled by the menu tab button; tapping the overlay itself or its close icon
     * hides it.
     */
    private View          overMenuView;
    private View          overMenuCloseView;
    private AliyunPushBReceiver aliyunPushBReceiver;

    /**
     * Last server red-dot model whose code was 1.
     */
    RedDotModel mRedDotModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again at the start of every setOnTabsClick, so each tab change resets it to this
        // color.
        setStatusBarColor(R.color.theam_green);
        setContentView(R.layout.activity_main3);
        printMsg("MainActivity getFilesDir " + getFilesDir().getAbsolutePath());
        printMsg("MainActivity getAvailableSizeMB " + SysDownloadUtil.getAvailableSizeMB(getFilesDir()));
        printMsg("MainActivity getAvailableSizeMB2 " + SysDownloadUtil.getAvailableSizeMB(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));

        // Registered before any view work and unregistered in onDestroy; the same pairing holds
        // for myBReceiver.
        aliyunPushBReceiver = new AliyunPushBReceiver();
        IntentFilter aliyunPushFilter = new IntentFilter();
        aliyunPushFilter.addAction(ACTION_ALIYUN_PUSH);
        registerReceiver(aliyunPushBReceiver, aliyunPushFilter);

        final ViewGroup mainFView = (ViewGroup) findViewById(R.id.activity_main_fview);
        // Drags the floating coupon view inside mainFView; a tap on it opens CustomerListActivity.
        final DragTouchListener dragTouchListener = new DragTouchListener(mainFView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CustomerListActivity.class));
            }
        });
        mainFView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
        final CouponFloatLayout couponFloatLayout   = (CouponFloatLayout) findViewById(R.id.activity_main_CouponFloatLayout);
        couponFloatLayout.setOnTouchListener(dragTouchListener);

        // Real sizes exist only after layout, so the coupon view is placed in a one-shot pre-draw
        // pass: 89 dp from the right edge and 87 dp from the bottom. Example at density 3 on a
        // 1080 x 1920 px container: leftMargin = 1080 - 267 = 813 and topMargin = 1920 - 261 =
        // 1659. The drag listener receives the same top margin.
        mainFView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes this run only for the first frame, not on
                // every redraw.
                mainFView.getViewTreeObserver().removeOnPreDrawListener(this);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) couponFloatLayout.getLayoutParams();
                lp.leftMargin = mainFView.getMeasuredWidth() - DensityUtil.dip2px(MainActivity.this, 89);
                lp.topMargin  = mainFView.getMeasuredHeight() - DensityUtil.dip2px(MainActivity.this, 87);
                couponFloatLayout.requestLayout();
                dragTouchListener.setTopMargin(mainFView.getMeasuredHeight() - DensityUtil.dip2px(MainActivity.this, 87));
                // Returning true lets the current frame draw.
                return true;
            }
        });

        // Besides the four tab actions, this receiver also takes the sign-in result so the home
        // fragment can update its sign tip.
        myBReceiver = new MyBroadcastReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(ACTION_CLICK_TAB_SY);
        intentfilter.addAction(ACTION_CLICK_TAB_BT);
        intentfilter.addAction(ACTION_CLICK_TAB_MY);
        intentfilter.addAction(ACTION_CLICK_TAB_ONLINE_PLAY);
        intentfilter.addAction(SiginActivity.ACTION_SIGN_RESULT);
        registerReceiver(myBReceiver, intentfilter);
        isOpen = Game7724Application.app.isOpen;
        // Loaded before the update callback can send it with the game-activity request.
        imageIndex = getSharedPreferences(imageIndex_sp_name, MODE_PRIVATE).getInt(key_imageIndex, 0);
        // prepareView already selects a first tab; the intent's tab below is applied after it, so
        // on startup setOnTabsClick runs twice.
        prepareView();

        // The default depends on yybSwitch: 1 gives STRATEGY (4), any other value gives HOME (0).
        // With yybSwitch 2 the default HOME hits the early return in setOnTabsClick, so the JPSY
        // tab picked by prepareView stays shown.
        int tabindex = getIntent().getIntExtra(KEY_TAB_INDEX, Game7724Application.app.yybSwitch == 1 ? Tabs.STRATEGY.getId() :(Tabs.HOME.id));
        setOnTabsClick(tabindex);
        mainSp = getSharedPreferences(SP_NAME, MODE_PRIVATE);

        final String meituanChannel = Game7724Application.app.getMeituanChannel();
        if ("qq".equals(meituanChannel)) {
        } else {
        }

        if ("open2821".equals(meituanChannel)) {
        }

        viewNotification = findViewById(R.id.box7724_activity_main_view_notification);
        // Clips the banner to a rounded rectangle with a 30 px corner radius, recomputed from the
        // view's current size.
        viewNotification.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
            }
        });
        viewNotification.setClipToOutline(true);
        findViewById(R.id.box7724_activity_main_notification_iview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewNotification.setVisibility(View.GONE);
            }
        });
        // The open button sends the user to the notification settings.
        btnPushOpen = (Button) findViewById(R.id.box7724_activity_main_notification_btn_open);
        btnPushOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNotificationSetting();
            }
        });

        // Notification state is read and the banner is hidden before initNotificationPermission
        // runs.
        pushAreNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        viewNotification.setVisibility(View.GONE);
        initNotificationPermission();

        // A non-null bundle means the activity is being recreated after being destroyed, so
        // appInitSdk3 on the application is called in that case.
        if (savedInstanceState != null) {
            ((Game7724Application) getApplication()).appInitSdk3();
        }

        //版本更新
        getDialogDataOk = false;
        // Runs only with a network connection and in non-debug builds; otherwise none of the
        // startup dialogs are built and getDialogDataOk stays false.
        if (OptManager.getInstance().isNetworkConnected() && !BuildConfig.isDebug) {
            final int currentVersionCode = PackageUtils.getVersionCode(this);

            RequestHelper.getInstance().checkAppUpdate(new IHttpCallback<RCheckAppUpdate>() {
                @Override
                public void onCallback(RCheckAppUpdate response) {
                    // Saved whether or not it is newer; onResume compares it with the local
                    // version.
                    MainActivity.this.onLineAppVersionCode = response.getAppVersionCode();
                    // Example: installed 120, server 121, so the dialog is built with the
                    // must-update flag, URL, text and version. When the server reports 120 or
                    // less, no dialog is built.
                    if (response.getAppVersionCode() > currentVersionCode) {
                        updateDialog = new UpdateTipsDialog(MainActivity.this);
                        updateDialog.setParams(response.isMustUpdate(), response.getAppUrl(), response.getContent(), response.getAppVersionCode());
                    }

                    // With yybSwitch 0 the promo request runs and the update dialog waits for it;
                    // any other value shows the update dialog at once.
                    if (Game7724Application.app.yybSwitch == 0) {
                        RequestHelper.getInstance().getGameActivity(imageIndex, new IHttpCallback<RGActivity>() {
                            @Override
                            public void onCallback(RGActivity result) {
                                // The advanced index wraps at data_count, and a count of 0 falls
                                // back to 3. Example: index 2 with count 3 gives 3 % 3 = 0, so the
                                // next launch asks for item 0. commit writes synchronously.
                                if (result.getData() != null) {
                                    imageIndex ++;
                                    imageIndex = imageIndex % (result.getData().getData_count() == 0?3:result.getData().getData_count());
                                    getSharedPreferences(imageIndex_sp_name, MODE_PRIVATE).edit().putInt(key_imageIndex, imageIndex).commit();
                                }
                                printMsg("getGameActivity onCallback " + result.isSuccess() + " "+String.valueOf(result.getData()) + " " + result.getFuliData());
                                // On a failed response no promo dialog is shown; the chain is
                                // marked done and only the update dialog, if built, is shown.
                                if (!result.isSuccess()) {
                                    getDialogDataOk = true;
                                    if (updateDialog != null) {
                                        updateDialog.show();
                                    }
                                    return;
                                }
                                // A coupon dialog is prepared only when the fuli payload has at
                                // least one coupon.
                                if (result.getFuliData() != null && result.getFuliData().getCoupon().size() > 0) {
                                    if (getJuanDialog == null){
                                        getJuanDialog = new GetJuanDialog(MainActivity.this);
                                        getJuanDialog.setCallback(new GetJuanDialog.ICallback() {
                                            @Override
                                            public void setDialogNull() {
                                                getJuanDialog = null;
                                            }
                                        });
                                    }
                                    getJuanDialog.setDatas(result.getFuliData().getCoupon(), result.getFuliData().getCode());
                                }
                                // The activity dialog needs a non-blank image; a new instance
                                // replaces any previous one.
                                if (result.getData() != null && !result.getData().getImg().trim().isEmpty()) {
                                    gameActDialog = new GameActDialog(MainActivity.this).setResult(result.getData()).setCallback(new GameActDialog.ICallback() {
                                        @Override
                                        public void setDialogNull() {
                                            gameActDialog = null;
                                        }
                                    });
                                }

                                actDialogDataSorts = result.getData() != null ? result.getData().getSorts() : 0;
                                actDialogFuliSorts = result.getFuliData() != null ? result.getFuliData().getSorts() : 0;
                                // When both dialogs exist, the sort values decide the order of the
                                // show calls. Example: data sorts 5 and fuli sorts 3 show the
                                // coupon dialog first and the activity dialog second; with 2 and 3
                                // the order flips. Equal values use the first order.
                                if (getJuanDialog != null && gameActDialog != null) {
                                    if (actDialogDataSorts >= actDialogFuliSorts) {
                                        getJuanDialog.show();
                                        gameActDialog.show();
                                    }else{
                                        gameActDialog.show();
                                        getJuanDialog.show();
                                    }
                                } else if (getJuanDialog != null) {
                                    getJuanDialog.show();
                                } else if (gameActDialog != null) {
                                    gameActDialog.show();
                                }

                                // The update dialog is shown after the promo dialogs, so its show
                                // call is always the last in this path.
                                if (updateDialog != null) {
                                    updateDialog.show();
                                }
                                getDialogDataOk = true;
                            }
                        });
                    } else {
                        // yybSwitch other than 0: no promo request, so the chain ends here.
                        getDialogDataOk = true;
                        if (updateDialog != null) {
                            updateDialog.show();
                        }
                    }
                }
            });
        }


        // Forwards a jump that the loading screen's ad asked for; nothing extra happens whether or
        // not a target is found.
        JumpParams jumpParams = getIntent().getParcelableExtra(KEY_LOADING_JUMP_PARAMS);
        if (getIntent().getBooleanExtra(KEY_IS_FROM_LOADING_AD, false) && jumpParams != null) {
            ActivityUtil.toActivity(this, jumpParams, new ActivityUtil.ICallback() {
                @Override
                public void onCallbackOfNone() {
                }

                @Override
                public void doAfter() {

                }
            });
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        // Of the MainView callbacks, only getRedDotData has behavior; loading, error and real-name
        // callbacks do nothing here.
        return new MainPresenter(new MainView() {
            @Override
            public void getRedDotData(RedDotModel redDotModel) {
                // Only a non-null model with code 1 is used; any other response leaves the badge
                // as it is.
                if (redDotModel  != null && redDotModel.getCode() == 1) {
                    mRedDotModel = redDotModel;

                    // Compares the server model with the copy saved in the red-dot file to decide
                    // whether anything changed since then.
                    RedDotModel localRedDotModel = (RedDotModel) FileUtil.readFromLocal(OptManager.getInstance().getRedDotFileDirs());
                    if (localRedDotModel != null) {
                        // The badge is hidden only when the system, comment and feedback
                        // timestamps all match the saved copy; any single difference shows it.
                        // Example: saved comment time 100, server 105, so the badge becomes
                        // visible.
                        if (localRedDotModel.getData().getLastSysMsgTime() == redDotModel.getData().getLastSysMsgTime()
                                && localRedDotModel.getData().getLastCommentMsgTime() == redDotModel.getData().getLastCommentMsgTime()
                                && localRedDotModel.getData().getLastFeedbackMsgTime() == mRedDotModel.getData().getLastFeedbackMsgTime()) {
                            viewMyRedDot.setVisibility(View.GONE);
                        } else {
                            viewMyRedDot.setVisibility(View.VISIBLE);
                        }

                        if (localRedDotModel.getData().getLastGroupMsgTime() < mRedDotModel.getData().getLastGroupMsgTime()) {

                        } else if (localRedDotModel.getData().getLastGroupMsgTime() == mRedDotModel.getData().getLastGroupMsgTime()) {

                        } else {


                        }
                    } else {
                        // First run, with no saved copy: the server model becomes the baseline and
                        // the badge keeps the hidden state set in prepareView.
                        FileUtil.serialize2Local(redDotModel, OptManager.getInstance().getRedDotFileDirs());
                    }
                }
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getDataFail(int errorcode) {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void getRealNameInfo(RealNameInfoModel model) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With no tab extra this defaults to HOME without checking yybSwitch, unlike onCreate;
        // with a nonzero yybSwitch that HOME request returns early and the current tab stays.
        if (intent != null) {
            int tabindex = intent.getIntExtra(KEY_TAB_INDEX, Tabs.HOME.id);
            setOnTabsClick(tabindex);
            printMsg("onNewIntent  index_tab= "+tabindex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the notification state when the user comes back from settings.
        pushAreNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (mBTGameFragement != null) {
            mBTGameFragement.onResume();
        }

        // A dialog left over from startup is shown again on resume only when the startup chain has
        // finished, the local version is still below the online one and the update is mandatory.
        // An optional update is not shown again here.
        if (getDialogDataOk && updateDialog != null) {
            if (OptManager.getInstance().getVersionCode() < onLineAppVersionCode) {
                 if (updateDialog.isMustUpdate()) {
                    updateDialog.show();
                }
            }
        }
    }

    private void gotoMainTribalFragment() {
    }
    /**
     * Shared by all tab buttons and the overlay menu. Plain tabs go to setOnTabsClick, the menu
     * button toggles the overlay, and the overlay background and its close icon only hide it.
     */
    private View.OnClickListener tabOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.box7724_layout_main_tabs_iview_home) {
                setOnTabsClick(Tabs.HOME.id);
            } else if (v.getId() == R.id.box7724_layout_main_tabs_iview_online) {
                setOnTabsClick(Tabs.ONLINE_PLAY.id);
            } else if (v.getId() == R.id.box7724_layout_main_tabs_iview_bt) {
                setOnTabsClick(Tabs.BT_GAME.id);
            } else if (v.getId() == R.id.box7724_layout_main_tabs_iview_jpsy) {
                setOnTabsClick(Tabs.JPSY.getId());
            } else if (v.getId() == R.id.box7724_layout_main_tabs_iview_gonglue) {
                setOnTabsClick(Tabs.STRATEGY.getId());
            } else if (v.getId() == R.id.box7724_layout_main_tabs_iview_my) {
                setOnTabsClick(Tabs.MY.id);
            } else if (v.getId() == R.id.box7724_layout_main_tabs_iview_menu) {
                if (overMenuView.getVisibility() == View.VISIBLE) {
                    overMenuView.setVisibility(View.GONE);
                } else {
                    overMenuView.setVisibility(View.VISIBLE);
                }
            } else if (v.getId() == R.id.activity_main_sub_over_menu_view
                    || v.getId() == R.id.activity_main_sub_over_menu_view_iview_menu) {
                overMenuView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Every start asks the presenter for red-dot data after 500 ms, so returning to the screen
        // refreshes the badge.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mvpPresenter.getRedDotData();
            }
        }, 500);
    }

    private void prepareView() {
        overMenuView = findViewById(R.id.activity_main_sub_over_menu_view);
        overMenuCloseView = findViewById(R.id.activity_main_sub_over_menu_view_iview_menu);
        overMenuView.setOnClickListener(tabOnClick);
        overMenuCloseView.setOnClickListener(tabOnClick);

        // The home, online and BT tabs with their divider lines show only when yybSwitch is 0; the
        // strategy tab below uses the opposite rule. The JPSY, my and menu tabs keep their layout
        // visibility.
        findViewById(R.id.box7724_layout_main_tabs_view_line_home).setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.box7724_layout_main_tabs_fview_home).setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.box7724_layout_main_tabs_view_line_online).setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.box7724_layout_main_tabs_fview_online).setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.box7724_layout_main_tabs_view_line_bt).setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.box7724_layout_main_tabs_fview_bt).setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);

        findViewById(R.id.box7724_layout_main_tabs_view_line_gonglue).setVisibility(Game7724Application.app.yybSwitch == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.box7724_layout_main_tabs_fview_gonglue).setVisibility(Game7724Application.app.yybSwitch == 0 ? View.GONE : View.VISIBLE);

        viewMyRedDot = findViewById(R.id.box7724_layout_main_tabs_view_circle_dot);
        // Stays hidden until getRedDotData finds a change.
        viewMyRedDot.setVisibility(View.GONE);

        findViewById(R.id.box7724_layout_main_tabs_iview_home).setOnClickListener(tabOnClick);
        findViewById(R.id.box7724_layout_main_tabs_iview_online).setOnClickListener(tabOnClick);
        findViewById(R.id.box7724_layout_main_tabs_iview_menu).setOnClickListener(tabOnClick);
        findViewById(R.id.box7724_layout_main_tabs_iview_bt).setOnClickListener(tabOnClick);
        findViewById(R.id.box7724_layout_main_tabs_iview_jpsy).setOnClickListener(tabOnClick);
        findViewById(R.id.box7724_layout_main_tabs_iview_gonglue).setOnClickListener(tabOnClick);
        findViewById(R.id.box7724_layout_main_tabs_iview_my).setOnClickListener(tabOnClick);

        // Must exist before the setOnTabsClick calls below, because that method calls homeFragment
        // for every tab other than HOME.
        homeFragment = new HomeFragment();

        // yybSwitch 0 opens HOME; any other value opens JPSY, because the HOME branch would return
        // early.
        if (Game7724Application.app.yybSwitch == 0) {
            setOnTabsClick(Tabs.HOME.id);
        } else {
            setOnTabsClick(Tabs.JPSY.id);
        }
    }

    /**
     * Static, so it is shared by every instance of this activity; the timer in exitBy2Click resets
     * it 2 s after the first press.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called for any key; a back press goes only to exitBy2Click and
        // the method returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered in onCreate and are unregistered here.
        super.onDestroy();
        if (myBReceiver != null)
            unregisterReceiver(myBReceiver);
        if (aliyunPushBReceiver != null) {
            unregisterReceiver(aliyunPushBReceiver);
        }
    }

    /**
     * The first back press sets isExit, shows a toast and schedules a reset after 2000 ms on a
     * Timer thread. A second press within that window calls the listener's finish and then
     * finishes this activity 200 ms later on a Handler.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            CommonUtils.showToast(this, "再按一次退出程序");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            if (mIMainListener != null) {
                mIMainListener.finish();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }
    }

    public void setIMainListener(IMainListener iMainListener) {
        this.mIMainListener = iMainListener;
    }
    /**
     * Single path for tab changes. It reports tabId + 1 to the server (HOME sends 1, JPSY sends 7)
     * and ignores the reply, then replaces the content container with the tab's fragment and marks
     * only that tab's icon and label as pressed. The report is sent before the early returns, so
     * HOME, ONLINE_PLAY and BT_GAME with a nonzero yybSwitch still report but change nothing. An
     * id outside Tabs changes nothing on screen.
     */
    public void setOnTabsClick(int tabId) {
        if (tabId !=Tabs.HOME.id) {
            // Any tab other than HOME tells the home fragment to stop changing the status color;
            // the status bar is then reset to the theme green.
            homeFragment.setStatusColorChange(false);
        }
        setStatusBarColor(R.color.theam_green);
        RequestHelper.getInstance().clickFootMenu(tabId + 1, new IHttpCallback<RNormal2>() {
            @Override
            public void onCallback(RNormal2 result) {
            }
        });

        // Views are looked up again on every call; all seven tab icons and six labels are restyled
        // in each branch.
        ImageView iviewHome = (ImageView) findViewById(R.id.box7724_layout_main_tabs_iview_home);
        ImageView iviewOnline = (ImageView) findViewById(R.id.box7724_layout_main_tabs_iview_online);
        ImageView iviewMenu = (ImageView) findViewById(R.id.box7724_layout_main_tabs_iview_menu);
        ImageView iviewBT = (ImageView) findViewById(R.id.box7724_layout_main_tabs_iview_bt);
        ImageView iviewJPSY = (ImageView) findViewById(R.id.box7724_layout_main_tabs_iview_jpsy);
        ImageView iviewgonglue = (ImageView) findViewById(R.id.box7724_layout_main_tabs_iview_gonglue);
        ImageView iviewMy = (ImageView) findViewById(R.id.box7724_layout_main_tabs_iview_my);
        TextView tviewHome = (TextView) findViewById(R.id.box7724_layout_main_tabs_tview_home);
        TextView tviewOnline = (TextView) findViewById(R.id.box7724_layout_main_tabs_tview_online);
        TextView tviewBT = (TextView) findViewById(R.id.box7724_layout_main_tabs_tview_bt);
        TextView tviewJpsy = (TextView) findViewById(R.id.box7724_layout_main_tabs_tview_jpsy);
        TextView tvieGonglue = (TextView) findViewById(R.id.box7724_layout_main_tabs_tview_gonglue);
        TextView tviewMy = (TextView) findViewById(R.id.box7724_layout_main_tabs_tview_my);

        // Gray for normal labels, teal for the selected one.
        int normalColor = Color.parseColor("#666666");
        int pressColor = Color.parseColor("#2bbbc1");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(tabId == Tabs.HOME.id){
            if (Game7724Application.app.yybSwitch != 0) {
                return;
            }
            // Records a MobclickAgent event for this tab; the BT and MY branches send their own
            // event names, and the other branches send none.
            MobclickAgent.onEvent(this.getActivity(), "tab_first");
            transaction.replace(R.id.activity_main_sub_content, homeFragment);
            transaction.commit();
            // The fragment's onResume and color update are called directly right after commit.
            homeFragment.onResume();
            homeFragment.setHomeCurrentColor();
            iviewHome.setBackgroundResource(R.drawable.box7724_main_tabs_icon_online_bg_pressed);
            tviewHome.setTextColor(pressColor);
            iviewOnline.setBackgroundResource(R.drawable.box7724_main_tabs_icon_sy_bg_normal);
            tviewOnline.setTextColor(normalColor);
            iviewBT.setBackgroundResource(R.drawable.box7724_main_tabs_icon_bt_bg_normal);
            tviewBT.setTextColor(normalColor);
            iviewJPSY.setBackgroundResource(R.drawable.box7724_main_tabs_icon_jpsy_bg_normal);
            tviewJpsy.setTextColor(normalColor);
            iviewgonglue.setBackgroundResource(R.drawable.box7724_main_tabs_icon_gonglue_bg_normal);
            tvieGonglue.setTextColor(normalColor);
            iviewMy.setBackgroundResource(R.drawable.box7724_main_tabs_icon_my_bg_normal);
            tviewMy.setTextColor(normalColor);
        } else if (tabId == Tabs.ONLINE_PLAY.id) {
            if (Game7724Application.app.yybSwitch != 0) {
                return;
            }
            // Built once and reused, so state inside it survives tab switches; the same holds for
            // the BT, strategy, my and shouyou fragments.
            if (mOnlineFragment == null) {
                mOnlineFragment = new MainGameFragement();
            }
            transaction.replace(R.id.activity_main_sub_content, mOnlineFragment);
            mOnlineFragment.onResume();
            transaction.commit();

            iviewHome.setBackgroundResource(R.drawable.box7724_main_tabs_icon_online_bg_normal);
            tviewHome.setTextColor(normalColor);
            iviewOnline.setBackgroundResource(R.drawable.box7724_main_tabs_icon_sy_bg_pressed);
            tviewOnline.setTextColor(pressColor);
            iviewBT.setBackgroundResource(R.drawable.box7724_main_tabs_icon_bt_bg_normal);
            tviewBT.setTextColor(normalColor);
            iviewJPSY.setBackgroundResource(R.drawable.box7724_main_tabs_icon_jpsy_bg_normal);
            tviewJpsy.setTextColor(normalColor);
            iviewgonglue.setBackgroundResource(R.drawable.box7724_main_tabs_icon_gonglue_bg_normal);
            tvieGonglue.setTextColor(normalColor);
            iviewMy.setBackgroundResource(R.drawable.box7724_main_tabs_icon_my_bg_normal);
            tviewMy.setTextColor(normalColor);
        } else if (tabId == Tabs.BT_GAME.id) {
            if (Game7724Application.app.yybSwitch != 0) {
                return;
            }
            MobclickAgent.onEvent(this.getActivity(), "tab_third");
            if (mBTGameFragement == null) {
                mBTGameFragement = new BTGameTabFragement();
            }
            transaction.replace(R.id.activity_main_sub_content, mBTGameFragement);
            transaction.commit();

            iviewHome.setBackgroundResource(R.drawable.box7724_main_tabs_icon_online_bg_normal);
            tviewHome.setTextColor(normalColor);
            iviewOnline.setBackgroundResource(R.drawable.box7724_main_tabs_icon_sy_bg_normal);
            tviewOnline.setTextColor(normalColor);
            iviewBT.setBackgroundResource(R.drawable.box7724_main_tabs_icon_bt_bg_pressed);
            tviewBT.setTextColor(pressColor);
            iviewJPSY.setBackgroundResource(R.drawable.box7724_main_tabs_icon_jpsy_bg_normal);
            tviewJpsy.setTextColor(normalColor);
            iviewgonglue.setBackgroundResource(R.drawable.box7724_main_tabs_icon_gonglue_bg_normal);
            tvieGonglue.setTextColor(normalColor);
            iviewMy.setBackgroundResource(R.drawable.box7724_main_tabs_icon_my_bg_normal);
            tviewMy.setTextColor(normalColor);
        } else if (tabId == Tabs.STRATEGY.id) {
            // The strategy tab has no yybSwitch check; it is the tab used when yybSwitch is 1.
            if (mInformationFragment == null) {
                mInformationFragment = new InformationFragment();
            }
            transaction.replace(R.id.activity_main_sub_content, mInformationFragment);
            transaction.commit();

            iviewHome.setBackgroundResource(R.drawable.box7724_main_tabs_icon_online_bg_normal);
            tviewHome.setTextColor(normalColor);
            iviewOnline.setBackgroundResource(R.drawable.box7724_main_tabs_icon_sy_bg_normal);
            tviewOnline.setTextColor(normalColor);
            iviewBT.setBackgroundResource(R.drawable.box7724_main_tabs_icon_bt_bg_normal);
            tviewBT.setTextColor(normalColor);
            iviewJPSY.setBackgroundResource(R.drawable.box7724_main_tabs_icon_jpsy_bg_normal);
            tviewJpsy.setTextColor(normalColor);
            iviewgonglue.setBackgroundResource(R.drawable.box7724_main_tabs_icon_gonglue_bg_pressed);
            tvieGonglue.setTextColor(pressColor);
            iviewMy.setBackgroundResource(R.drawable.box7724_main_tabs_icon_my_bg_normal);
            tviewMy.setTextColor(normalColor);
        } else if (tabId == Tabs.MY.id) {
            MobclickAgent.onEvent(this.getActivity(), "tab_fourth");
            if (mPersonFragment == null) {
                mPersonFragment = new UserCenterFragment();
            }

            transaction.replace(R.id.activity_main_sub_content, mPersonFragment);
            transaction.commit();
            // Played games are reloaded every time the MY tab is chosen.
            mPersonFragment.loadPlayedGames();
            iviewHome.setBackgroundResource(R.drawable.box7724_main_tabs_icon_online_bg_normal);
            tviewHome.setTextColor(normalColor);
            iviewOnline.setBackgroundResource(R.drawable.box7724_main_tabs_icon_sy_bg_normal);
            tviewOnline.setTextColor(normalColor);
            iviewBT.setBackgroundResource(R.drawable.box7724_main_tabs_icon_bt_bg_normal);
            tviewBT.setTextColor(normalColor);
            iviewJPSY.setBackgroundResource(R.drawable.box7724_main_tabs_icon_jpsy_bg_normal);
            tviewJpsy.setTextColor(normalColor);
            iviewgonglue.setBackgroundResource(R.drawable.box7724_main_tabs_icon_gonglue_bg_normal);
            tvieGonglue.setTextColor(normalColor);
            iviewMy.setBackgroundResource(R.drawable.box7724_main_tabs_icon_my_bg_pressed);
            tviewMy.setTextColor(pressColor);
        }  else if (tabId == Tabs.SY.id || tabId == Tabs.JPSY.id) {
            if (shouyouFragment == null) {
                shouyouFragment = new NewHomeFragment();
            }
            transaction.replace(R.id.activity_main_sub_content, shouyouFragment);
            transaction.commit();

            iviewHome.setBackgroundResource(R.drawable.box7724_main_tabs_icon_online_bg_normal);
            tviewHome.setTextColor(normalColor);
            iviewOnline.setBackgroundResource(R.drawable.box7724_main_tabs_icon_sy_bg_normal);
            tviewOnline.setTextColor(normalColor);
            iviewBT.setBackgroundResource(R.drawable.box7724_main_tabs_icon_bt_bg_normal);
            tviewBT.setTextColor(normalColor);
            iviewJPSY.setBackgroundResource(R.drawable.box7724_main_tabs_icon_jpsy_bg_pressed);
            tviewJpsy.setTextColor(pressColor);
            iviewgonglue.setBackgroundResource(R.drawable.box7724_main_tabs_icon_gonglue_bg_normal);
            tvieGonglue.setTextColor(normalColor);
            iviewMy.setBackgroundResource(R.drawable.box7724_main_tabs_icon_my_bg_normal);
            tviewMy.setTextColor(normalColor);
        }
    }


    /**
     * Each tab's int id is the value passed through intents, broadcasts and setOnTabsClick, and id
     * + 1 is the value reported to the server.
     */
    public static enum Tabs {HOME(0), ONLINE_PLAY(1), BT_GAME(2), MY(3), STRATEGY(4), SY(5), JPSY(6);
        private int id;
        Tabs(int id){
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Lets an outside party react to the exit; exitBy2Click calls it before the delayed finish.
     */
    public static interface IMainListener{
        public void finish();
    }

    public static interface TabSlectCallback{
        public void select(int index);
    }

    /**
     * Turns tab broadcasts into setOnTabsClick calls. ACTION_CLICK_TAB_SY maps to SY, which shows
     * NewHomeFragment with the JPSY button pressed.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_CLICK_TAB_SY.equals(intent.getAction())) {
                setOnTabsClick(Tabs.SY.id);
            } else if (ACTION_CLICK_TAB_BT.equals(intent.getAction())) {
                setOnTabsClick(Tabs.BT_GAME.id);
            } else if (ACTION_CLICK_TAB_MY.equals(intent.getAction())) {
                setOnTabsClick(Tabs.MY.id);
            } else if (ACTION_CLICK_TAB_ONLINE_PLAY.equals(intent.getAction())) {
                setOnTabsClick(Tabs.ONLINE_PLAY.id);
            } else if (SiginActivity.ACTION_SIGN_RESULT.equals(intent.getAction())) {
                // A missing extra counts as a failed sign-in; the tip is updated only if the home
                // fragment exists.
                boolean result = intent.getBooleanExtra(SiginActivity.SIGN_RESULT_KEY_SUCCESS, false);
                if (homeFragment != null) {
                    homeFragment.setIViewSignTips(result);
                }
            }
        }
    }

    private class AliyunPushBReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only debug builds react, showing the intent's "msg" extra in a TipsDialog; release
            // builds ignore this broadcast.
            if (ACTION_ALIYUN_PUSH.equals(intent.getAction()) && BuildConfig.isDebug) {
                new TipsDialog(MainActivity.this).setMessage(intent.getStringExtra("msg")).show();
            }
        }
    }
}
