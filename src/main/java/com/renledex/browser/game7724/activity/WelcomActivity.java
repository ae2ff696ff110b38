/*
 * Runs the startup screen and chooses between a swipeable guide and a timed splash image, then
 * opens MainActivity. onCreate first builds the views and a MyHandler, then checks whether the
 * welcome guide was already completed, then loads the activation-page data. On first run a
 * four-page ViewPager with matching indicator dots is shown, and the last-page button sends
 * ACTION. On later runs the splash image is shown and ACTION is sent after 3.5 seconds. The ACTION
 * message is the single exit path. It clears the stored activation files when the server reported
 * code 2, then starts MainActivity and finishes.
 */
package com.renledex.browser.game7724.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyledor.cocosplay.tiny.CocosPlayTiny;
import com.cyledor.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.Ipaynow.game7724.adapter.WelcomePagerAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.FeedbackModel;
import com.renledex.browser.game7724.model.LoadingModel;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;
import com.renledex.browser.newfram.module.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomActivity extends Activity implements View.OnClickListener {
    /**
     * Plain handler used only to set the one-second mLoaded flag. Navigation messages go through
     * mHandler instead.
     */
    private Handler handler = new Handler();
    private ViewPager mViewPager;
    /**
     * 引导界面顶部图标布局
     */
    private LinearLayout mLinearLayout;
    private boolean mLoaded;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // The order matters: initView creates mHandler and looks up mPicImg and mLinearLayout, and
        // isStartFirst dereferences all three.
        initView();
        isStartFirst();
        getLoadingData();
    }


    /**
     * 判断是否初次打开应用
     */
    private void isStartFirst() {
        // First launch hides the splash image, so taps on it cannot skip here. Leaving works only
        // through the guide's last-page button.
        if (!OptManager.getInstance().hasWelcomeLoaded()) {// 初次打开
            mLinearLayout.setVisibility(View.VISIBLE);
            mPicImg.setVisibility(View.GONE);
            mViewPager = (ViewPager) findViewById(R.id.viewpager);
            // 将要分页显示的View装入数组中
            List<View> viewContainter = new ArrayList<View>();
            // Builds four pages. intiPages also draws 3 + 1 dots, so page index and dot index line
            // up.
            for (int i = 0; i < 3 + 1; i++) {
                View view = getLayoutInflater().inflate(R.layout.welcom_item,
                        null);

                viewContainter.add(view);
            }
            WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(viewContainter, WelcomActivity.this,this);
            mViewPager.setAdapter(pagerAdapter);

            // Redraws the dots on each page change so the highlighted dot follows the current
            // page.
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    intiPages(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mLinearLayout.setVisibility(View.VISIBLE);
            // REQUEST is a no-op case in MyHandler, so nothing happens on this message.
            mHandler.sendEmptyMessage(REQUEST);
        } else {
            mLinearLayout.setVisibility(View.GONE);
            mPicImg.setVisibility(View.VISIBLE);

            mPicImg.setBackgroundResource(R.drawable.welcome);

            // Returning users leave automatically after 3500 ms unless a tap on the image skips
            // earlier.
            mHandler.sendEmptyMessageDelayed(ACTION, 3500);
        }
    }


    private ImageView mPicImg;

    private void initView() {
        // Sets mLoaded one second after startup. initCocosPlay starts the SDK download in parallel
        // with the welcome flow.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoaded = true;
            }
        }, 1000);
        initCocosPlay();
        mHandler = new MyHandler(this);
        mPicImg = (ImageView) findViewById(R.id.welcome_imageview);
        mLinearLayout = (LinearLayout) findViewById(R.id.welcome_point);
        // Pre-builds the dots with page 0 selected, while they stay hidden until isStartFirst
        // decides to show them.
        intiPages(0);
        mLinearLayout.setVisibility(View.GONE);
        mPicImg.setVisibility(View.VISIBLE);
        mPicImg.setBackgroundResource(R.drawable.welcome);
        mPicImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping is allowed only when the activation data cached from an earlier launch
                // has code 1.
                if (null != nowLoadingModel && 1 == nowLoadingModel.getCode()) {// 跳过激活页
                    // Drops the pending delayed ACTION, so the timer cannot start MainActivity a
                    // second time after this tap.
                    mHandler.removeCallbacksAndMessages(null);
                    if (mLoadingModel != null) {
                        if(mLoadingModel.getCode() == 2) { // 关闭激活页，清除 本地数据
                            FileUtil.delete(OptManager.getInstance().getLoadingPicFileDirs());
                            FileUtil.delete(OptManager.getInstance().getLoadingDataFileDirs());
                        }
                    }
                    Intent intent = new Intent(WelcomActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    private void setCookies() {
        DasHttp.get(this, "http://www.portal.example/test/get", null, false, new DasHttpCallBack<FeedbackModel>(FeedbackModel.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean isCache, FeedbackModel model) {
                if (!isSuccess) {
                    CommonUtils.showToast(WelcomActivity.this, "网络出错！请稍后重试");
                }
            }
        });
    }
    LoadingModel mLoadingModel;
    LoadingModel nowLoadingModel;
    /**
     * Shows the activation image from the locally cached LoadingModel right away, then requests a
     * fresh model. The fresh one is only saved for the next launch, and it decides the code-2
     * cleanup when leaving this screen.
     */
    private void getLoadingData() {
        nowLoadingModel = (LoadingModel) FileUtil.readFromLocal(OptManager.getInstance()
                .getLoadingDataFileDirs());
        if (null != nowLoadingModel && null != nowLoadingModel.getData()) {
            // An immediate non-null bitmap is set directly; otherwise displayBig loads the URL,
            // with the welcome drawable passed as its default.
            Bitmap bitmap = DasBitmap.getInstance().getBitmapByUrl(nowLoadingModel.getData().getImg());
            if (null != bitmap) {
                mPicImg.setImageBitmap(bitmap);
            } else {
                DasBitmap.getInstance().displayBig(mPicImg, nowLoadingModel.getData().getImg(),R.drawable.welcome);
            }
        }
        DasHttp.get(this, AppConf.LOADING_DATA, null,false,new DasHttpCallBack<LoadingModel>(LoadingModel.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean isCache, LoadingModel l) {
                if (isSuccess) {
                    mLoadingModel = l;
                    // Only code 1 is written to disk, so nowLoadingModel read at the next start
                    // can carry code 1 and enable tap-to-skip.
                    if (l != null && 1 == l.getCode()){ // 激活开启
                        FileUtil.serialize2Local(l, OptManager.getInstance().getLoadingDataFileDirs());
                    }
                }

            }
        });
    }

    @SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
        WelcomActivity welcomActivity;

        public MyHandler(WelcomActivity welcomActivity) {
            this.welcomActivity = welcomActivity;

        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case REQUEST:

                    break;

                case ACTION:
                    // mLoadingModel is null if the network reply has not arrived or failed, and
                    // then the cached files are kept.
                    if(mLoadingModel!=null){
                        if(mLoadingModel.getCode() == 2) { // 关闭激活页，清除 本地数据
                            FileUtil.delete(OptManager.getInstance().getLoadingPicFileDirs());
                            FileUtil.delete(OptManager.getInstance().getLoadingDataFileDirs());
                        }
                    }
                    Intent intent = new Intent(welcomActivity,
                            MainActivity.class);
                    welcomActivity.startActivity(intent);
                    welcomActivity.finish();
                    break;
                default:

                    break;
            }

        }
    }

    /**
     * Message codes: REQUEST does nothing, and ACTION leaves for MainActivity.
     */
    private static final int REQUEST = 0;
    private static final int ACTION = 1;

    private MyHandler mHandler;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.welcom_item_layout_btn: {// 末尾选项点击进入主界面
                // A visible splash image means the non-first-run branch is active, so this guide
                // button is ignored.
                if (mPicImg.getVisibility() == View.VISIBLE) {
                    return;
                }
                mHandler.sendEmptyMessage(ACTION);
                // Marks the guide as seen, so the next launch takes the splash branch in
                // isStartFirst.
                OptManager.getInstance().saveWelcomeLoaded();
            }
            break;
            default: {

            }
        }
    }

    /**
     * 初始化ViewPager界面
     *
     * @param position
     */
    private void intiPages(int position) {

        // Rebuilds the dot row, highlighting the dot whose index equals position. For example,
        // position 2 selects the third of four dots.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(15, 0, 15, 0);
        // Clearing first keeps the row at four dots across repeated page changes.
        mLinearLayout.removeAllViews();
        for (int i = 0; i < 3 + 1; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setPadding(5, 5, 5, 5);
            if (i == position) {
                imageView
                        .setBackgroundResource(R.drawable.box7724_loading_dot_select_bg);
            } else {
                imageView
                        .setBackgroundResource(R.drawable.box7724_loading_dot_unselect_bg);
            }
            mLinearLayout.addView(imageView, params);

        }
    }

    public void initCocosPlay() {
        // Starts preparing the CocosPlay SDK. On success, the static AppConf.isCocosAvailable is
        // set for other screens to check.
        CocosPlayTiny.prepareCocosPlaySDK(new OnCocosPlaySDKDownloadListener() {
            @Override
            public void onFailed(String reason) {
                if (reason.equals("inject_failed")) { // dex注入失败
                }
            }

            @Override
            public void onSuccess(String onSuccess) {
                // 加载完成，游戏大厅可以正常使用
                AppConf.isCocosAvailable = true;
            }

            @Override
            public void onProgress(int progress, int maxProgress) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onStart(String onStart) {
            }
        });
    }

}
