// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: its thread helper.
package com.tencent.qqmini.sdk.core.manager;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {

    private static Handler uiHandler;

    public static synchronized Handler getUIHandler() {
        if (uiHandler == null)
            uiHandler = new Handler(Looper.getMainLooper());
        return uiHandler;
    }
}
