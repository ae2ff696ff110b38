/*
 * Calls the host makes on a loaded plugin. It hands the plugin a runtime proxy and string options,
 * initializes it, takes its View to display, and forwards pause, resume, stop, key and
 * configuration events.
 */
package com.renledex.browser.Ipaynow.game7724.layabox.ilayaplugin;

import android.content.res.Configuration;
import android.view.View;

/**
 * 游戏引擎插件的接口：由下载的插件实现（PluginPlayer 用 DexClassLoader 加载，
 * 构造参数为 Context），PluginProxy 调用。
 */
public interface IPlugin {
    void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy);

    void game_plugin_set_option(String key, String value);

    void game_plugin_init();

    View game_plugin_get_view();

    void game_plugin_onPause();

    void game_plugin_onResume();

    void game_plugin_onStop();

    boolean game_plugin_intercept_key(int keyCode);

    void game_plugin_configonChanged(Configuration newConfig);
}
