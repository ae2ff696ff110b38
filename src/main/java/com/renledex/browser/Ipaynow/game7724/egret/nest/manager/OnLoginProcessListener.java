/*
 * Callback receiving the JSON result once a login process finishes.
 */
package com.renledex.browser.Ipaynow.game7724.egret.nest.manager;

import org.json.JSONObject;

public interface OnLoginProcessListener {

    void finishLoginProcess(JSONObject data);
}
