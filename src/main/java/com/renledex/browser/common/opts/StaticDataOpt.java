/*
 * Works out the absolute paths of the app's local data files once, during init, and hands them out
 * through getters without creating or reading the files.
 */
package com.renledex.browser.common.opts;

import android.app.Application;

/**
 * 本地静态数据文件操作
 *
 */
final class StaticDataOpt implements IStaticDataOpt {
	private String userFileDirs = "";
	private String loadingDataFileDirs = "";
	private String loadingPicFileDirs = "";
	private String hotSearchFileDirs = "";
	private String redDotFileDirs = "";
	private String praiseFileDirs = "";
	private Application app;

	public StaticDataOpt() {
	}

	/**
	 * With a null app every path stays an empty string. Example: if getFilesDir() resolves to D,
	 * userFileDirs becomes D + "/user.conf" and loadingPicFileDirs becomes D + "/loadingpic.jpg".
	 */
	public void init(Application app) {
		if (app == null) {
			return;
		}
		this.app = app;
		String path = this.app.getFilesDir().getAbsolutePath();
		userFileDirs = path + "/user.conf";

		loadingDataFileDirs = path + "/loadingdata2.conf";
		loadingPicFileDirs = path + "/loadingpic.jpg";

		hotSearchFileDirs = path + "/hotsearch.conf";
		redDotFileDirs = path + "/reddot.conf";
		praiseFileDirs = path + "/praise.conf";
	}

	@Override
	public String getUserFileDirs() {
		return userFileDirs;
	}

	@Override
	public String getLoadingDataFileDirs() {
		return loadingDataFileDirs;
	}

	@Override
	public String getLoadingPicFileDirs() {
		return loadingPicFileDirs;
	}

	@Override
	public String getHotSearchFileDirs() {
		return hotSearchFileDirs;
	}

	@Override
	public String getRedDotFileDirs() {
		return redDotFileDirs;
	}

	@Override
	public String getPraiseFileDirs() {
		return praiseFileDirs;
	}

}
