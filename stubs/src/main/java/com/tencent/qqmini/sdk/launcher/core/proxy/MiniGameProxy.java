// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the game hook the app implements (token checks before payments).
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public abstract class MiniGameProxy {

    public interface TokenRefreshCallback {
        void notifyResult(boolean success, Bundle data);
    }

    public abstract boolean needCheckAntiAddictionToken();

    public abstract boolean handleTokenInvalid(Context context, MiniAppInfo miniAppInfo, int reason,
                                               TokenRefreshCallback tokenRefreshCallback);
}
