package com.renledex.browser.Ipaynow.game7724.layabox.iexternalinterface;

/**
 * 自定义加载view器
 */
public interface ILoadingView {
	/**
	 * 当游戏开始加载的时候会调用到这里
	 */
	void LoadingStart();
	/**
	 * 当游戏刷新加载进度条的数值
	 * @param progress 值从0-100
	 */
	void LoadingProgress(int progress);
	/**
	 * 当游戏结束加载的时候会调用到这里
	 */
	void LoadingFinish();
}
