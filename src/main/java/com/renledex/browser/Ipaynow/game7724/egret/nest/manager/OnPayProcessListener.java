/*
 * Callback receiving the JSON result once a payment process finishes.
 */
package com.renledex.browser.Ipaynow.game7724.egret.nest.manager;

import org.json.JSONObject;

public interface OnPayProcessListener {

	void finishPayProcess(JSONObject data);
}
