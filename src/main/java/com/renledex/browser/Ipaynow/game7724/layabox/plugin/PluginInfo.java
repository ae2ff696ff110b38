/*
 * Holds the name, init jar, loading text and size of one plugin, copying the first three from its
 * JsConfig entry at construction; size is not taken from the config and is filled in afterwards
 * through setSize.
 */
package com.renledex.browser.Ipaynow.game7724.layabox.plugin;

import com.renledex.browser.Ipaynow.game7724.layabox.util.JsConfig;

//插件信息类
public class PluginInfo {

	private String m_name;// 插件名
	private String m_initJarName;// 初始化jar名
	private String m_downloadViewText;
	private int m_size;// 插件大小

	public PluginInfo(String pluginName) {
		JsConfig.ConfigInfo cfgInfo = JsConfig.getInstance().getJsInfo(pluginName);
		// The stored name comes from the config entry, not from the argument.
		init(cfgInfo.pluginName, cfgInfo.initJar, cfgInfo.loadingInfo);
	}

	private void init(String name, String initJarName, String downloadViewText) {
		m_name = name;
		m_initJarName = initJarName;
		m_downloadViewText = downloadViewText;
	}

	String getDownloadViewText() {
		return m_downloadViewText;
	}

	String getinitJarName() {
		return m_initJarName;
	}

	public String getName() {
		return m_name;
	}

	public int getSize() {
		return m_size;
	}

	void setSize(int size) {
		m_size = size;
	}
}
