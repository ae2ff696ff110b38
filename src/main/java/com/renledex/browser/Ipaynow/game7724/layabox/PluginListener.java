package com.renledex.browser.Ipaynow.game7724.layabox;

import android.app.Activity;

import com.renledex.browser.Ipaynow.game7724.layabox.iexternalinterface.IPluginListener;

/**
 * Bridges plugin events to the host activity: a finish event closes it, and a start event does
 * nothing.
 */
public class PluginListener implements IPluginListener {
	private Activity mMainActivity;

	public PluginListener(Activity main) {
		mMainActivity = main;
	}

	@Override
	public void Plugin_Finish() {
		if (null == mMainActivity) {
			return;
		}
		mMainActivity.finish();
		// Cleared so later finish events return early.
		mMainActivity = null;
	}

	@Override
	public void Plugin_Start() {

	}
}
