// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the running mini game's context that the host hands to the app's proxies.
package com.tencent.qqmini.sdk.launcher.core;

import android.app.Activity;
import android.content.Context;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public interface IMiniAppContext {
    Context getContext();

    Activity getAttachedActivity();

    MiniAppInfo getMiniAppInfo();
}
