/*
 * Supplies the mini-game SDK's share menu and carries out its share requests through the Umeng
 * social SDK. share() sorts each request by its target id into QQ, Qzone, WeChat friends or WeChat
 * moments, and extended menu items go to shareToOther, which handles Sina Weibo. Each route first
 * checks through OptManager that the needed app is installed. shareByUmeng loads the thumbnail
 * with Glide and then issues a ShareAction whose MyUMShareListener reports 0 on success, 1 on
 * error and 2 on cancel through ShareData.notifyShareResult; the same 1 is sent when the app is
 * missing. A missing app and every Umeng result end with finishActivity closing the hosting
 * activity.
 */
package com.renledex.browser.qq.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.tencent.qqmini.minigame.opensdk.share.OpenSdkShareHelper;
import com.tencent.qqmini.sdk.annotation.ProxyService;
import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.ShareProxy;
import com.tencent.qqmini.sdk.launcher.model.ShareData;
import com.tencent.qqmini.sdk.launcher.ui.MoreItem;
import com.tencent.qqmini.sdk.launcher.ui.MoreItemList;
import com.tencent.qqmini.sdk.widget.MiniToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

@ProxyService(proxy = ShareProxy.class)
public class ShareProxyImpl extends ShareProxy {

    /**
     * Ids for custom menu items; 101 is the Sina Weibo entry, which isShareTargetAvailable accepts
     * and shareToOther matches against shareItemId.
     */
    public static final int OTHER_MORE_ITEM_SINA_WEIBO = 101;
    public static final int OTHER_MORE_ITEM_2 = 102;

    /**
     * Used only to log its availability answer and to receive activity results; the shares
     * themselves go through Umeng.
     */
    private OpenSdkShareHelper mShareHelper = new OpenSdkShareHelper();

    @Override
    public boolean isShareTargetAvailable(Context activity, int menuId) {

        // The helper's answer is only logged; the return value below comes solely from the fixed
        // id lists.
        printMessage("isShareTargetAvailable shareTarget=" + menuId + " "
                + mShareHelper.isShareTargetAvailable(activity, menuId));

        // Accepts the ids 0 to 6 and 101, so, for example, 102 returns false.
        if (menuId == 3
                || menuId == 4) {
            return true;
        } else if (menuId == 0
                || menuId == 5
                || menuId == 2
                || menuId == 6
                || menuId == 1) {
            return true;
        } else if (menuId == OTHER_MORE_ITEM_SINA_WEIBO) {
            return true;
        }
        return false;
    }

    @Override
    public int getDefaultShareTarget() {
        // share() routes id 3 to SHARE_MEDIA.WEIXIN, so WeChat friends is the default target.
        return 3;
    }

    @Override
    public ArrayList<MoreItem> createMoreItems(MoreItemList.Builder builder) {
        printMessage("createMoreItems");
        // The Weibo item gets id 101, which is how shareToOther later recognises it through
        // shareItemId.
        MoreItem item1 = new MoreItem();
        item1.id = OTHER_MORE_ITEM_SINA_WEIBO;
        item1.text = "新浪微博";
        item1.shareInMiniProcess = false;
        item1.drawable = com.renledex.browser.R.drawable.share_sina;

        MoreItem item2 = new MoreItem();
        item2.id = OTHER_MORE_ITEM_2;
        item2.text = "其他2";
        item2.drawable = com.tencent.qqmini.sdk.R.drawable.mini_sdk_about;

        // 三方设置的"我"展示数据建造者
        builder.addShareQQ("QQ", com.tencent.qqmini.sdk.R.drawable.mini_sdk_channel_qq)
                .addShareQzone("QQ空间", com.tencent.qqmini.sdk.R.drawable.mini_sdk_channel_qzone)
                .addShareWxFriends("微信好友", com.tencent.qqmini.sdk.R.drawable.mini_sdk_channel_wx_friend)
                .addShareWxMoments("微信朋友圈", com.tencent.qqmini.sdk.R.drawable.mini_sdk_channel_wx_moment)
                .addMoreItem(item1)
                .addShortcut("添加到桌面", com.tencent.qqmini.sdk.R.drawable.mini_sdk_shortcut)
                .addRestart("重启小程序", com.tencent.qqmini.sdk.R.drawable.mini_sdk_restart_miniapp)
                .addSettings("设置", com.tencent.qqmini.sdk.R.drawable.mini_sdk_about);
        // The menu follows the order of the builder calls: four share channels, the Weibo item,
        // then shortcut, restart and settings.
        return builder.build();
    }

    @Override
    public void share(final Activity activity, final ShareData shareData) {
        // Logs the process name with the request, to show which process the share runs in.
        printMessage("share shareData " + shareData + " "
                + Game7724Application.getCurrentProcessName(activity));
        // Ids 0, 2, 5 and 6 all share to QQ, 1 to Qzone, 3 to WeChat friends and 4 to WeChat
        // moments; any other id passes through the switch untouched.
        switch (shareData.shareTarget) {
            case 0:
            case 2:
            case 5:
            case 6:
                // When the app is missing, the toast, the activity close and a result code of 1
                // all happen, and the return keeps the request from also reaching the
                // extended-item check below; every branch repeats this pattern.
                if (!OptManager.getInstance().isInstallQQ()) {
                    ToastUtils.showToast(activity, "分享失败，请先安装QQ后再尝试分享");
                    finishActivity(activity);
                    shareData.notifyShareResult(activity,
                            1);
                    return;
                } else {
                    shareByUmeng(activity, shareData, SHARE_MEDIA.QQ);
                }
                break;
            case 1:
                if (!OptManager.getInstance().isInstallQQ()) {
                    ToastUtils.showToast(activity, "分享失败，请先安装QQ后再尝试分享");
                    finishActivity(activity);
                    shareData.notifyShareResult(activity,
                            1);
                    return;
                } else {
                    shareByUmeng(activity, shareData, SHARE_MEDIA.QZONE);
                }
                break;
            case 3:
                if (!OptManager.getInstance().isInstallWeixin()) {
                    ToastUtils.showToast(activity, "分享失败，请先安装微信后再尝试分享");
                    finishActivity(activity);
                    shareData.notifyShareResult(activity,
                            1);
                    return;
                } else {
                    shareByUmeng(activity, shareData, SHARE_MEDIA.WEIXIN);
                }
                break;

            case 4:
                if (!OptManager.getInstance().isInstallWeixin()) {
                    ToastUtils.showToast(activity, "分享失败，请先安装微信后再尝试分享");
                    finishActivity(activity);
                    shareData.notifyShareResult(activity,
                            1);
                    return;
                } else {
                    shareByUmeng(activity, shareData, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
        }
        // This check runs after the switch too, so ids handled above are tested here as well; a
        // valid extended id goes to shareToOther, which picks the platform by shareItemId rather
        // than by shareTarget.
        if (MoreItem.isValidExtendedItemId(shareData.shareTarget)) {
            shareToOther(activity, shareData);
        }
    }

    private void shareToOther(Activity activity, ShareData shareData) {
        // Only id 101 leads to a real share; any other extended item just shows a toast.
        if (shareData.shareItemId == OTHER_MORE_ITEM_SINA_WEIBO) {
            if (!OptManager.getInstance().isInstallSinaWeibo()) {
                ToastUtils.showToast(activity, "分享失败，请先安装新浪微博后再尝试分享");
                finishActivity(activity);
                shareData.notifyShareResult(activity,
                        1);
                return;
            } else {
                shareByUmeng(activity, shareData, SHARE_MEDIA.SINA);
            }
        } else {
            MiniToast.makeText(activity, "待第三方实现", Toast.LENGTH_LONG).show();
        }
    }

    private void shareToOtherItem1(Activity activity, ShareData shareData) {
        Bundle params = new Bundle();
        params.putInt("req_type",
                1);
        params.putString("title", shareData.title);
        params.putString("summary", shareData.summary);
        params.putString("targetUrl", shareData.targetUrl);
        ArrayList<String> strImgUrlList = new ArrayList<>();
        strImgUrlList.add(shareData.sharePicPath);
        params.putStringArrayList("imageUrl", strImgUrlList);
    }

    @Override
    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        printMessage("onShareActivityResult requestCode=" + requestCode + ",resultCode="
                + resultCode);
        // Results go only to the OpenSdk helper, not to the Umeng callbacks.
        mShareHelper.onShareActivityResult(requestCode, resultCode, data);
    }

    private void printMessage(String message) {
        // Every log line goes out at error level, prefixed with the class name.
        LogHelper.e("", "ShareProxyImpl " + message);
    }

    /**
     * Holds the activity and request of one share, so the Umeng callback reports on the right
     * ShareData and closes the right screen.
     */
    private class MyUMShareListener implements UMShareListener {

        private Activity activity;
        private ShareData shareData;

        public MyUMShareListener(Activity activity, ShareData shareData) {
            this.activity = activity;
            this.shareData = shareData;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The result is sent before the close is posted, and finishActivity defers finish() to
            // the UI handler, so the close happens after this call returns.
            shareData.notifyShareResult(activity,
                    0);
            finishActivity(activity);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            shareData.notifyShareResult(activity,
                    1);
            finishActivity(activity);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            shareData.notifyShareResult(activity,
                    2);
            finishActivity(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    }

    private void shareByUmeng(final Activity activity, final ShareData shareData, final SHARE_MEDIA shareMedia) {
        // A null argument ends the call silently: no result is sent and the activity stays open.
        if (activity == null || shareData == null || shareMedia == null) {
            return;
        }
        printMessage("targetUrl " + shareData.targetUrl);
        printMessage("title " + shareData.title);
        printMessage("thumbImage picPath" + shareData.sharePicPath);
        printMessage("description " + shareData.summary);
        // The share is issued from onResourceReady, so it starts only after the thumbnail bitmap
        // has loaded or failed to load.
        Glide.with(activity).load(shareData.sharePicPath).asBitmap()
                .error(com.renledex.browser.R.drawable.ic_launcher).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Calls onResourceReady with a null bitmap, so a failed thumbnail load still
                // produces a share.
                onResourceReady(null, null);
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                UMWeb web = new UMWeb(shareData.targetUrl);
                web.setTitle(shareData.title);//标题
                // A null bitmap means the load failed, so the launcher icon becomes the thumbnail.
                if (resource == null) {
                    UMImage umImage = new UMImage(activity, com.renledex.browser.R.drawable.ic_launcher);
                    web.setThumb(umImage);  //缩略图
                } else {
                    UMImage umImage = new UMImage(activity, resource);
                    web.setThumb(umImage);  //缩略图
                }
                web.setDescription(shareData.summary);//描述
                ShareAction shareAction = new ShareAction(activity);
                shareAction.withMedia(web);
                // A new listener is created for each share, so each callback reports to the
                // ShareData that started it.
                shareAction.setPlatform(shareMedia).setCallback(new MyUMShareListener(activity, shareData)).share();
            }
        });
    }

    private void finishActivity(final Activity act) {
        // Skips activities that are null, finishing or destroyed; finish() is posted to the SDK's
        // UI handler, so the close runs there whichever thread calls this.
        if (act != null && !act.isFinishing() && !act.isDestroyed()) {
            ThreadManager.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    act.finish();
                }
            });
        }
    }
}
