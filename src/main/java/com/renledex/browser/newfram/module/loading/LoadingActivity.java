/*
 * Runs the app's splash screen, which shows a welcome image and holds startup behind a
 * service-agreement dialog. The "qq" channel also gets an extra tips dialog. After agreement,
 * initAll loads switch data that sets application flags and the main tab, then initAll0 starts the
 * SDKs and calls checkWelcomeLoaded. That method shows either a four-page guide, the static image,
 * or a rotating ad image fetched from the server. Every path ends in MyHandler's ACTION message or
 * a direct call to startMainView or startAdImgActivity, which route to a QQ mini game, a mini game
 * shop or MainActivity and then finish this activity.
 */
package com.renledex.browser.newfram.module.loading;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.renledex.browser.Ipaynow.game7724.adapter.WelcomePagerAdapter;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.GsonUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.dialog.YYBTipsDialog;
import com.renledex.browser.entity.JumpParams;
import com.renledex.browser.entity.Login3Weixin;
import com.renledex.browser.mvvm.mview.ServiceDialog;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.model.GamesTandAloneModel;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.model.MainBannerNewModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.shareUidModel;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RLoading;
import com.renledex.browser.request.RNormal2;
import com.renledex.browser.request.RSwitch;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 启动图界面 加载欢迎界面
 */

public class LoadingActivity extends BaseActivity {

    /**
     * Message codes for MyHandler: ACTION marks the welcome as seen and opens the main view,
     * AD_IMG_REQUEST opens the ad target.
     */
    private static final int AD_IMG_REQUEST = 0;
    private static final int ACTION = 1;

    private ImageView mPicImg;
    private View viewGoto;

    private ViewPager mViewPager;
    private LinearLayout pointLayout;

    /**
     * Tab index passed to MainActivity as "index_tab"; initAll sets it to 1 when the shield switch
     * is 1, otherwise 0.
     */
    private int mainTabIndex = 0;

    /**
     * Index of the ad image to request next, persisted under key_imageIndex in the
     * imageIndex_sp_name preferences so each launch asks for the following image.
     */
    private int imageIndex = 0;

    GamesTandAloneModel gamesTandAloneModel;
    MainGameModel guessModel;
    MainGameModel hotModel;
    MainBannerNewModel mMainBannernewModel;
    MainBannerModel mMainTrunBannerModel;
    MainGameModel newestModel;
    MainGameModel recommentModel;

    /**
     * Ad image data: starts as the copy cached by OptManager, and is replaced when a server
     * refresh returns data; the image click and startAdImgActivity read it.
     */
    private RLoading.Data currentLoadingData = null;
    private MyHandler mHandler;
    private Game7724Application app;

    private YYBTipsDialog yybTipsDialog;
    private ServiceDialog serviceDialog;

    /**
     * Static, so the double-back window is shared by all instances; set on the first back press
     * and cleared by a Timer after 2 seconds.
     */
    private static Boolean isExit = false;

    private final String key_imageIndex = "key_imageIndex";

    private final String imageIndex_sp_name = "imageIndex_sp_name";

    /**
     * Distribution channel from the application: "qq" adds the tips dialog, "open2832" and
     * "open2833" open the mini game shop instead of MainActivity.
     */
    private String channel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.loading_activity);
        app = (Game7724Application) getApplication();
        channel = app.getMeituanChannel();

        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Defaults to 0 when nothing has been saved yet.
        imageIndex = getSharedPreferences(imageIndex_sp_name, MODE_PRIVATE).getInt(key_imageIndex, 0);

        mHandler = new MyHandler();
        viewGoto = findViewById(R.id.box7724_activity_loading_fview_goto);
        viewGoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing any pending delayed ACTION first keeps startMainView from running a
                // second time when the timer also fires.
                mHandler.removeMessages(ACTION);
                mHandler.sendEmptyMessage(ACTION);
            }
        });

        viewGoto.setVisibility(View.GONE);
        mPicImg = (ImageView) findViewById(R.id.welcome_imageview);
        pointLayout = (LinearLayout) findViewById(R.id.welcome_point);
        pointLayout.setGravity(Gravity.CENTER_VERTICAL);//注意这里添加居中，不然图片不居居中
        // Builds the four dots with the first one selected; they stay hidden unless the guide
        // pager is shown.
        addPointLayout(0);
        pointLayout.setVisibility(View.GONE);

        mPicImg.setVisibility(View.VISIBLE);
        mPicImg.setImageResource(R.drawable.welcome);
        mPicImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pid of -1 stands for no ad data, which sends the tap to startMainView instead
                // of the ad target.
                int pid = -1;
                if (currentLoadingData != null) {
                    pid = currentLoadingData.getPid();
                }
                mHandler.removeMessages(ACTION);
                if (pid > 0) {
                    // The click is reported without waiting; the response is ignored and the ad
                    // target opens right away.
                    RequestHelper.getInstance().clickStartUpImage(pid, new IHttpCallback<RNormal2>() {
                        @Override
                        public void onCallback(RNormal2 rs) {

                        }
                    });
                    startAdImgActivity();
                } else {
                    startMainView();
                }
            }
        });
        // Cached from an earlier launch, so a tap can open an ad before checkWelcomeLoaded fetches
        // a newer one.
        currentLoadingData = OptManager.getInstance().getLoadingData();


        //初始化服务弹窗
        yybTipsDialog = new YYBTipsDialog(this);
        // Used only on the "qq" channel after the service dialog: agreeing runs initAll and stores
        // the agreement, cancelling closes the activity.
        yybTipsDialog.setListener(new YYBTipsDialog.OnClick() {

            @Override
            public void sureOnclick() {
                yybTipsDialog.dismiss();
                initAll();

                //保存已同意协议
                OptManager.getInstance().saveAgreeService(true);
            }

            @Override
            public void cancelOnclick() {
                yybTipsDialog.dismiss();
                finish();
            }
        });

        // Once stored, the agreement lets later launches skip both dialogs and call initAll
        // directly.
        boolean isAgreeService = OptManager.getInstance().isAgreeService();
        printMsg("agreeService= " + isAgreeService);
        if (isAgreeService) {
            initAll();
        } else {
            serviceDialog = new ServiceDialog(this);
            serviceDialog.setListener(new ServiceDialog.OnClick() {

                @Override
                public void sureOnclick() {
                    serviceDialog.dismiss();
                    // On "qq" the call to initAll and the saved agreement wait for the tips
                    // dialog, so agreement is stored only after both dialogs are accepted.
                    if ("qq".equals(channel)) {
                        yybTipsDialog.show();
                    } else {
                        initAll();
                        //保存已同意协议
                        OptManager.getInstance().saveAgreeService(true);
                    }
                }

                @Override
                public void cancelOnclick() {
                    serviceDialog.dismiss();
                    finish();
                }
            });
            serviceDialog.show();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key down event stops here without going to super.dispatchKeyEvent; every other
        // key event takes the normal path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts or completes the double-press exit; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogHelper.e(tag, "back");
            exitBy2Click();
        }
        return false;
    }

    /**
     * A first press shows a toast and opens a 2-second window; a second press inside it finishes
     * the activity after 200 ms. Example: presses at 0 s and 1.5 s exit, presses at 0 s and 2.5 s
     * only show the toast again.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true;
            CommonUtils.showToast(this, "再按一次退出程序");
            // The TimerTask runs off the main thread and only resets the flag.
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000); // 如果2秒钟内没有再次按下返回键，则重置退出标记
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }
    }

    private void initAll() {

        // The last account is put into the application's login data before any network call; it
        // can be null when nobody has logged in.
        DataApi dataApi = (DataApi) DataApi.getInstance(LoadingActivity.this);
        Account lastAccount = dataApi.getLastAccount();
        if (lastAccount != null) {
            printMsg("initAll getUmengLogin3DataWeixin present=" + !TextUtils.isEmpty(lastAccount.getUmengLogin3DataWeixin()));
        }
        app.getLoginData().setLoginData(lastAccount);

        //获取开关数据
        showMyProgressDialog();
        RequestHelper.getInstance().getSwitchData(new IHttpCallback<RSwitch>() {
            @Override
            public void onCallback(RSwitch rs) {
                dismissMyProgressDialog();
                // Without data the fallbacks are shield 0, isOpen true and no week/month card.
                app.yybSwitch = rs.getData() == null ? 0 : rs.getData().getShield();
                app.isOpen = rs.getData() == null ? true : rs.getData().isResult();
                app.showWeekMonthCard = rs.getData() == null ? false : rs.getData().showWeekMonthCard();
                mainTabIndex = app.yybSwitch == 1 ? 1 : 0;
                // initAll0 runs only after the switch response because checkWelcomeLoaded branches
                // on app.yybSwitch.
                initAll0();
            }
        });
    }

    private void initAll0() {

        //初始化sdk
        ((Game7724Application) getApplication()).appInitSdk3();

        //免安装
        OpenInstall.getInstall(new AppInstallListener() {
            /**
             * @param appData 此参数如果不为空，则会返回在安装见面中通过OpenInstall.init设置的数据；若为空，则没有
             * @param error   此参数如果为空则代表没有错误，可以进行业务逻辑；若不为空，则会返回错误提示；
             */
            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                // 此方法为免安装调起
                if (error == null && appData != null) {
                    // Install data is parsed into shareUidModel only when OpenInstall reports no
                    // error and returns a non-empty data string.
                    if (!TextUtils.isEmpty(appData.getData())) {
                        shareUidModel model = GsonUtils.fromJson(appData.getData(), shareUidModel.class);
                        if (model != null) {
                            if (!TextUtils.isEmpty(model.getShareUid())) {
                            }
                        }
                    }
                }
            }
        });

        // Called straight after registering the install listener, without waiting for its
        // callback.
        checkWelcomeLoaded();
    }

    /**
     * Picks one of four startup screens from two inputs: whether the welcome was already seen and
     * whether the shield switch is nonzero.
     */
    private void checkWelcomeLoaded() {
        printMsg("checkWelcomeLoaded app.yybSwitch=" + app.yybSwitch);
        if (!OptManager.getInstance().hasWelcomeLoaded()) {
            // A nonzero shield shows the static image with the skip view and sends ACTION after
            // 2.5 seconds, on first and later launches alike.
            if (app.yybSwitch != 0) {
                pointLayout.setVisibility(View.GONE);
                mPicImg.setVisibility(View.VISIBLE);
                mPicImg.setImageResource(R.drawable.welcome);
                viewGoto.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(ACTION, 2500);
            } else {
                pointLayout.setVisibility(View.VISIBLE);
                mPicImg.setVisibility(View.GONE);

                mViewPager = (ViewPager) findViewById(R.id.viewpager);

                //初始化四个布局文件
                final List<View> mViews = new ArrayList<View>();
                // All four pages inflate the same layout; the count must match the four dots built
                // in addPointLayout.
                for (int i = 0; i < 4; i++) {
                    if (i == 3) {
                        View v = getLayoutInflater().inflate(R.layout.welcom_item, null);
                        mViews.add(v);
                    } else {
                        View v = getLayoutInflater().inflate(R.layout.welcom_item, null);
                        mViews.add(v);
                    }

                }
                // This branch sets no timer, so the guide is left only through this click
                // listener.
                WelcomePagerAdapter mViewPagerAdapter = new WelcomePagerAdapter(mViews, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while the static image is visible; otherwise the guide
                        // is marked as seen and ACTION is sent at once.
                        if (mPicImg.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        OptManager.getInstance().saveWelcomeLoaded();
                        mHandler.sendEmptyMessage(ACTION);
                    }
                });
                mViewPager.setAdapter(mViewPagerAdapter);

                mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Redraws the dots so the one at the new page position is selected.
                        addPointLayout(position);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                pointLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (app.yybSwitch != 0) {
                pointLayout.setVisibility(View.GONE);
                mPicImg.setVisibility(View.VISIBLE);
                mPicImg.setImageResource(R.drawable.welcome);
                viewGoto.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(ACTION, 2500);
            } else {
                // On later launches with shield 0, the static image is shown while the next ad
                // image is fetched.
                pointLayout.setVisibility(View.GONE);
                mPicImg.setVisibility(View.VISIBLE);
                mPicImg.setImageResource(R.drawable.welcome);

                viewGoto.setVisibility(View.VISIBLE);

                //显示加载欢迎界面图片
                showMyProgressDialog();
                // Requests the image at the persisted rotating index.
                RequestHelper.getInstance().getAdImgData(imageIndex, new IHttpCallback<RLoading>() {
                    @Override
                    public void onCallback(RLoading rs) {

                        dismissMyProgressDialog();

                        // When the response has no data the cached copy is kept, so the previous
                        // ad is still used.
                        currentLoadingData = (rs.getData() == null ? currentLoadingData : rs.getData());

                        if (currentLoadingData != null) {

                            imageIndex++;
                            // The index wraps at the server's data count, or at 3 when that count
                            // is 0. Example: index 2 with a count of 3 becomes 3 % 3 = 0.
                            imageIndex = imageIndex % (currentLoadingData.getData_count() == 0 ? 3 :
                                    currentLoadingData.getData_count());

                            // commit writes synchronously, so the next launch reads the advanced
                            // index.
                            getSharedPreferences(imageIndex_sp_name, MODE_PRIVATE).edit()
                                    .putInt(key_imageIndex, imageIndex).commit();

                            if (app.yybSwitch == 0) {
                                // Glide replaces the default welcome drawable with the remote ad
                                // image.
                                Glide.with(getActivity())
                                        .load(currentLoadingData.getImg())
                                        .into(mPicImg);
                            }

                            // Saved so the next launch's cached copy is this ad.
                            OptManager.getInstance().saveLoadingData(currentLoadingData);
                        }

                        // ACTION is scheduled whether or not data came back, so startup goes on
                        // even when the request yields nothing.
                        mHandler.sendEmptyMessageDelayed(ACTION, 2500);
                    }
                });
            }
        }
    }

    /**
     * Shows the static welcome image with the skip view and sends ACTION after 3 seconds, 500 ms
     * later than the other static-image paths.
     */
    private void noStartFirst() {
        pointLayout.setVisibility(View.GONE);
        mPicImg.setVisibility(View.VISIBLE);
        mPicImg.setImageResource(R.drawable.welcome);

        viewGoto.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(ACTION, 3000);
    }

    /**
     * Counts an "adver" event, then opens MainActivity with the ad's jump parameters; without ad
     * data it falls back to startMainView.
     */
    private void startAdImgActivity() {

        MobclickAgent.onEvent(this, "adver");//统计广告图
        if (currentLoadingData != null) {
            JumpParams params = new JumpParams();
            // Copies the ad's target type, id, URL, group, game details and download URL so
            // MainActivity can open the ad's destination.
            params.setObjType(currentLoadingData.getObj_type())
                    .setObjId(currentLoadingData.getObj_id())
                    .setUrl(currentLoadingData.getUrl())
                    .setTitle(currentLoadingData.getGroupTitle())
                    .setGroupId(currentLoadingData.getGroupId())
                    .setGameName(currentLoadingData.getGameName())
                    .setGameLogo(currentLoadingData.getGameLogo())
                    .setWy_dj_flag(currentLoadingData.getWy_dj_flag())
                    .setDownloadUrl(currentLoadingData.getDownloadUrl());
            // MainActivity gets the "isFromLoadingActivityAd" flag and the JumpParams under
            // "LoadingJumpParams"; unlike startMainView, no tab index or launch URI is checked
            // here.
            Intent detailIntent = new Intent(this, MainActivity.class);
            detailIntent.putExtra("isFromLoadingActivityAd", true);
            detailIntent.putExtra("LoadingJumpParams", params);
            startActivity(detailIntent);
            LoadingActivity.this.finish();
        } else {
            startMainView();
        }
    }

    /**
     * Routes from the launching intent's URI and the channel, then always finishes this activity.
     */
    private void startMainView() {

        Uri uri = getIntent().getData();
        if (uri != null) {
            printMsg("uri " + uri.toString());
        }
        if (uri != null && "m7724".equals(uri.getScheme()) && "launch".equals(uri.getHost())
                && "/qqminigame".equals(uri.getPath())) {
            String link = uri.getQueryParameter("link");
            String scene = uri.getQueryParameter("scene");
            printMsg("link===>>" + link);
            printMsg("scene===>>" + scene);
            toOpenQQGame(link);
        } else {
            // These two channels open the mini game shop in place of MainActivity.
            if ("open2832".equals(channel) || "open2833".equals(channel)) {
                ActivityUtil.toQQMiniGameShop(LoadingActivity.this, "loading_activity");
            } else {
                Intent startToMainIntent = new Intent(LoadingActivity.this, MainActivity.class);
                startToMainIntent.putExtra("index_tab", mainTabIndex);
                startActivity(startToMainIntent);
            }
        }

        // The activity also finishes when toOpenQQGame returns early on an empty link.
        LoadingActivity.this.finish();
    }

    /**
     * Created in onCreate on the main thread, so messages are handled on the main looper; it
     * overrides dispatchMessage directly.
     */
    private class MyHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case ACTION: {
                    // Marking the welcome as seen sends later launches to the else branch of
                    // checkWelcomeLoaded.
                    OptManager.getInstance().saveWelcomeLoaded();
                    startMainView();
                    break;
                }
                case AD_IMG_REQUEST: {
                    startAdImgActivity();
                    break;
                }

                default: {
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the four page dots with only the one at position selected; margins and padding are
     * in pixels.
     */
    private void addPointLayout(int position) {
        LinearLayout.LayoutParams margin_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin_param.setMargins(15, 0, 15, 0);
        // Clearing first keeps dots from piling up each time the page changes.
        pointLayout.removeAllViews();
        for (int i = 0; i < 4; i++) {
            ImageView dotImg = new ImageView(this);
            dotImg.setPadding(5, 5, 5, 5);
            if (i == position) {
                dotImg.setBackgroundResource(R.drawable.box7724_loading_dot_select_bg);
            } else {
                dotImg.setBackgroundResource(R.drawable.box7724_loading_dot_unselect_bg);
            }
            pointLayout.addView(dotImg, margin_param);
        }
    }

    //================================================qq小游戏

    private void toOpenQQGame(String link) {
        // An empty link shows a toast and returns; startMainView still finishes the activity
        // afterwards.
        if (TextUtils.isEmpty(link)) {
            toastShow("schema解析link为空，无法跳转");
            return;
        }
        Account account = mDataApi.getLastAccount();
        AccountInfo accountInfo = new AccountInfo();
        // Without a saved account, a placeholder account is built from a fixed prefix and the
        // Android ID, with a fixed nickname and signature bytes.
        if (account == null) {
            accountInfo.setAccount("admin20240530_" + Game7724Application.app.getAndroidID());
            accountInfo.setNickName("超级管理员");

            byte[] loginSig = "666666".getBytes();
            accountInfo.setLoginSig(loginSig);
        } else {
            // With a saved account, its uid serves as both the account name and the signature
            // bytes.
            accountInfo = new AccountInfo(account.getUid(), account.getNickName(), account.getUid().getBytes());
        }
        printMsg("toOpenQQGame AccountInfo " + accountInfo);

        OpenSdkLoginInfo openSdkLoginInfo = null;
        // WeChat login info is set only when the account has stored WeChat data whose parsed
        // openId is non-empty; otherwise null is passed and only the account info is used.
        if (account != null && account.getUmengLogin3DataWeixin().length() > 0) {
            Login3Weixin weixin = new Login3Weixin();
            weixin.setSrcData(account.getUmengLogin3DataWeixin());
            if (weixin.getOpenId().length() > 0) {
                printMsg("toOpenQQGame wx accessToken present=" + !TextUtils.isEmpty(weixin.getAccessToken()));
                openSdkLoginInfo = new OpenSdkLoginInfo("YOUR_WX_APP_ID", 1, weixin.getOpenId(),
                        weixin.getAccessToken(), weixin.getAccessToken(),
                        weixin.getExpiration());
            }
        }
        printMsg("toOpenQQGame openSdkLoginInfo= " + (openSdkLoginInfo == null ? "" : "set"));
        //设置登录账号信息
        MiniSDK.setLoginInfo(this, accountInfo, openSdkLoginInfo);
        MiniSDK.startMiniAppByLink(this, link);
    }



}
