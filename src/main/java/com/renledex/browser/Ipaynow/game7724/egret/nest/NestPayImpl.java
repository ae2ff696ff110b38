/*
 * Bridges a pay request from an Egret Nest proxy to EgretSDKManager: the proxy's parameters are
 * read as JSON and passed to the manager's pay call, and the JSON reported back goes to the same
 * proxy's callback.
 */
package com.renledex.browser.Ipaynow.game7724.egret.nest;

import com.renledex.browser.Ipaynow.game7724.egret.nest.manager.EgretSDKManager;
import com.renledex.browser.Ipaynow.game7724.egret.nest.manager.OnPayProcessListener;
import com.renledex.browser.Ipaynow.game7724.egret.utils.EgretReflectUtils;
import com.renledex.browser.common.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NestPayImpl {
    private static final String TAG = "NestPayImpl";

    public void pay(final Object proxy) {
        LogHelper.d(TAG, "pay");

        JSONObject jsonObject = EgretReflectUtils.getNestProxyParam(proxy);
        LogHelper.d(TAG, "launcher pay params:" + jsonObject.toString());

        EgretSDKManager.getInstance()
                .pay(jsonObject,
                        new OnPayProcessListener() {
                            @Override
                            public void finishPayProcess(JSONObject data) {
                                try {
                                    // JSONObject.get throws JSONException for an absent key, so
                                    // data lacking "result" or "errorMessage" lands in the catch,
                                    // which only prints the trace.
                                    data.put("result", data.get("result"));
                                    data.put("errorMessage",
                                            data.get("errorMessage"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // This sits outside the try, so the proxy's callback is invoked
                                // even when a key was missing.
                                EgretReflectUtils.invokeNestProxyCallback(proxy, data);
                            }
                        });
    }

}
