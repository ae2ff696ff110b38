/*
 * Callbacks a host UI implements to show or hide loading screens, progress and a plugin's view.
 */
package com.renledex.browser.Ipaynow.game7724.layabox.util;

import android.view.View;

public interface ILayaShowModule {
	void onShowLoadingView();
	void onLoadingProgress(int nprogress);
	void onHideLoadingView();
	void onShowPluginView(View view, int screenOrientation, boolean isFullScreen);
	void onHidePluginView();
}
