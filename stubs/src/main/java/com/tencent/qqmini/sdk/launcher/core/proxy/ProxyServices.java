// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the list that the SDK's build step makes of the app's @ProxyService classes (proxy type -> the
// app's class that implements it), written out here, and the one instance of each that the host calls, made when it
// is first asked for (one set for the application).
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.content.Context;

import com.renledex.browser.qq.proxy.MiniCustomizedProxyImpl;
import com.renledex.browser.qq.proxy.MiniGameChannelInfoProxyImpl;
import com.renledex.browser.qq.proxy.MiniGameProxyImpl;
import com.renledex.browser.qq.proxy.MiniGameStartupProxyImpl;
import com.renledex.browser.qq.proxy.ShareProxyImpl;
import com.tencent.qqmini.minigame.external.proxy.IMiniGameChannelInfoProxy;
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory;

import java.util.HashMap;
import java.util.Map;

public final class ProxyServices {

    private static final Map<Class<?>, Class<?>> SERVICES = new HashMap<Class<?>, Class<?>>();

    static {
        SERVICES.put(MiniCustomizedProxy.class, MiniCustomizedProxyImpl.class);
        SERVICES.put(MiniGameProxy.class, MiniGameProxyImpl.class);
        SERVICES.put(MiniGameStartupProxy.class, MiniGameStartupProxyImpl.class);
        SERVICES.put(IMiniGameChannelInfoProxy.class, MiniGameChannelInfoProxyImpl.class);
        SERVICES.put(ShareProxy.class, ShareProxyImpl.class);
    }

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();
    private static Context application;

    private ProxyServices() {
    }

    /** The app's proxy of this type, or null when the app offers none. */
    public static synchronized <T> T get(Class<T> proxyType) {
        if (application != AppLoaderFactory.g().getContext()) {
            application = AppLoaderFactory.g().getContext();
            INSTANCES.clear();
        }
        Object proxy = INSTANCES.get(proxyType);
        if (proxy == null && SERVICES.containsKey(proxyType)) {
            try {
                proxy = SERVICES.get(proxyType).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make the proxy of " + proxyType, e);
            }
            INSTANCES.put(proxyType, proxy);
        }
        return proxyType.cast(proxy);
    }
}
