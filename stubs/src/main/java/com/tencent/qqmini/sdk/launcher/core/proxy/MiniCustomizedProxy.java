// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the lifecycle hook the app extends (state 1 shown, 2 hidden, 3 stopped).
package com.tencent.qqmini.sdk.launcher.core.proxy;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public abstract class MiniCustomizedProxy {

    public void onAppStateChange(MiniAppInfo miniAppInfo, int state) {
    }

    /** false lets the host handle back itself. */
    public boolean handleBackPressEvent() {
        return false;
    }
}
