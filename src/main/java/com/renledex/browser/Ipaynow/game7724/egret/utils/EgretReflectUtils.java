/*
 * Talks to proxy objects whose type is known only at run time, finding public methods by name.
 * Both helpers catch every exception, including one from a null proxy, so neither throws.
 */
package com.renledex.browser.Ipaynow.game7724.egret.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * 通过反射读写白鹭 nest 代理对象：getParam() 取参数（JSON 文本），callback(String) 回传结果。
 */
public final class EgretReflectUtils {
    private EgretReflectUtils() {
    }

    public static JSONObject getNestProxyParam(Object proxy) {
        try {
            // getMethod sees only public methods, inherited ones included. Whatever getParam
            // returns is turned into text and parsed. A missing method, a failed call, a null
            // result or bad JSON all give an empty JSONObject, never null.
            Method method = proxy.getClass().getMethod("getParam");
            Object param = method.invoke(proxy);
            if (param != null) {
                return new JSONObject(param.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    public static void invokeNestProxyCallback(Object proxy, JSONObject data) {
        try {
            // The result goes over as JSON text through a method that takes one String argument.
            Method method = proxy.getClass().getMethod("callback", String.class);
            method.invoke(proxy, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
