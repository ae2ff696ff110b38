// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the channel-info hook the app extends (its identity, name, version and icon).
package com.tencent.qqmini.minigame.external.proxy;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;

import java.util.Map;

public abstract class IMiniGameChannelInfoProxy {

    public abstract boolean onCapsuleButtonCloseClick(IMiniAppContext context, DialogInterface.OnClickListener onClickListener);

    public abstract String getAmsAppId();

    public abstract String getPlatformId();

    public abstract Map<String, String> getExtInfo();

    public abstract String getAppName();

    public abstract String getAppVersion();

    public abstract Drawable getAppIcon();

    public abstract boolean isDebugVersion();
}
