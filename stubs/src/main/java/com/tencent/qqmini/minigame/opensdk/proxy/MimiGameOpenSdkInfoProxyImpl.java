// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the open-SDK's game hook, which the app extends.
package com.tencent.qqmini.minigame.opensdk.proxy;

import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameProxy;

public abstract class MimiGameOpenSdkInfoProxyImpl extends MiniGameProxy {
}
