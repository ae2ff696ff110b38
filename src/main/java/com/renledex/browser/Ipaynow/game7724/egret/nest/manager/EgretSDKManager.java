package com.renledex.browser.Ipaynow.game7724.egret.nest.manager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Egret nest payment SDK (a billing service, not part of this build): every
 * payment is answered as not paid.
 */
public class EgretSDKManager {
    /** Nest result code for a failed payment. */
    public static final int RESULT_FAIL = -1;
    private static EgretSDKManager instance;

    public static synchronized EgretSDKManager getInstance() {
        if (instance == null) {
            instance = new EgretSDKManager();
        }
        return instance;
    }

    public void pay(JSONObject params, OnPayProcessListener listener) {
        JSONObject data = new JSONObject();
        try {
            data.put("result", RESULT_FAIL);
            data.put("errorMessage", "payment unavailable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.finishPayProcess(data);
        }
    }
}
