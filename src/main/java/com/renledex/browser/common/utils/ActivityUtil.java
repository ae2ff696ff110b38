/*
 * Routes the app's screens into its other activities. Each static helper builds an explicit Intent
 * with extras, starts it, and returns early on a null activity or context. Actions that need a
 * signed-in user first register a LoginNextListener with a numeric code on Game7724Application.app
 * and open the login screen with the same code. When that listener fires and login is confirmed,
 * the action re-runs itself with the same arguments. toActivity turns a server-sent JumpParams
 * objType into one of these helpers; objType 14 wraps the data in the private DownloadApk and
 * hands it to openOrDownloadApk, which opens, installs, resumes or starts a download, asking for
 * storage permission first when needed.
 */
package com.renledex.browser.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.share.ShareActivity;
import com.renledex.browser.activity.ClassifyBTGameActivity;
import com.renledex.browser.activity.CouponActivity;
import com.renledex.browser.activity.Game01zkActivity;
import com.renledex.browser.activity.GameOptActivity;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.activity.Permission0Activity;
import com.renledex.browser.activity.QQMiniGameShopActivity;
import com.renledex.browser.common.Constants;
import com.renledex.browser.common.LoginNextListener;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.RequestPermissionListener;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.dialog.AskNetworkDialog;
import com.renledex.browser.dialog.MyProgressDialog;
import com.renledex.browser.entity.AppDParams;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.entity.JumpParams;
import com.renledex.browser.entity.Login3Weixin;
import com.renledex.browser.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.browser.newfram.module.event.EventDetailActivity;
import com.renledex.browser.newfram.module.event.EventListActivity;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.game.GameStartPlayNewActivity;
import com.renledex.browser.newfram.module.game.StrategyDetailActivity;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;
import com.renledex.browser.newfram.module.main.newhome.specialtopic.SpecialTopicDetailActivity;
import com.renledex.browser.newfram.module.main.user.CustomerListActivity;
import com.renledex.browser.newfram.module.main.user.UserCertificationActivity;
import com.renledex.browser.newfram.module.main.user.score.MermberScoreActivity;
import com.renledex.browser.newfram.module.main.user.score.SiginActivity;
import com.renledex.browser.newfram.module.search.SearchActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.newdetail.TribalGroupDetailNewActivity;
import com.renledex.browser.newfram.module.tribal.post.PostDetailActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCanPlayGame;
import com.renledex.browser.request.RSignStatus;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.launcher.model.ExtParams;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

import java.io.File;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps no fields of its own; pending login and permission continuations are stored on
 * Game7724Application.app through its listener methods.
 */
public final class ActivityUtil {

    /**
     * Completion hook for toActivity: doAfter runs once a recognised objType has been dispatched,
     * and onCallbackOfNone runs when objType matches no branch, so the caller can fall back to its
     * own handling.
     */
    public interface ICallback {
        void doAfter();

        void onCallbackOfNone();
    }

    /**
     * 去游戏详情
     */
    public static void toGameDetailActivity(Activity activity, int gameId) {
        // Delegates with fromOpening false, so the detail screen always receives
        // IS_FROM_LOADING_AD set to false from this overload.
        toGameDetailActivity(activity, gameId, false);
    }

    /**
     * fromOpening travels as the boolean extra IS_FROM_LOADING_AD next to the int gameId extra;
     * both keys are plain strings, so the receiving screen must use the same spelling.
     */
    public static void toGameDetailActivity(Activity activity, int gameId, boolean fromOpening) {
        if (activity == null) {
            return;
        }
        // Any exception from startActivity, such as the target activity not being declared, is
        // caught and shown as a "related class not found" toast instead of crashing the caller.
        try {
            Intent intent = new Intent(activity, GameDetailActivity.class);
            intent.putExtra("gameId", gameId);
            intent.putExtra("IS_FROM_LOADING_AD", fromOpening);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "未找到相关类");

        }
    }

    /**
     * tabIndex and fromModuleType are passed unchanged as the tab_index and from_module_type
     * extras; no range check is made here.
     */
    public static void toSearchActivity(Activity activity, int tabIndex, int fromModuleType) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(activity, SearchActivity.class);
            intent.putExtra("tab_index", tabIndex);
            intent.putExtra("from_module_type", fromModuleType);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "未找到相关类");

        }
    }

    /**
     * Only from_module_type is sent; failures are caught and shown as a toast, as in the other
     * Activity-based helpers.
     */
    public static void toEventListActivity(Activity activity, int fromModuleType) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(activity, EventListActivity.class);
            intent.putExtra("from_module_type", fromModuleType);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "未找到相关类");

        }
    }

    /**
     * @param thirdPart true 使用浏览器打开
     */
    public static void playWebGame(final Activity activity, final int gameId, final String gameIconUrl, final int screen, final boolean showMain, final boolean thirdPart) {
        // Keeps the six-argument form working by passing isFromGameOpt as false.
        playWebGame(activity, gameId, gameIconUrl, screen, showMain, thirdPart, false);
    }

    /**
     * Requires a logged-in user. When logged out, the call is parked under login-next code 1 and
     * the login screen opens with the same code. When the listener fires, login is checked again,
     * and only on success does the method call itself with identical arguments, so a cancelled
     * login simply drops the request.
     */
    public static void playWebGame(final Activity activity, final int gameId, final String gameIconUrl, final int screen, final boolean showMain, final boolean thirdPart, final boolean isFromGameOpt) {
        if (activity == null) {
            return;
        }

        if (!Game7724Application.app.getLoginData().isLogin()) {
            Game7724Application.app.addLoginNextListener(1, new LoginNextListener() {
                @Override
                public void onCallback(int nextCode) {
                    if (Game7724Application.app.getLoginData().isLogin()) {
                        playWebGame(activity, gameId, gameIconUrl, screen, showMain, thirdPart, isFromGameOpt);
                    }
                }
            });
            toLoginActivity(activity, 1);
            return;
        }

        // With thirdPart set, gameIconUrl is handed to the system browser through openBrowser, and
        // gameId, screen, showMain and isFromGameOpt go unused; otherwise the in-app player is
        // started.
        if (thirdPart) {
            openBrowser(activity, gameIconUrl);
        } else {
            try {
                Intent intent = new Intent(activity, GameStartPlayNewActivity.class);
                intent.putExtra("gameId", gameId);
                intent.putExtra("IS_SHOW_MAIN", showMain);
                // screen is reduced to two values: 1 stays 1, and any other number, e.g. 0 or 3,
                // becomes 2.
                intent.putExtra("SCREEN_ORIENTATION", screen == 1 ? 1 : 2);

                intent.putExtra(Constants.KEY_IS_FROM_GameOptActivity, isFromGameOpt);

                activity.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(activity, "未找到相关类");

            }
        }
    }

    /**
     * Starts login with request code 556 via startActivityForResult, so the result comes back to
     * this activity's onActivityResult under that code.
     */
    public static void toLoginActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 556);
    }

    /**
     * nextCode travels as an extra. Each caller here passes the same code it registered with
     * addLoginNextListener: 1 for web games, 2 for sign-in, 3 for the score mall and 7 for QQ mini
     * games.
     */
    public static void toLoginActivity(Activity activity, int nextCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("nextCode", nextCode);
        activity.startActivityForResult(intent, 556);
    }

    public static void toSignActivity(Activity activity) {
        // Empty label, request code 0 and no callback, so the built-in handler below decides
        // whether to open the sign page.
        toSignActivity(activity, "", 0, null);
    }

    public static void toSignActivity(Activity activity, String btnOkLabel, int activityRequestCode) {
        toSignActivity(activity, btnOkLabel, activityRequestCode, null);
    }

    /**
     * @param callback            可以为null
     */
    public static void toSignActivity(final Activity activity, final String btnOkLabel, final int activityRequestCode, final IHttpCallback<RSignStatus> callback) {
        // Same login gate as playWebGame, but with code 2. Once logged in, the sign status is
        // requested. A non-null caller callback fully replaces the built-in handler, so in that
        // case this method neither opens SiginActivity nor shows a toast.
        if (activity == null) {
            return;
        }
        if (!Game7724Application.app.getLoginData().isLogin()) {
            Game7724Application.app.addLoginNextListener(2, new LoginNextListener() {
                @Override
                public void onCallback(int nextCode) {
                    if (Game7724Application.app.getLoginData().isLogin()) {
                        toSignActivity(activity, btnOkLabel, activityRequestCode, callback);
                    }
                }
            });
            toLoginActivity(activity, 2);
            return;
        }

        // Built-in handler: is_sign 0 opens SiginActivity, any other value shows the
        // already-signed toast, and a failed or data-less response shows the server's message.
        IHttpCallback<RSignStatus> realCallback = new IHttpCallback<RSignStatus>() {
            @Override
            public void onCallback(RSignStatus rData) {
                if (rData.isSuccess() && rData.getData() != null) {
                    if (rData.getData().getIs_sign() == 0) {
                        Intent intent = new Intent(activity, SiginActivity.class);
                        // A null or whitespace-only label is left out, so SiginActivity gets no
                        // btnOkLabel extra at all rather than a blank one.
                        if (btnOkLabel != null && !btnOkLabel.trim().isEmpty()) {
                            intent.putExtra("btnOkLabel", btnOkLabel);
                        }
                        intent.putExtra("activity_request_code", activityRequestCode);
                        activity.startActivity(intent);
                    } else {
                        ToastUtils.showToast(activity, "已签到");
                    }
                } else {
                    ToastUtils.showToast(activity, rData.getMsg());
                }
            }
        };
        // Exactly one of the two callbacks is passed to the request, never both.
        RequestHelper.getInstance().getSignDayStatus(callback != null ? callback : realCallback);
    }

    /**
     * 去公会详情
     */
    public static void toTribeDetailActivity(Context context, int tribalGroupId, String title) {
        // Accepts any Context. A non-Activity context, such as the Application, has no task of its
        // own, so FLAG_ACTIVITY_NEW_TASK is added; Android throws when a non-Activity context
        // starts an activity without that flag.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TribalGroupDetailNewActivity.class);
        intent.putExtra("group_id", tribalGroupId);
        intent.putExtra("TITLE_KEY", title);
        // An Activity context starts the screen in its current task, so no flag is needed on this
        // branch.
        if ((context instanceof Activity)) {
            // nothing todo
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * 去活动详情
     */
    public static void toEventDetailActivity(Context context, int eventId) {
        // The event id goes under the generic key KEY, the same key toStrategyDetailActivity uses
        // for its id, so only the target class tells the two apart.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra("KEY", eventId);
        if ((context instanceof Activity)) {
            // nothing todo
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

    }

    /**
     * 去礼包详情
     */
    public static void toGiftDetailActivity(Context context, int giftId) {
        // Sends gift_id and applies the same new-task rule as the other Context-based helpers; no
        // exception is caught here, unlike the Activity-based ones.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, GiftNewDetailActivity.class);
        intent.putExtra("gift_id", giftId);
        if ((context instanceof Activity)) {
            // nothing todo
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 去攻略详情
     */
    public static void toStrategyDetailActivity(Context context, int strategyId) {
        // Strategy id goes under KEY, shared with toEventDetailActivity.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtra("KEY", strategyId);
        if ((context instanceof Activity)) {
            // nothing todo
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    /**
     * 去网页详情
     */
    public static void toWebViewActivity3(Context context, String url) {
        // Passes an empty title, so XWalkViewActivity still receives a URL_TITLE extra.
        toWebViewActivity3(context, url, "");
    }

    /**
     * URL and title are stored without any check, so a null or non-http URL reaches
     * XWalkViewActivity as is, unlike openBrowser, which checks the scheme.
     */
    public static void toWebViewActivity3(Context context, String siteUrl, String siteTitle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, XWalkViewActivity.class);
        intent.putExtra("URL_KEY", siteUrl);
        intent.putExtra("URL_TITLE", siteTitle);
        if ((context instanceof Activity)) {
            // nothing todo
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * 去代金券页面
     */
    public static void toCouponActivity(Context context, int index, int coupon_type) {
        // index and coupon_type are separate extras; toActivity calls this with index 0 and the
        // server objId as coupon_type.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("coupon_type", coupon_type);
        if ((context instanceof Activity)) {
            // nothing todo
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * 去论坛贴子详情页面
     */
    public static void toPostDetailActivity(Context context, int postId, int groupId) {
        // When called from toActivity, postId comes from objId and groupId from
        // JumpParams.getGroupId.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PostDetailActivity.class);

        intent.putExtra("postId", postId);
        intent.putExtra("groupId", groupId);
        if ((context instanceof Activity)) {
            // nothing todo
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    /**
     * from is forwarded as is under the key from.
     */
    public static void toGame01zkActivity(Context context, int from) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, Game01zkActivity.class);
        intent.putExtra("from", from);

        if ((context instanceof Activity)) {
            // nothing todo
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    /**
     * 去 小游戏主页
     */
    public static void toQQMiniGameShop(final Activity activity, String mode) {
        // Unlike openQQMiniGame, this has no login gate. The last stored account, which may be
        // null, is handed to toQQMiniGameShop0, which builds a fallback identity when there is
        // none.
        if (activity == null) {
            return;
        }
        DataApi api = (DataApi) DataApi.getInstance(activity);
        Account account = api.getLastAccount();
        toQQMiniGameShop0(activity, mode, account);
    }

    /**
     * MiniSDK.setLoginInfo must run before the shop screen starts, so both happen here in that
     * order. With no account, a fixed account prefix plus the device Android ID, a fixed nickname
     * and a fixed signature are used; otherwise the uid, the nickname and the uid's bytes as the
     * signature.
     */
    private static void toQQMiniGameShop0(Activity activity, String mode, Account account) {
        AccountInfo accountInfo = new AccountInfo();
        if (account == null) {
            accountInfo.setAccount("admin20240425_" + Game7724Application.app.getAndroidID());
            accountInfo.setNickName("超级管理员");
            accountInfo.setLoginSig("666666".getBytes());
        } else {
            accountInfo = new AccountInfo(account.getUid(), account.getNickName(), account.getUid().getBytes());
        }
        LogHelper.e("", "toQQMiniGameShop AccountInfo " + accountInfo);

        // 微信登录信息，没有时为null
        OpenSdkLoginInfo openSdkLoginInfo = null;
        // WeChat info is built only when the stored third-party login string is non-empty and
        // parses to a non-empty openId. The access token fills both token positions of
        // OpenSdkLoginInfo, with its expiration last. A null account short-circuits before
        // getUmengLogin3DataWeixin is called.
        if (account != null && account.getUmengLogin3DataWeixin().length() > 0) {
            Login3Weixin login3Weixin = new Login3Weixin();
            login3Weixin.setSrcData(account.getUmengLogin3DataWeixin());
            if (login3Weixin.getOpenId().length() > 0) {
                LogHelper.e("", "toQQMiniGameShop wx login info found");
                openSdkLoginInfo = new OpenSdkLoginInfo("YOUR_WX_APP_ID", 1,
                        login3Weixin.getOpenId(), login3Weixin.getAccessToken(), login3Weixin.getAccessToken(), login3Weixin.getExpiration());

            }
        }
        // The ternary keeps toLoginInfoJson from being called when no WeChat info was built.
        LogHelper.e("", "toQQMiniGameShop openSdkLoginInfo= " + (openSdkLoginInfo == null ? "" : openSdkLoginInfo.toLoginInfoJson()));
        MiniSDK.setLoginInfo(activity, accountInfo, openSdkLoginInfo);

        Intent intent = new Intent(activity, QQMiniGameShopActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    /**
     * 去 QQ 小游戏页
     */
    public static void openQQMiniGame(final Activity activity, final String qqMiniGameAppId) {
        // Checks run in order: null activity, then a blank app id (toast and stop), then login.
        if (activity == null) {
            return;
        }
        if (qqMiniGameAppId == null || qqMiniGameAppId.trim().isEmpty()) {
            ToastUtils.showToast(activity, "qqMiniGameAppId 为空");
            return;
        }
        // Login here is judged by the last stored Account's isLoginStatus, not by
        // getLoginData().isLogin as elsewhere. The code-7 retry listener reads the account again
        // from DataApi, because the one captured above was null or logged out.
        DataApi api = (DataApi) DataApi.getInstance(activity);
        final Account account = api.getLastAccount();
        if (account == null || !account.isLoginStatus()) {
            Game7724Application.app.addLoginNextListener(7, new LoginNextListener() {
                @Override
                public void onCallback(int nextCode) {
                    Account account = DataApi.getInstance(activity).getLastAccount();
                    if (account != null && account.isLoginStatus()) {
                        openQQMiniGame(activity, qqMiniGameAppId);
                    }
                }
            });
            toLoginActivity(activity, 7);
        } else {
            final MyProgressDialog progressDialog = new MyProgressDialog(activity);
            progressDialog.setMessage(""); // 注意，请保持方法调用，修改弹框提示给空
            final String uid = account.getUid();
            // The server check is keyed by uid. The success branch launches with the account
            // captured before the request, and a failed or data-less response shows the server
            // message instead.
            RequestHelper.getInstance().canPlayQQMiniGame(uid, new IHttpCallback<RCanPlayGame>() {
                @Override
                public void onCallback(RCanPlayGame response) {
                    progressDialog.dismiss();
                    if (response.isSuccess() && response.getData() != null) {
                        if (response.getData().getValue() == 1) {
                            // 需要实名认证
                            activity.startActivity(new Intent(activity, UserCertificationActivity.class));
                        } else {
                            // 可以玩游戏
                            openQQMiniGame0(activity, qqMiniGameAppId, account);
                        }
                    } else {
                        ToastUtils.showToast(activity, response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Expects a non-null, logged-in account; openQQMiniGame calls it only after those checks and
     * the server approval. Login info is set first, then the mini app is started by id.
     */
    private static void openQQMiniGame0(Activity activity, String qqMiniGameAppId, Account account) {
        LogHelper.e("", "openQQMiniGame qqMiniGameAppId= " + qqMiniGameAppId);
        // 设置登录信息，在启动小游戏之前调用
        AccountInfo accountInfo = new AccountInfo(account.getUid(),
                account.getNickName(), account.getUid().getBytes());
        LogHelper.e("", "openQQMiniGame AccountInfo uid=" + account.getUid() + " nickName=" + account.getNickName());

        // 微信登录信息，没有时为null
        OpenSdkLoginInfo openSdkLoginInfo = null;
        // There is no null-account check here, unlike toQQMiniGameShop0, because the only caller
        // already guarantees an account.
        if (account.getUmengLogin3DataWeixin().length() > 0) {
            Login3Weixin login3Weixin = new Login3Weixin();
            login3Weixin.setSrcData(account.getUmengLogin3DataWeixin());
            if (login3Weixin.getOpenId().length() > 0) {
                openSdkLoginInfo = new OpenSdkLoginInfo("YOUR_WX_APP_ID", 1,
                        login3Weixin.getOpenId(), login3Weixin.getAccessToken(), login3Weixin.getAccessToken(), login3Weixin.getExpiration());

            }
        }
        LogHelper.e("", "openQQMiniGame openSdkLoginInfo= " + (openSdkLoginInfo == null ? "" : openSdkLoginInfo.toLoginInfoJson()));

        MiniSDK.setLoginInfo(activity, accountInfo, openSdkLoginInfo);

        // The launch result arrives through a ResultReceiver bound to the main looper, so the
        // toast runs on the UI thread. resultCode 0 counts as success, and any other code, e.g.
        // -1, is shown in the failure toast.
        MiniSDK.startMiniAppById(activity, qqMiniGameAppId,
                new ExtParams(new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    protected void onReceiveResult(int resultCode, @Nullable Bundle resultData) {
                        LogHelper.e("", "openQQMiniGame startMiniApp " + qqMiniGameAppId + " code:" + resultCode);
                        if (resultCode != 0) {
                            ToastUtils.showToast(activity, "启动小游戏失败 resultCode=" + resultCode);
                        }
                    }
                }));
    }

    /**
     * 7724 游戏接口返回objType,objId 转换为实际的class activity
     */
    public static void toActivity(final Activity activity, final JumpParams jumpParams, ICallback iCallback) {
        // A null activity or jumpParams returns without touching iCallback, so neither doAfter nor
        // onCallbackOfNone fires.
        if (activity == null || jumpParams == null) {
            return;
        }
        // objId means something different for each type. Types 5, 12, 13, 15, 17 and 18 ignore it
        // and read the URL, the title or nothing instead.
        int objType = jumpParams.getObjType();
        int objId = jumpParams.getObjId();
        // Types 7 and 10, like any other unlisted value, fall through to the final else and
        // trigger onCallbackOfNone.
        if (objType == 1) {
            toGameDetailActivity(activity, objId, false);
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 2) {
            toEventDetailActivity(activity, objId);
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 3) {
            toGiftDetailActivity(activity, objId);
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 4) {
            toStrategyDetailActivity(activity, objId);
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 5) {
            toWebViewActivity3(activity, jumpParams.getUrl());
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 6) {// 公会
            toTribeDetailActivity(activity, objId, jumpParams.getTitle());
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 8) {// 帖子
            toPostDetailActivity(activity, objId, jumpParams.getGroupId());
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 9) {// 专题
            Intent intent = new Intent(activity, SpecialTopicDetailActivity.class);
            intent.putExtra("id", jumpParams.getObjId());
            activity.startActivity(intent);
            if (iCallback != null) {
                iCallback.doAfter();
            }

        } else if (objType == 11) {// 代金券
            toCouponActivity(activity, 0, objId);
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 12) {// 发现
            // Starts no screen; the action is sent as an implicit broadcast, so the text must
            // match a registered receiver's action exactly for the tab to change.
            activity.sendBroadcast(new Intent("action_com.renledex.browser.newfram.module.main.MainActivity_click_tab_bt"));
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 13) {// 积分商城
            // When logged out, doAfter runs as soon as the login screen opens, before the user
            // signs in. The score mall opens later, from the code-3 listener, only if login
            // succeeded.
            if (!Game7724Application.app.getLoginData().isLogin()) {
                Game7724Application.app.addLoginNextListener(3, new LoginNextListener() {
                    @Override
                    public void onCallback(int nextCode) {
                        if (Game7724Application.app.getLoginData().isLogin()) {
                            activity.startActivity(new Intent(activity, MermberScoreActivity.class));
                        }
                    }
                });
                toLoginActivity(activity, 3);
                if (iCallback != null) {
                    iCallback.doAfter();
                }
                return;
            }

            Intent intent = new Intent(activity, MermberScoreActivity.class);
            activity.startActivity(intent);
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 14) {
            // Wraps the jump data in a DownloadApk so openOrDownloadApk can use the BaseApk
            // install and download queries on it.
            DownloadApk downloadApk = new DownloadApk();
            downloadApk.setGameId(jumpParams.getObjId());
            downloadApk.setGameName(jumpParams.getGameName());
            downloadApk.setGameLogo(jumpParams.getGameLogo());
            downloadApk.setWy_dj_flag(jumpParams.getWy_dj_flag());
            downloadApk.setDownloadUrl(jumpParams.getDownloadUrl());
            openOrDownloadApk(activity, downloadApk);
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 15) {
            Intent intent = new Intent(activity, CustomerListActivity.class);
            activity.startActivity(intent);
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 16) {// 游戏加速器
            Intent intent = new Intent(activity, GameOptActivity.class);
            String url = "m7724://game_opt_activity/index?gameId=" + objId;
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            if (iCallback != null) {
                iCallback.doAfter();
            }
        } else if (objType == 17) {// 变态游戏
            // ID 104 and TYPE 0 are fixed; only the CLASSIFY label comes from the jump title. This
            // branch, like 18 and 19, returns without calling iCallback.
            Intent intent = new Intent(activity, ClassifyBTGameActivity.class);
            intent.putExtra("ID", 104);
            intent.putExtra("TYPE", 0);
            intent.putExtra("CLASSIFY", jumpParams.getTitle());
            activity.startActivity(intent);


        } else if (objType == 18) {// 启动小游戏主页，title字段为mode
            toQQMiniGameShop(activity, jumpParams.getTitle());
        } else if (objType == 19) {// 启动单个小游戏，objId字段为qq_mini_game_app_id
            // objId is turned into text and used as the mini app id, e.g. 1234 becomes "1234";
            // even 0 passes the blank check in openQQMiniGame as "0".
            openQQMiniGame(activity, objId + "");
        } else {
            if (iCallback != null) {
                iCallback.onCallbackOfNone();
            }
        }
    }

    /**
     * Uses share type 1 for every call.
     */
    public static void toShareApp(Context context, String title, String desc, String shareUrl, String sharePicUrl) {
        toShareAppInfo(context, title, desc, shareUrl, sharePicUrl, 1);
    }

    private static void toShareAppInfo(Context context, String title, String desc, String shareUrl, String sharePicUrl, int shareType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_CONTENT", desc);
        intent.putExtra("KEY_URL", shareUrl);
        intent.putExtra("KEY_PIC", sharePicUrl);
        intent.putExtra("sharetype", shareType);
        if ((context instanceof Activity)) {
            // nothing todo
        } else {
            // setFlags replaces the flag set instead of adding to it; the result is the same here
            // because the intent has no flags yet.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 使用浏览器打开url
     */
    private static void openBrowser(Context context, String gameIconUrl) {
        if (context == null) {
            return;
        }


        if (gameIconUrl == null || gameIconUrl.trim().isEmpty()) {
            ToastUtils.showToast(context, "游戏地址为空");

            return;
        }
        if (!gameIconUrl.toLowerCase().startsWith("http://") && !gameIconUrl.toLowerCase().startsWith("https://")) {
            // 地址不合法
            ToastUtils.showToast(context, "游戏地址不合法: " + gameIconUrl);

            return;
        }

        // An implicit ACTION_VIEW lets the system choose a browser; if none can handle the URL,
        // startActivity throws and the "no matching app" toast is shown.
        try {
            // 使用Intent显示链接
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(gameIconUrl));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(context, "未找到相关应用");

        }
    }

    /**
     * 下载 安装 游戏
     */
    private static void openOrDownloadApk(final Activity activity, final DownloadApk data) {
        // The game's flag is saved with OptManager before anything else, and updatePartData runs
        // before any state query, so every check below reads the state after that call.
        OptManager.getInstance().saveGameWydjflag(data.getGameId(), data.getWydjflag());
        data.updatePartData(activity);
        // Decision order: an installed app is opened; otherwise come the URL checks, then write
        // permission, then installing an APK file that already exists, and only then the network
        // prompt that leads to a new download, the list view or a resume.
        if (data.isInstall()) {
            // 打开应用
            OptManager.getInstance().openApp(data.getPackageName());
        } else {
            final String apkUrl = data.getDownloadUrl();
            // getDownloadUrl never returns null for a DownloadApk, because null maps to an empty
            // string, so trim here is free of null checks.
            if (apkUrl.trim().isEmpty()) {
                ToastUtils.showToast(activity, "地址为空");

                return;
            }
            if (!SysDownloadUtil.isRightUrl(apkUrl)) {
                ToastUtils.showToast(activity, "非法下载地址");
                LogHelper.e("", "非法下载地址 " + apkUrl);
                return;
            }
            // 下载并安装
            boolean hasPermissionsOfWrite = SysDownloadUtil.hasPermissionsOfWrite(activity);
            // Without write permission, the request is parked under code 557 and
            // Permission0Activity is started with that same code. When it reports back, permission
            // is checked again and the whole method re-runs, so the install or download choice is
            // made fresh.
            if (!hasPermissionsOfWrite) {
                Game7724Application.app.addRequestPermissionListener(557, new RequestPermissionListener() {
                    @Override
                    public void onRequestPermissionsCallback(int requestCode) {
                        boolean hasPermissionsOfWrite = SysDownloadUtil.hasPermissionsOfWrite(activity);
                        if (!hasPermissionsOfWrite) {
                            ToastUtils.showToast(activity, "获取权限失败");
                        } else {
                            openOrDownloadApk(activity, data);
                        }

                    }

                    @Override
                    public void onCancel(int requestCode) {
                        ToastUtils.showToast(activity, "取消授权");
                    }
                });
                Intent intent = new Intent(activity, Permission0Activity.class);
                intent.putExtra("KEY_REQUEST_PERMISSION_CODE", 557);
                intent.putExtra("KEY_REQUEST_PERMISSIONS", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                intent.putExtra("KEY_REQUEST_DESC", "下载游戏需要存储权限,您已经勾选不再授权提示,请到设置里面授予游戏权限");

                activity.startActivity(intent);
                return;
            }

            // An APK file that still exists skips the network prompt and goes straight to install.
            File apkFile = data.getApkFile();
            if (apkFile != null && apkFile.exists()) {
                OptManager.getInstance().installApk(apkFile);
            } else {
                // Nothing is downloaded, resumed or shown until OK is tapped in the network
                // prompt.
                new AskNetworkDialog(activity).setOkClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Download state is read when OK is clicked, not when the dialog was
                        // built, so a download started in between is seen.
                        boolean isDowning = data.isDownloading();
                        boolean isPause = data.isPause();
                        if (!isDowning && (!isPause)) {


                            // isDown isPause 都是false 重新下载
                            long availableSizeMBOfDownloadDir = SysDownloadUtil.getAvailableSizeMBOfDownloadDir();
                            LogHelper.e("", "getAvailableSizeMBOfDownloadDir " + availableSizeMBOfDownloadDir);
                            LogHelper.e("", "game_size " + data.getSize());
                            // DownloadApk.getSize returns 0, so this check stops the download only
                            // when free space is reported as 0 MB or less: 0 >= 0 shows the
                            // low-storage toast, while 0 >= 512 continues.
                            if (data.getSize() >= availableSizeMBOfDownloadDir) {
                                ToastUtils.showToast(activity, "手机内存不足,下载失败");

                                return;
                            }
                            AppDParams appDParams = new AppDParams();
                            appDParams.setApkUrl(apkUrl).setAppName(data.getGameName())
                                    .setAppIconUrl(data.getGameLogo())
                                    .setAppVersion(1)
                                    .setTitle(data.getGameName())
                                    .setDesc(data.getGameName())
                                    .setGameId(data.getGameId())
                                    .setWy_dj_flag(data.getWydjflag()).setBReceiverClassName("");
                            // The task under data.getDownloadId() is cleared before the new
                            // download is queued, so the fresh download starts from a new task.
                            SysDownloadUtil.clearCurrentTask(activity, data.getDownloadId());
                            SysDownloadUtil.download(activity, appDParams, new SysDownloadUtil.ICallback() {
                                @Override
                                public void onCallback(boolean success, String message, long result) {
                                    // A negative result means failure and shows the message; zero
                                    // or more opens the download list.
                                    if (result < 0) {
                                        ToastUtils.showToast(activity, message);
                                    } else {
                                        Intent intent = new Intent(activity, YDownloadListActivity.class);
                                        activity.startActivity(intent);
                                    }
                                }
                            });
                            return;
                        }

                        // A download already in progress is not restarted; the user is only taken
                        // to the download list.
                        if (isDowning) {
                            Intent intent = new Intent(activity, YDownloadListActivity.class);
                            activity.startActivity(intent);
                            return;
                        }

                        if (isPause) {
                            long availableSizeMBOfDownloadDir = SysDownloadUtil.getAvailableSizeMBOfDownloadDir();
                            LogHelper.e("", "game_size " + data.getSize());
                            LogHelper.e("", "getAvailableSizeMBOfDownloadDir " + availableSizeMBOfDownloadDir);
                            if (data.getSize() >= availableSizeMBOfDownloadDir) {
                                ToastUtils.showToast(activity, "手机内存不足,下载失败");

                                return;
                            }
                            // Resume reuses the existing download id after the same free-space
                            // check as a fresh start.
                            SysDownloadUtil.resumeDownload(activity, data.getDownloadId());
                            Intent intent = new Intent(activity, YDownloadListActivity.class);
                            activity.startActivity(intent);
                            return;
                        }
                    }
                }).show();
            }
        }
    }

    /**
     * A minimal BaseApk filled from JumpParams. String getters trim and turn null into an empty
     * string, so callers can call length or trim safely, and getSize is fixed at 0.
     */
    private static class DownloadApk extends BaseApk {

        private int gameId;
        private String gameName;
        private String gameLogo;
        /**
         * The default 5 applies only when setWy_dj_flag is never called; toActivity always calls
         * it with the jump value.
         */
        private int wy_dj_flag = 5;
        private String downloadUrl;

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        /**
         * getWy_dj_flag and getWydjflag return the same field; the second is the BaseApk override
         * that openOrDownloadApk reads.
         */
        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public void setWy_dj_flag(int wy_dj_flag) {
            this.wy_dj_flag = wy_dj_flag;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setGameLogo(String gameLogo) {
            this.gameLogo = gameLogo;
        }

        @Override
        public int getGameId() {
            return gameId;
        }

        @Override
        public int getWydjflag() {
            return wy_dj_flag;
        }

        @Override
        public float getSize() {
            return 0;
        }

        @Override
        public String getDownloadUrl() {
            // Trimming means a URL of only spaces becomes empty and triggers the empty-address
            // toast in openOrDownloadApk.
            return downloadUrl == null ? "" : downloadUrl.trim();
        }

        @Override
        public String getGameName() {
            return gameName == null ? "" : gameName.trim();
        }

        @Override
        public String getGameLogo() {
            return gameLogo == null ? "" : gameLogo.trim();
        }
    }
}
