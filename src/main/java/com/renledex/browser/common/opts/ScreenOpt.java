/*
 * Reports the current display size in pixels, using the application context stored by init.
 */
package com.renledex.browser.common.opts;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取屏幕相关参数
 *
 */
public class ScreenOpt implements IScreenOpt {
	private Context context;

	/**
	 * Keeps the application context derived from the argument rather than the argument itself, so
	 * an Activity passed in is not retained; null leaves context unset.
	 */
	public void init(Context app) {
		if (app == null) {
			return;
		}
		this.context = app.getApplicationContext();
	}

	@Override
	public int getScreenWidth() {
		// Returns 0 before init or after init(null); otherwise it reads the metrics fresh on every
		// call instead of caching them.
		if (context == null) {
			return 0;
		}

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	@Override
	public int getScreenHeight() {
		if (context == null) {
			return 0;
		}

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

}
