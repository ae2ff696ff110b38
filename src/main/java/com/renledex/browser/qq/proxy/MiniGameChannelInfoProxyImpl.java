/*
 * Gives the mini-game SDK the host app's channel details (ids, name, version, icon, debug flag)
 * and replaces the capsule close button with a retention dialog. The close handler shows
 * QQMiniGameDetainDialog over the mini app's attached activity. Only the dialog's exit callback
 * notifies the SDK's listener and stops the mini app.
 */
package com.renledex.browser.qq.proxy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.dialog.QQMiniGameDetainDialog;
import com.tencent.qqmini.minigame.external.proxy.IMiniGameChannelInfoProxy;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.annotation.ProxyService;
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;

import java.util.Map;

@ProxyService(proxy = IMiniGameChannelInfoProxy.class)
public class MiniGameChannelInfoProxyImpl extends IMiniGameChannelInfoProxy {
    /**
     * 当点击关闭时进行弹窗
     * */
    @Override
    public boolean onCapsuleButtonCloseClick(IMiniAppContext context, DialogInterface.OnClickListener onClickListener) {
        // Logging only: thread name, process name and whether the context is an Activity. It has
        // no effect on the flow.
        LogHelper.e("",Thread.currentThread().getName()+" "+
                Game7724Application.getCurrentProcessName(context.getContext())
                +" "+(context.getContext() instanceof Activity));
        QQMiniGameDetainDialog dialog = new QQMiniGameDetainDialog(context.getAttachedActivity());
        dialog.setCallback(new QQMiniGameDetainDialog.ICallback() {
            @Override
            public void onExit() {
                // Passes the click on to the SDK's listener with a null dialog and button 0, then
                // stops the mini app.
                onClickListener.onClick(null, 0);
                MiniSDK.stopMiniApp(Game7724Application.app,context.getMiniAppInfo(),true);
            }
        });
        dialog.show();
        //需要返回 true
        return true;
    }

    /**
     * 用于腾讯毫秒AMS业务后台获取对应的小游戏应用时的ID，请注意与微信小游戏的appID区分开来
     * */
    @Override
    public String getAmsAppId() {
        return "YOUR_AMS_APP_ID";

    }

    /**
     * 给小游戏提供平台ID
     * */
    @Override
    public String getPlatformId() {
        return "YOUR_PLATFORM_ID";
    }

    /**
     * 获取更多信息，此处不提供
     * */
    @Override
    public Map<String, String> getExtInfo() {
        return null;
    }

    @Override
    public String getAppName() {
        return Game7724Application.app.getResources().getString(R.string.app_name);
    }

    @Override
    public String getAppVersion() {
        PackageInfo info = getPackageInfo();
        // Falls back to 1.0.0 when the package lookup returns null.
        return info == null?"1.0.0":info.versionName;
    }

    private PackageInfo getPackageInfo() {
        // Any exception from the lookup, such as NameNotFoundException, is swallowed and reported
        // as null.
        try {
            PackageManager packageManager = Game7724Application.app.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(Game7724Application.app.getPackageName(), 0);
            return packageInfo;
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public Drawable getAppIcon() {
        return Game7724Application.app.getResources().getDrawable(R.mipmap.app_icon);
    }

    @Override
    public boolean isDebugVersion() {
        // Always reports a release build to the SDK.
        return false;
    }
}
