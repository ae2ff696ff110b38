// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the host's loader; g() gives it, getContext() the application context MiniSDK.init was given.
package com.tencent.qqmini.sdk.launcher;

import android.content.Context;

public class AppLoaderFactory {

    private static final AppLoaderFactory INSTANCE = new AppLoaderFactory();
    private Context context;

    public static AppLoaderFactory g() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
