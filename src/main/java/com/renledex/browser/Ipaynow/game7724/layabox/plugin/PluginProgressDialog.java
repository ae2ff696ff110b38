/*
 * A ProgressDialog subclass that only adds a constructor passing the context through.
 */
package com.renledex.browser.Ipaynow.game7724.layabox.plugin;

import android.app.ProgressDialog;
import android.content.Context;

public class PluginProgressDialog extends ProgressDialog {
	/**
	 * 构造函数
	 * @param context
	 */
	public PluginProgressDialog(Context context) {
		super(context);
	}
}
