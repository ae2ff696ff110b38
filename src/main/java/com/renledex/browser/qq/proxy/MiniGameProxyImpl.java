/*
 * Handles the mini-game SDK's token-invalid callback by choosing, from the stored login type, to
 * accept the token, refresh a WeChat token, or start a new third-party login. Type 3, and types 1
 * and 2 outside the refresh case, answer the SDK at once. Type 1 with reason 2 refreshes through
 * the server and saves the new tokens to the local account and to the SDK's login store. Other
 * types bind Login3Service and talk to it through two Messengers: on connect,
 * WHAT_CLIENT_SHOW_LOGIN3 goes out with mClientMessenger as replyTo, and MessengerHandler opens
 * Login3Activity or passes the login result to the saved callback. context and
 * tokenRefreshCallback live in fields that handleTokenInvalid sets and the handler reads later, so
 * a second call replaces them.
 */
package com.renledex.browser.qq.proxy;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.activity.Login3Activity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.dialog.MyProgressDialog;
import com.renledex.browser.entity.Login3Weixin;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RRefreshWeixinToken;
import com.renledex.browser.service.Login3Service;
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.minigame.opensdk.proxy.MimiGameOpenSdkInfoProxyImpl;
import com.tencent.qqmini.sdk.annotation.ProxyService;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.tencent.qqmini.sdk.manager.LoginManager;

import org.json.JSONObject;

/**
 * Registered as the SDK's MiniGameProxy; it extends the SDK's open-sdk proxy, so only the methods
 * overridden here behave differently.
 */
@ProxyService(proxy = MiniGameProxy.class)
public class MiniGameProxyImpl extends MimiGameOpenSdkInfoProxyImpl {
    @Override
    public boolean needCheckAntiAddictionToken() {
        // Tells the SDK to skip its anti-addiction token check.
        return false;
    }

    /**
     * Every path returns true. The outcome reaches the SDK through tokenRefreshCallback, sometimes
     * only after a server reply or a finished login.
     */
    @Override
    public boolean handleTokenInvalid(Context context, @Nullable MiniAppInfo miniAppInfo, int reason,
                                      @Nullable MiniGameProxy.TokenRefreshCallback tokenRefreshCallback) {
        printMessage(reason+" "+LoginManager.getInstance().getOpenSdkLoginInfo().getLoginType()+" tokenRefreshCallback is null? "+(tokenRefreshCallback == null));
        // Saved for MessengerHandler, which answers the SDK once Login3Service sends the login
        // result.
        this.tokenRefreshCallback = tokenRefreshCallback;
        this.context = context;
        // Type 3 is accepted as valid without any refresh.
        if(LoginManager.getInstance().getOpenSdkLoginInfo().getLoginType() == 3){
            if(tokenRefreshCallback != null){
                tokenRefreshCallback.notifyResult(true,null);
            }
            return true;
        }
        int loginType = LoginManager.getInstance().getOpenSdkLoginInfo().getLoginType();
        // Only type 1 with reason 2 goes through a refresh. Type 2 with reason 2, or type 1 with
        // any other reason, is reported as refreshed at once.
        if(loginType == 1||loginType == 2){
            // 微信登录（类型 1）的 token 需要刷新
            if(reason == 2 && loginType == 1) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshWeixinToken(context,tokenRefreshCallback);
                    }
                });
            }else{
                if(this.tokenRefreshCallback != null){
                    this.tokenRefreshCallback.notifyResult(true,null);
                }
            }

        }else {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any other login type needs a fresh WeChat login; this runs on the UI thread
                    // of the context, which is cast to Activity.
                    ToastUtils.showToast(context,"支付前需要您先授权登录微信 ");
                    toLogin3(context);
                }
            });
        }
        return true;
    }

    private void printMessage(String message){
        LogHelper.e("","MiniSDK handleTokenInvalid "+message);
    }


    /**
     * Reads the last account's stored WeChat login JSON. With none it reports success and no data,
     * and with no open id it starts a login. Otherwise it calls the server refresh behind a
     * progress dialog that closes on the reply.
     */
    private void refreshWeixinToken(Context context,MiniGameProxy.TokenRefreshCallback tokenRefreshCallback){
        Account account = DataApi.getInstance(context).getLastAccount();
        if(account!=null&&account.getUmengLogin3DataWeixin().length()!=0){
            printMessage("MiniSDK handleTokenInvalid UmengLogin3DataWeixin length "+account.getUmengLogin3DataWeixin().length());
            Login3Weixin login3Weixin  = new Login3Weixin();
            login3Weixin.setSrcData(account.getUmengLogin3DataWeixin());
            printMessage("MiniSDK handleTokenInvalid OpenId "+login3Weixin.getOpenId());
            if(login3Weixin.getOpenId().length()==0){
                toLogin3(context);
            }else{
                final MyProgressDialog progressDialog = new MyProgressDialog(context);
                progressDialog.setMessage("刷新token中...");
                progressDialog.show();
                // An empty expiration is sent as 0; a non-numeric one makes Long.parseLong throw
                // NumberFormatException before any request is made.
                RequestHelper.getInstance().refreshWeixinToken(login3Weixin.getAccessToken(), login3Weixin.getOpenId(), login3Weixin.getRefreshToken(),
                        TextUtils.isEmpty(login3Weixin.getExpiration()) ? 0 : Long.parseLong(login3Weixin.getExpiration()), new IHttpCallback<RRefreshWeixinToken>() {
                            @Override
                            public void onCallback(RRefreshWeixinToken resp) {
                                progressDialog.dismiss();
                                if(resp.isSuccess()&&resp.getData()!=null){
                                    try {
                                        // Rewrites the accessToken and access_token keys, plus
                                        // refreshToken and expires_in, in the stored JSON and
                                        // saves it by platform id and uid. A JSON error is only
                                        // printed, and the SDK update below still runs.
                                        JSONObject jsonObject = new JSONObject(account.getUmengLogin3DataWeixin());
                                        jsonObject.put("accessToken",resp.getData().getAccess_token());
                                        jsonObject.put("access_token",resp.getData().getAccess_token());
                                        jsonObject.put("refreshToken",resp.getData().getRefresh_token());
                                        jsonObject.put("expires_in",resp.getData().getExpires_in());
                                        DataApi.getInstance(context).modifyUmengLogin3DataWeixin(account.getPlatformId(),account.getUid(),
                                                jsonObject.toString());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    // 独立小游戏部分
                                    OpenSdkLoginInfo openSdkLoginInfo = new OpenSdkLoginInfo("YOUR_WECHAT_APP_ID",
                                            1, resp.getData().getOpenid(),
                                            resp.getData().getAccess_token(), resp.getData().getAccess_token(), resp.getData().getExpires_in());
                                    //更新并保存登录信息
                                    OpenSdkLoginManager.updateAndSaveLoginInfo(context, openSdkLoginInfo);
                                    // The new login info goes back to the SDK under
                                    // KEY_OPENSDKINFO along with the success flag.
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("KEY_OPENSDKINFO", openSdkLoginInfo);

                                    tokenRefreshCallback.notifyResult(true, bundle);
                                    ToastUtils.showToast(context,"刷新token成功");
                                }else{
                                    // Code 40030 starts a new login instead of answering now; the
                                    // saved callback is answered when Login3Service sends the
                                    // result.
                                    if(resp.getCode() == 40030){
                                        //微信登录状态失效，需重新登录
                                        ToastUtils.showToast(context,"微信登录状态失效，请重新登录");
                                        toLogin3(context);
                                    }else{
                                        ToastUtils.showToast(context,resp.getMsg());
                                        // Any other error still reports success, with no new login
                                        // data.
                                        tokenRefreshCallback.notifyResult(true,null);
                                    }
                                }
                            }
                        });
            }
        }else{
            tokenRefreshCallback.notifyResult(true,null);
        }
    }

    /**
     * BIND_AUTO_CREATE starts Login3Service if needed, with way 0 as an extra. The login screen is
     * requested from mConnection once the binder arrives.
     */
    private void toLogin3(Context context){
        Intent startIntent = new Intent(context, Login3Service.class);
        startIntent.putExtra("way", 0);
        Game7724Application.app.bindService(startIntent,mConnection,Context.BIND_AUTO_CREATE);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this proxy, so replies
     * are handled on that thread.
     */
    private  final class MessengerHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Opens Login3Activity from the context saved by handleTokenInvalid.
                case WHAT_CLIENT_SHOW_LOGIN3:
                    if(context!=null){
                        context.startActivity(new Intent(context, Login3Activity.class));
                    }
                    break;
                case Login3Service.WHAT_LOGIN_RESULT: // 登录结果返回
                {
                    // Unbinds before handling the result, whether or not a callback is waiting.
                    Game7724Application.app.unbindService(mConnection);
                    printMessage("handleMessage tokenRefreshCallback= "+String.valueOf(tokenRefreshCallback));
                    if(tokenRefreshCallback!=null){
                        OpenSdkLoginInfo openSdkLoginInfo = null;
                        // A message without a data bundle reports success with no login info.
                        if(msg.getData() == null){
                            tokenRefreshCallback.notifyResult(true,null);
                        }else{
                            String userJson = msg.getData().getString("srcData");
                            // way 为 1 表示微信登录
                            if(msg.getData().getInt("way")==1&&userJson!=null&&userJson.startsWith("{")&&userJson.endsWith("}")) {
                                // Only a reply with way 1, whose srcData begins with { and ends
                                // with } and yields a non-empty open id, builds OpenSdkLoginInfo;
                                // otherwise the bundle carries null.
                                Login3Weixin login3Weixin = new Login3Weixin();
                                login3Weixin.setSrcData(userJson);
                                if(login3Weixin.getOpenId().length()>0){
                                    openSdkLoginInfo = new OpenSdkLoginInfo("YOUR_WECHAT_APP_ID",
                                            1,
                                            login3Weixin.getOpenId(),login3Weixin.getAccessToken(),login3Weixin.getAccessToken(),
                                            login3Weixin.getExpiration());
                                }
                            }
                            printMessage("handleMessage openSdkLoginInfo= "+openSdkLoginInfo);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("KEY_OPENSDKINFO", openSdkLoginInfo);
                            tokenRefreshCallback.notifyResult(true,bundle);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sent to the service as replyTo, so the service's messages reach MessengerHandler.
     */
    private Messenger mClientMessenger = new Messenger(new MessengerHandler());

    private Messenger mServiceMessenger;

    private Context context;
    private int login_type;
    private int reason;
    private MiniGameProxy.TokenRefreshCallback tokenRefreshCallback;
    private ServiceConnection mConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // Wraps the binder and sends WHAT_CLIENT_SHOW_LOGIN3 with a greeting string. A
            // RemoteException is only printed.
            mServiceMessenger = new Messenger(service);
            Message msg = Message.obtain(null, WHAT_CLIENT_SHOW_LOGIN3);
            Bundle bundle = new Bundle();
            bundle.putString("msg", "hello, this is client");
            msg.setData(bundle);
            msg.replyTo = mClientMessenger;
            try
            {
                mServiceMessenger.send(msg);
            } catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    };
    /**
     * Message code sent to the service on connect and handled by MessengerHandler to open
     * Login3Activity.
     */
    public static final int WHAT_CLIENT_SHOW_LOGIN3 = 1000;

    /**
     * Scans the running app processes for the one whose pid matches this process and returns its
     * name, or null when none matches.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

}
