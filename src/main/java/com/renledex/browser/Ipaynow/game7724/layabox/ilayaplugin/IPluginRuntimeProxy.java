/*
 * Calls a plugin makes back into the host: a key-value store, named method calls with a Bundle,
 * stopping the engine, and URL get or post requests. Each request returns an int, and the notify
 * variants also take a ValueCallback.
 */
package com.renledex.browser.Ipaynow.game7724.layabox.ilayaplugin;

import android.os.Bundle;
import android.webkit.ValueCallback;

/**
 * 宿主交给插件的运行时接口（PluginProxy 实现）。
 */
public interface IPluginRuntimeProxy {
    boolean laya_set_value(String key, Object obj);

    Object laya_get_value(String key);

    Object laya_invoke_Method(String funName, Bundle bundle);

    void laya_stop_game_engine();

    int laya_get_url(String url);

    int laya_post_url(String url, int method, String param, boolean async);

    int laya_get_url_notify(String tTask, ValueCallback valueCallback);

    int laya_post_url_notify(String url, int method, String param, boolean async, ValueCallback valueCallback);
}
