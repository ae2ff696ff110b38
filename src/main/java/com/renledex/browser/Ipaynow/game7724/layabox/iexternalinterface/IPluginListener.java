package com.renledex.browser.Ipaynow.game7724.layabox.iexternalinterface;

/**
 * SDK状态监听器。  
 */
public interface IPluginListener {
	/*** 游戏开始运行 */
	public void Plugin_Start();
	/*** 游戏结束运行 */
	public void Plugin_Finish();
}
