/*
 * Runs the Laya engine plugin inside an activity. onCreate sets a thread policy that logs disk and
 * network access, initializes the LayaPluginManager singleton with a LoadingView and a
 * PluginListener, applies options and orientation from the intent, and starts "laya". The pause,
 * resume, destroy and configuration callbacks are forwarded to the same manager.
 */
package com.renledex.browser.Ipaynow.game7724.layabox;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;

import com.renledex.browser.Ipaynow.game7724.layabox.plugin.LayaPluginManager;

import java.util.HashMap;

public class LayaActivity extends Activity {
	/**
	 * Points to the instance that last finished onCreate; onDestroy clears it only while it still
	 * points to that instance, so an older instance cannot clear a newer one.
	 */
	public static LayaActivity newActivity;
	/**
	 * Lets the plugin finish this activity when it reports completion.
	 */
	PluginListener mPluginlistener = new PluginListener(this);
	/**
	 * The default is replaced in onCreate by the "Orientation" extra, even when that extra is
	 * absent.
	 */
	private String mOrientation = "landscape";
	private boolean mIsFullScreen = true;
	private String mStartPlugin = "";
	private HashMap<String, String> mOptionMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		Intent intent = getIntent();
		// Initialization comes before the option, orientation and start calls below.
		LayaPluginManager.getInstance().initialize(this, new LoadingView(this),
				mPluginlistener);
		mOrientation = intent.getStringExtra("Orientation");
		String option = intent.getStringExtra("Option");
		// 选项格式：key,value;key,value
		String[] opts = option.split(";");
		for (String opt: opts) {
			String[] subopts = opt.split(",");
			LayaPluginManager.getInstance().setOption(subopts[0], subopts[1]);
		}
		LayaPluginManager.getInstance().setScreenOrientation(mOrientation);
		LayaPluginManager.getInstance().setFullScreen(true);
		LayaPluginManager.getInstance().start("laya");
		newActivity = LayaActivity.this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		LayaPluginManager.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LayaPluginManager.getInstance().onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LayaPluginManager.getInstance().onDestroy();
		// Cleared only if no newer instance has replaced it.
		if (newActivity == this) {
			newActivity = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LayaPluginManager.getInstance().onConfigurationChanged(newConfig);
	}
};
