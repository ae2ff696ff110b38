/*
 * Exposes app actions to JavaScript running in a WebView: the @JavascriptInterface methods close
 * the hosting screen, quit the app, log in against the server, start WeChat payments, open the
 * login, certification, score and game detail screens, and share a web page to QQ or QQ Zone. Most
 * methods use the Context given to the constructor, and many cast it to Activity, so it has to be
 * an Activity. The share methods report through the listener stored by setShareListener, so it
 * should be set before the page calls them.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.statist.Constants;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.weixinpay.PayUtil;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.data.Platform;
import com.renledex.browser.newfram.module.main.user.UserCertificationActivity;
import com.renledex.browser.newfram.module.main.user.score.MermberScoreActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RLogin;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class LogoutJavaScriptInterface {
    /**
     * Context from the constructor. The methods that cast it to Activity throw ClassCastException
     * for any other Context.
     */
    private Context context;
    /**
     * Null until setShareListener is called. The share methods pass it to setCallback as it
     * stands.
     */
    private UMShareListener umShareListener;


    public LogoutJavaScriptInterface(Context context) {
        this.context = context;

    }

    /**
     * Finishes the Activity that hosts the page.
     */
    @JavascriptInterface
    public void back() {
        ((Activity)context).finish();
    }
    @JavascriptInterface
    public void clickLogout() {
        Game7724Application.app.quit();

    }
    @JavascriptInterface
    public void clickLogin(String userName,final String pwd) {
        RequestHelper.getInstance().login(userName, pwd, 0, "0", new IHttpCallback<RLogin>() {
            @Override
            public void onCallback(RLogin data) {
                // Success needs both code 1 and a non-null data payload. In every other case the
                // server's message is shown instead.
                if (data.getCode() == 1 && data.getData() != null) {
                    CommonUtils.showToast(context, "欢迎回来:"+data.getData().getNickname());
                    // Saves the reply under Platform.BOX7724, together with the password the page
                    // passed in.
                    LoginActivity.saveLoginInfo(context, Platform.BOX7724, null, data, pwd);
                } else {
                    ToastUtils.showToast(context, data.getMsg());
                }

            }
        });
    }


    /**
     * JavaScript bridge calls arrive off the UI thread, so the payment work is posted to the UI
     * thread through the hosting Activity.
     */
    @JavascriptInterface
    public void weixinpay(final String body, final String out_trade_no, final String total_fee, final String suc_url) {
        ((Activity)context)
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored in a static field, so each call overwrites the previous page's
                        // success URL.
                        Constants.SUC_URL = suc_url;
                        LogHelper.e("weixinpay------->>>","weixinpay---->>>"+suc_url);
                        LogHelper.e("weixinpay------->>>","body---->>>"+body);
                        LogHelper.e("weixinpay------->>>","out_trade_no---->>>"+out_trade_no);
                        LogHelper.e("weixinpay------->>>","total_fee---->>>"+total_fee);

                        // The PayUtil instance isn't kept; constructing it is the only call made.
                        new PayUtil(context,body,out_trade_no,total_fee);

                    }
                });
    }

    /**
     * Builds a WeChat PayReq from fields the page supplies and sends it through the WeChat SDK.
     * The app id is registered before sending, and unlike weixinpay this runs on the calling
     * thread.
     */
    @JavascriptInterface
    public void weixinpayReq(final String appId, final String partnerId, final String prepayId, final String packageValue, final String nonceStr, final String timeStamp , final String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.sendReq(req);
    }

    @JavascriptInterface
    public void userauth() {

        // The cast happens before the login check, so a non-Activity Context fails even when only
        // the login screen would open.
        Activity activity = (Activity) context;
        if (!UserInfo.isLogin()) {
            Intent i = new Intent(context, LoginActivity.class);
            context.startActivity(i);
        } else {
          // Request code 1089 comes back to the hosting Activity's onActivityResult.
          activity.startActivityForResult(new Intent(context, UserCertificationActivity.class),1089);
        }
    }

    /**
     * Opens the login screen when not logged in, otherwise the score screen, without waiting for a
     * result.
     */
    @JavascriptInterface
    public void pointstask() {
        if (!UserInfo.isLogin()) {
            Intent i = new Intent(context, LoginActivity.class);
            context.startActivity(i);
        } else {
                Intent i = new Intent(context, MermberScoreActivity.class);
                context.startActivity(i);
        }
    }

    @JavascriptInterface
    public void appGameDetail(String gameId) {
        // Integer.parseInt throws NumberFormatException when gameId isn't a decimal integer.
        ActivityUtil.toGameDetailActivity((Activity) context, Integer.parseInt(gameId));
    }

    @JavascriptInterface
    public void login() {
        // 跳转到登录
        Intent loginIntent = new Intent(context, LoginActivity.class);
        context.startActivity(loginIntent);
    }

    public void setShareListener(UMShareListener umShareListener) {
        this.umShareListener = umShareListener;
    }

    @JavascriptInterface
    public void shareComplete() {

    }

    /**
     * Wraps targetUrl as a UMeng web share with title, thumbnail image and description, then
     * shares it to QQ. It reports to umShareListener, which may still be null.
     */
    @JavascriptInterface
    public void shareQq(String image, String title, String content, String targetUrl) {
        UMWeb web = new UMWeb(targetUrl);
        UMImage image1 = new UMImage(context, image);
        web.setTitle(title);//标题
        web.setThumb(image1);  //缩略图
        web.setDescription(content);//描述
        ShareAction shareAction = new ShareAction((Activity) context);

        shareAction.withMedia(web);
        shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
    }

    /**
     * Same as shareQq, but the target is SHARE_MEDIA.QZONE.
     */
    @JavascriptInterface
    public void shareQqzone(String image, String title, String content, String targetUrl) {
        UMWeb web = new UMWeb(targetUrl);
        UMImage image1 = new UMImage(context, image);
        web.setTitle(title);//标题
        web.setThumb(image1);  //缩略图
        web.setDescription(content);//描述
        ShareAction shareAction = new ShareAction((Activity) context);

        shareAction.withMedia(web);
        shareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
    }

}
