/*
 * Runs a game plugin inside a host view, and offers lookups and cleanup for its cache folders.
 * start() builds a loader for the named plugin. When a message with what 100 later reaches this
 * handler carrying the IPlugin, startGameEngine() hands the plugin this proxy and the queued
 * options, initializes it, and asks the host module to show its view on the main thread. Pause,
 * resume, key and configuration calls go to the plugin only once it is set, and onStop() releases
 * loader and plugin and hides the view. Static helpers check or empty cache folders under both the
 * external-storage root and the app-data root.
 */
package com.renledex.browser.Ipaynow.game7724.layabox.plugin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.renledex.browser.Ipaynow.game7724.layabox.ilayaplugin.IPlugin;
import com.renledex.browser.Ipaynow.game7724.layabox.ilayaplugin.IPluginRuntimeProxy;
import com.renledex.browser.Ipaynow.game7724.layabox.util.FileUtils;
import com.renledex.browser.Ipaynow.game7724.layabox.util.ILayaShowModule;
import com.renledex.browser.common.utils.LogHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends Handler so a loaded plugin can be posted back to it; the no-argument Handler constructor
 * binds messages to the looper of the thread that builds this object.
 */
public class PluginProxy extends Handler implements IPluginRuntimeProxy {
    private static String Tag = "PluginProxy";
    private Context m_context = null;
    private ILayaShowModule m_webChromeClient = null;
    /**
     * App-data cache root; the static helpers append engineName/cacheName to it and to the sdcard
     * root below.
     */
    private static String _layaSystemCache = "/data/data/com.demo.laya/files/game_cache/";//系统默认cache目录

    private static final String mGameCacheDirInSdcard = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "game_cache/";
    /**
     * Time of the last start() call, accepted or rejected, used to drop repeated starts within one
     * second.
     */
    private long mCallStartTime = 0;
    private View m_View = null;
    private PluginPlayer m_pluginMgr = null;// 用于游戏 引擎加载
    /**
     * Library path kept from the loader before the loader is released, so laya_get_value can still
     * answer after start-up.
     */
    private Object m_soPath = null;
    private IPlugin m_GamePlugin = null;
    /**
     * Main-looper handler, created on first use and shared by all instances.
     */
    private static Handler mHandlerOnUi;

    private boolean isGameRunning = false;
    private boolean isPause = false;
    /**
     * Options set before the plugin arrives; startGameEngine applies them once and then clears
     * them.
     */
    private HashMap<String, String> m_OptionHashMap = null;
    private String m_pluginName;
    /**
     * Stays -1 until setScreenOrientation is called, and is passed unchanged to onShowPluginView.
     */
    private int m_ScreenOrientation = -1;
    private Boolean m_isFullScreen = true;

    public PluginProxy(Context context,
                       ILayaShowModule webKit) {
        super();
        this.m_context = context;
        this.m_webChromeClient = webKit;
    }

    /**
     * Returns true when engineName/cacheName is a non-empty directory under the sdcard root, and
     * otherwise checks the same path under the app-data root. For engine "e" and cache "c" it
     * looks at game_cache/e/c in each root. A folder that is missing or empty in both roots gives
     * false.
     */
    public static boolean cacheExist(String engineName,String cacheName) {
        LogHelper.d(Tag, "PluginProxy.cacheExist name="+engineName+"  dir="+cacheName);
        String cacheDirInSdcard = mGameCacheDirInSdcard + engineName + File.separator + cacheName;
        File dir = new File(cacheDirInSdcard);
        if(dir.exists() && dir.isDirectory() ) {
            File[] filenames = dir.listFiles();
            if(filenames != null && filenames.length != 0) {
                LogHelper.d(Tag, "PluginProxy.cacheExist cache in sdcard");
                return true;
            }
        }
        String cacheDirInData = _layaSystemCache + engineName + File.separator + cacheName;
        File dataDir = new File(cacheDirInData);
        if(dataDir.exists() && dataDir.isDirectory()) {
            File[] filenames = dataDir.listFiles();
            if(filenames != null && filenames.length != 0) {
                LogHelper.d(Tag, "PluginProxy.cacheExist cache in data");
                return true;
            }
        }
        LogHelper.d(Tag, "PluginProxy.cacheExist return false");
        return false;
    }

    /**
     * Empties both cache roots; the root folders stay, because delAllFile removes only their
     * contents.
     */
    public static void deleteAllCache(){
        LogHelper.d(Tag, "PluginProxy.deleteAllCache");
        FileUtils.delAllFile(mGameCacheDirInSdcard);
        FileUtils.delAllFile(_layaSystemCache);
    }

    /**
     * Empties the engine/cache folder in both roots; the folders themselves stay, and missing ones
     * are skipped.
     */
    public static void deleteCache(String engineName, String cacheName) {
        LogHelper.d(Tag, "PluginProxy.deleteCache engine name="+engineName+"  dir="+cacheName);
        String cacheDirInSdcard = mGameCacheDirInSdcard + engineName + File.separator + cacheName;
        FileUtils.delAllFile(cacheDirInSdcard);
        String cacheDirInData = _layaSystemCache + engineName + File.separator + cacheName;
        FileUtils.delAllFile(cacheDirInData);
    }

    public void start(String pluginName) {
        long curTime = System.currentTimeMillis();
        // The timestamp is updated even on a rejected call, so a run of quick calls stays blocked.
        // Calls at 0, 800 and 1600 ms start only once, since each gap is at most 1000 ms.
        if (curTime - mCallStartTime <= 1000) {
            LogHelper.d(Tag, "PluginProxy.start: double click button");
            mCallStartTime = curTime;
            return;
        }
        mCallStartTime = curTime;

        m_pluginName = pluginName;
        // A fresh loader for each start; it is given this proxy, which as a Handler can receive
        // the loaded plugin through dispatchMessage.
        m_pluginMgr = new PluginPlayer(m_context, this, m_webChromeClient);
        m_pluginMgr.LoadGamePlugin(pluginName);
        // Set as soon as loading begins, before the plugin is initialized.
        isGameRunning = true;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 100 carries the loaded IPlugin in obj; the engine then starts on this
            // handler's thread.
            case 100: {
                m_GamePlugin = (IPlugin) msg.obj;
                startGameEngine();
            }
            break;
            default:
                break;
        }
    }

    public void exit() {
        LogHelper.d(Tag, "PluginProxy.exit");
        onStop();
    }

    public boolean isGameRunning() {
        return this.isGameRunning;
    }

    /**
     * Each step checks for null, so a second call after teardown only hides the view again. The
     * plugin reference is cleared outside the try, so it is dropped even if the plugin's stop
     * throws.
     */
    private void onStop() {
        LogHelper.d(Tag, "PluginProxy.onStop");
        try {
            isGameRunning = false;
            m_View = null;
            if (m_pluginMgr != null) {
                m_pluginMgr.hiddenLoadingView();
                m_pluginMgr = null;
            }

            if (m_GamePlugin != null) {
                m_GamePlugin.game_plugin_onStop();
            }
            onHideCustomView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        m_GamePlugin = null;
    }

    private void onHideCustomView() {
        // The host view may only be changed on the main thread, so callers on other threads post
        // the work instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onHideCustomViewImpl();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onHideCustomViewImpl();
                }
            });
        }
    }

    private void onHideCustomViewImpl() {
        m_webChromeClient.onHidePluginView();
    }

    private void runOnUiThread(Runnable r) {
        if (mHandlerOnUi == null) {
            mHandlerOnUi = new Handler(Looper.getMainLooper());
        }
        mHandlerOnUi.post(r);
    }

    public void onPause() {
        LogHelper.d(Tag, "PluginProxy.onPause");
        if (m_GamePlugin != null) {
            // isPause is set only when a plugin actually got the pause, so onResume forwards only
            // after a matching pause.
            m_GamePlugin.game_plugin_onPause();
            isPause = true;
        }
    }

    public void onResume() {
        LogHelper.d(Tag, "PluginProxy.onResume");
        if (m_GamePlugin != null && isPause) {
            m_GamePlugin.game_plugin_onResume();
            isPause = false;
        }
    }

    /**
     * Returns -1 when no plugin is loaded, 1 when the plugin consumed the key, and 0 when it did
     * not.
     */
    public int intercept_key(int keyCode) {
        if (m_GamePlugin == null) {
            return -1;
        } else {
            int result = 0;
            if (m_GamePlugin.game_plugin_intercept_key(keyCode)) {
                result = 1;
            }
            return result;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (m_GamePlugin != null) {
            m_GamePlugin.game_plugin_configonChanged(newConfig);
        }
    }

    @Override
    public boolean laya_set_value(String key, Object obj) {
        return false;
    }

    @Override
    public Object laya_get_value(String key) {
        LogHelper.d(Tag, "laya_get_value key=" + key);
        // Keys match without regard to case. While loading, the path comes from the loader; after
        // startGameEngine releases the loader, the saved m_soPath is returned.
        if (key.equalsIgnoreCase("SoPath") || key.equalsIgnoreCase("LibDir")) {
            return m_pluginMgr != null ? m_pluginMgr.getSoPath() : m_soPath;
        } else if (key.equalsIgnoreCase("CacheDirInSdcard")) {
            // Per-plugin folder: plugin "g" gives the sdcard root plus "g/".
            return mGameCacheDirInSdcard + m_pluginName
                    + File.separator;
        } else if (key.equalsIgnoreCase("CacheDir")) {
            return _layaSystemCache + m_pluginName
                    + File.separator;
        }
        // Unknown keys give null.
        return null;
    }

    @Override
    public Object laya_invoke_Method(String funName, Bundle bundle) {
        return null;
    }

    /**
     * Options wait in the map until startGameEngine; a repeated key keeps the last value.
     */
    public void setOption(String key, String value) {
        LogHelper.d(Tag, "PluginProxy.setOption key=" + key + "  value="
                + value);
        if (m_OptionHashMap == null) {
            m_OptionHashMap = new HashMap<String, String>();
        }
        m_OptionHashMap.put(key, value);
    }

    public void setFullScreen(boolean fullScreen) {
        m_isFullScreen = fullScreen;
    }

    public void setScreenOrientation(String orientation) {
        LogHelper.d(Tag, "PluginProxy.setScreenOrientation");
        // Any value other than "portrait", unknown strings included, leaves landscape.
        m_ScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (orientation.equals("portrait"))
            m_ScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        else if (orientation.equals("landscape"))
            m_ScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Sends through this handler's queue, so handleMessage runs later on its looper rather than
     * inside this call.
     */
    public void dispatchMessage(int msgId, Object object) {
        final Message msg = this.obtainMessage(msgId);
        msg.obj = object;
        this.sendMessage(msg);
    }

    private void startGameEngine() {
        try {
            // The proxy and options are set before init, so the plugin has them while it
            // initializes; the view is read only after init.
            m_GamePlugin.game_plugin_set_runtime_proxy(this);
            if (m_OptionHashMap != null) {
                for (Map.Entry<String, String> entry : m_OptionHashMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    m_GamePlugin.game_plugin_set_option(key, value);
                }
                // Cleared so a later start does not replay these options.
                m_OptionHashMap.clear();
            }
            m_GamePlugin.game_plugin_init();
            m_View = m_GamePlugin.game_plugin_get_view();
            onShowCustomView();
            // Saved before the loader is released, so SoPath lookups keep working.
            m_soPath = m_pluginMgr.getSoPath();
            m_pluginMgr = null;
        } catch (Exception e) {
            // Any failure during start-up releases everything through onStop.
            e.printStackTrace();
            onStop();
        }
    }

    private void onShowCustomView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onShowCustomViewImpl();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onShowCustomViewImpl();
                }
            });
        }
    }

    private void onShowCustomViewImpl() {
        m_webChromeClient.onShowPluginView(m_View, m_ScreenOrientation, m_isFullScreen);
    }

    @Override
    public void laya_stop_game_engine() {
        // Lets the plugin stop itself through the same teardown as exit().
        LogHelper.d(Tag, "laya_stop_game_engine");
        onStop();
    }

    @Override
    public int laya_get_url(String url) {
        // The URL request callbacks here each return 0 and do nothing else.
        return 0;
    }

    @Override
    public int laya_post_url(String url, int method, String param, boolean async) {
        return 0;
    }

    @Override
    public int laya_get_url_notify(String tTask, ValueCallback valueCallback) {
        return 0;
    }

    @Override
    public int laya_post_url_notify(String url, int method, String param, boolean async, ValueCallback valueCallback) {
        return 0;
    }

}
