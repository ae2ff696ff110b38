package com.renledex.browser.Ipaynow.game7724.egret.webview;

/**
 * WebView接口定义
 * 
 */
public interface IGameEngine {
	/**
	 * 游戏启动
	 */
	void start();
}
