/*
 * Gives a process-wide entry point that wires a display module and a plugin proxy to an Activity,
 * then forwards game control and lifecycle calls to that proxy. initialize must run before any
 * other method, since each of them dereferences the proxy it creates.
 */
package com.renledex.browser.Ipaynow.game7724.layabox.plugin;

import android.app.Activity;
import android.content.res.Configuration;

import com.renledex.browser.Ipaynow.game7724.layabox.iexternalinterface.ILoadingView;
import com.renledex.browser.Ipaynow.game7724.layabox.iexternalinterface.IPluginListener;
import com.renledex.browser.Ipaynow.game7724.layabox.util.JsConfig;

/**
 * 游戏插件管理器。负责游戏插件的管理，控制游戏的显示或者隐藏
 */
public class LayaPluginManager {

	PluginProxy m_pluginProxy = null;
	private static LayaPluginManager _instance = null;
	LayaShowModule m_webchromeClient;

	/**
	 * 单例类实现
	 * 
	 * @return
	 */
	public static LayaPluginManager getInstance() {

		// Created lazily on the first call; later calls return the same instance.
		if (null == _instance) {
			_instance = new LayaPluginManager();
		}
		return _instance;
	}
	/**
	 * 初始化插件管理器
	 * @param activity
	 * @param _ILoadingView 自定义加载view
	 * @param _IPluginListener 监听游戏的启动 关闭
	 * @return
	 */
	public boolean initialize(Activity activity, ILoadingView _ILoadingView, IPluginListener _IPluginListener) {
		// The download config script is loaded first, so plugin lookups by name made later can use
		// it.
		JsConfig.getInstance().LoadConfigJs(activity.getApplicationContext(), "js/DownloadConfig.js");
		m_webchromeClient = new LayaShowModule(activity, _ILoadingView, _IPluginListener);
		// The display module built just above is handed to the proxy.
		m_pluginProxy = new PluginProxy(activity, m_webchromeClient);
		return true;
	}
	/**
	 * 设置是否全屏
	 * @param _fullScreen
	 */
	public void setFullScreen(boolean _fullScreen) {
		m_pluginProxy.setFullScreen(_fullScreen);
	}
	
	/**
	 * 设置游戏显示横竖屏模式 在调用start游戏之前设置
	 * @param _orientation
	 */
	public void setScreenOrientation(String _orientation) {
		m_pluginProxy.setScreenOrientation(_orientation);
	}
	/**
	 * 设置可选项
	 * @param _Key
	 * @param _Val
	 */
	public void setOption(String _Key, String _Val) {
		m_pluginProxy.setOption(_Key, _Val);
	}
	/**
	 * 开始游戏
	 * @param _pluginName 游戏名字
	 */
	public void start(String _pluginName) {
		m_pluginProxy.start(_pluginName);
	}
	/**
	 * 当游戏页面暂停调用
	 */
	public void onPause() {
		m_pluginProxy.onPause();
	}
	/**
	 * 当游戏页面恢复调用
	 */
	public void onResume() {
		m_pluginProxy.onResume();
	}
	/**
	 * 当游戏页面销毁调用
	 */
	public void onDestroy() {
		// Activity destruction maps to the proxy's exit.
		m_pluginProxy.exit();
	}
	public void onConfigurationChanged(Configuration newConfig) {
		m_pluginProxy.onConfigurationChanged(newConfig);
	}
}
