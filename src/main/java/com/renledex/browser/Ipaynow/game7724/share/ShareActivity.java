/*
 * Shows a share sheet whose buttons each build a web link card from Intent extras (url, title,
 * description and thumbnail), falling back to fixed defaults. Each button hands the card to the
 * umeng share API for one platform. All share buttons report to a single listener. On success it
 * shows a toast, and when a current user exists it reports the share through the presenter and
 * closes the screen. onActivityResult forwards results to UMShareAPI so shares that return from
 * another app can complete.
 */
package com.renledex.browser.Ipaynow.game7724.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.FeedbackModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.mvvm.train.TrainMainActivity;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.kymjs.kjframe.http.HttpParams;

public class ShareActivity extends MvpActivity<SharePresenter> {

    /**
     * Intent extra keys read in onCreate; the "appkey" extra is read by a literal string instead.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_CONTENT = "KEY_CONTENT";
    public static final String KEY_PIC = "KEY_PIC";
    public static final String KEY_URL = "KEY_URL";

    public static final String ShareType_key = "sharetype";

    /**
     * Values for the sharetype extra; an absent extra means ShareType_APP. The chosen value is
     * sent as the second argument of postShareResult.
     */
    public static final int ShareType_APP = 1;
    public static final int ShareType_Game = 2;
    public static final int ShareType_Task = 3;
    /**
     * Defaults used when the matching extra is missing or empty.
     */
    public static final String CONTENT = "你想要的游戏7724都有，赶快来吧！";
    public static final String TITLE = "7724在线游戏";
    public static final String URL = "https://www.7724.com/?flag=open208";


    /**
     * Thumbnail for every link card. It starts as the launcher icon and is replaced if the picture
     * download finishes.
     */
    UMImage image;
    String url;
    String title;
    String shareContent;
    Bitmap bt;
    /**
     * Overwritten from the extra in onCreate; the listener reads it to choose what happens after a
     * share.
     */
    int sharetype = ShareType_APP;
    /**
     * Passed unchanged to postShareResult; stays null if the "appkey" extra is absent, since
     * getStringExtra then returns null.
     */
    String appkey = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        image = new UMImage(this, R.drawable.ic_launcher);
        shareContent = getIntent().getStringExtra(KEY_CONTENT);
        url = getIntent().getStringExtra(KEY_URL);
        title = getIntent().getStringExtra(KEY_TITLE);
        String binaryContentUrl = getIntent().getStringExtra(KEY_PIC);
        sharetype = getIntent().getIntExtra(ShareType_key, ShareType_APP);
        appkey = getIntent().getStringExtra("appkey");

        // The picture loads asynchronously. When it finishes, image is swapped for the bitmap, so
        // a share tapped before then uses the launcher icon.
        if (!TextUtils.isEmpty(binaryContentUrl)) {
            Glide.with(this).load(binaryContentUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (bitmap != null) {
                        bt = bitmap;
                        image = new UMImage(ShareActivity.this, bt);
                    }
                }
            });
        }

        if (bt != null) {
            image = new UMImage(this, bt);
        } else {
            image = new UMImage(this, R.drawable.ic_launcher);
        }

        // TextUtils.isEmpty treats null and "" alike, so both an absent extra and an empty one get
        // the default.
        if (TextUtils.isEmpty(shareContent))
            shareContent = CONTENT;
        if (TextUtils.isEmpty(title))
            title = TITLE;
        if (TextUtils.isEmpty(url))
            url = URL;


        // Each button creates a fresh UMWeb at tap time, so it picks up whatever image holds then,
        // including a bitmap that arrived after onCreate.
        findViewById(R.id.share_weixin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setThumb(image);
                web.setDescription(shareContent);
                ShareAction shareAction = new ShareAction(ShareActivity.this);
                shareAction.withMedia(web);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
            }
        });

        // Same card as the button above; this button and the ones below differ only in the
        // SHARE_MEDIA target.
        findViewById(R.id.share_friendship_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setThumb(image);
                web.setDescription(shareContent);
                ShareAction shareAction = new ShareAction(ShareActivity.this);
                shareAction.withMedia(web);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
            }
        });

        findViewById(R.id.share_sina_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setThumb(image);
                web.setDescription(shareContent);
                ShareAction shareAction = new ShareAction(ShareActivity.this);
                shareAction.withMedia(web);
                shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
            }
        });

        findViewById(R.id.share_qq_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setThumb(image);
                web.setDescription(shareContent);
                ShareAction shareAction = new ShareAction(ShareActivity.this);
                shareAction.withMedia(web);
                shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
            }
        });

        findViewById(R.id.share_qzone_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setThumb(image);
                web.setDescription(shareContent);
                ShareAction shareAction = new ShareAction(ShareActivity.this);
                shareAction.withMedia(web);
                shareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
            }
        });

        findViewById(R.id.share_mess_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setThumb(image);
                web.setDescription(shareContent);
                ShareAction shareAction = new ShareAction(ShareActivity.this);
                shareAction.withMedia(web);
                shareAction.setPlatform(SHARE_MEDIA.SMS).setCallback(umShareListener).share();
            }
        });
        // Both the cancel button and the content area close the screen without sharing.
        findViewById(R.id.share_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.share_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected SharePresenter createPresenter() {
        // The view handed to the presenter ignores every callback, so presenter progress or
        // messages show nothing on screen.
        return new SharePresenter(new ShareView() {
            @Override
            public void showProgressDialog(String msg) {

            }

            @Override
            public void setProgressMessage(String msg) {

            }

            @Override
            public void hideProgressDialog() {

            }

            @Override
            public void showMsg(String msg) {

            }

            @Override
            public void showProgressDialogByResName(String resName) {

            }

            @Override
            public void setProgressMessageByResName(String resName) {

            }

            @Override
            public void showMsgByResName(String resName) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI, which uses it to complete shares that returned from
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One listener serves all six share buttons. Its callbacks run after the platform returns and
     * use the sharetype and appkey captured in onCreate.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // platform.name() gives the enum constant name, so the comparison below matches the
            // WEIXIN_FAVORITE constant.
            LogHelper.d("plat", "platform" + platform);
            // A WEIXIN_FAVORITE result gets its own toast and skips reporting. Any other success
            // is reported with the current user's uid, sharetype and appkey. The screen closes
            // only when getCurrentUser is non-null; with no user it stays open.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(ShareActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ShareActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                if (UserInfo.getCurrentUser() != null) {
                    mvpPresenter.postShareResult(UserInfo.getCurrentUser().getUid(), sharetype, appkey);
                    finish();
                }

            }
            if (sharetype == ShareType_Task) {

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // On failure a Task-type share opens TrainMainActivity; other types only show a toast
            // and log.
            Toast.makeText(ShareActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable may be null, so its message is logged only when present.
            if (t != null) {
                LogHelper.e("throw", "throw:" + t.getMessage());
            }
            if (sharetype == ShareType_Task) {
                startActivity(new Intent(ShareActivity.this, TrainMainActivity.class));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (sharetype == ShareType_Task) {

            }
            // Cancelling only shows a toast; the screen stays open.
            Toast.makeText(ShareActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * 分享统计接口
     */
    private void shareStatistics(SHARE_MEDIA mMedia) {
        // Sends uid and user name only when logged in, plus a source code chosen by platform name.
        // WEIXIN and WEIXIN_CIRCLE give 1, QQ and QZONE give 2, SINA gives 3, and anything else,
        // such as SMS, gives 4.
        HttpParams httpParams = new HttpParams();
        if (isLogin()) {
            LoginData loginData = UserInfo.getCurrentUser();
            // Guarded by isLogin, so loginData fields are read only for a logged-in user.
            httpParams.put("uid", loginData.getUid());
            httpParams.put("Uname", loginData.getUserName());
        }

        if (mMedia.name().equals("WEIXIN") || mMedia.name().equals("WEIXIN_CIRCLE")) {
            httpParams.put("source", "1");
        } else if (mMedia.name().equals("QQ") || mMedia.name().equals("QZONE")) {
            httpParams.put("source", "2");
        } else if (mMedia.name().equals("SINA")) {
            httpParams.put("source", "3");
        } else {
            httpParams.put("source", "4");
        }

        // The response is ignored; success or failure changes nothing on screen.
        DasHttp.post(this, AppConf.URL_SHARE_STAITISTICS, httpParams, new DasHttpCallBack<FeedbackModel>(FeedbackModel.class) {
            @Override
            public void doFinish(boolean success, boolean fromCache, FeedbackModel mModel) {

            }
        });
    }

}
