/*
 * Routes download events (start, progress, status, failure) into annotated methods of registered
 * handler objects through reflection. The constructor keeps the application context, takes the
 * DownloadSdk singleton and registers it with addOptObj. addOptObj scans an object's declared
 * methods for the AIMethodInject annotation and caches them per object in targetMethodMap. Each
 * callback builds matching arrays of parameter types and values and hands them to invokeAIMethod,
 * which picks a cached method through InjectUtil.getMethod and runs it through
 * InjectUtil.invokeApiMethod.
 */
package com.renledex.game7724.hezi;

import android.content.Context;
import android.widget.Toast;

import com.renledex.game7724.hezi.annotation.AIMethodInject;
import com.renledex.game7724.hezi.common.AIMethod;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.utils.InjectUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支持二次开发的接口类
 * SDK加载配置
 */
public final class SdkHelper {
    private Context context;//上下文

    private DownloadSdk downloadSdk;

    /**
     * Only objects with at least one annotated method are stored here, keyed by the object itself
     * using its equals and hashCode.
     */
    private Map<Object, List<Method>> targetMethodMap = new HashMap<>();//包含所有方法的注入方法集合

    private SdkHelper() {
    }

    public SdkHelper(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Keeps the application context so the helper does not hold on to the caller's Activity or
        // other short-lived context.
        this.context = context.getApplicationContext();
        this.downloadSdk = DownloadSdk.getInstance();
        addOptObj(downloadSdk);
    }

    public void addOptObj(Object optObj) {
        // Null objects and objects already registered are skipped, so registering the same object
        // twice does not rescan it.
        if (optObj == null || targetMethodMap.containsKey(optObj)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        // getDeclaredMethods covers methods declared on the object's own class, private ones
        // included, but not inherited ones, so annotated methods in a superclass are not found.
        Method[] m = optObj.getClass().getDeclaredMethods();
        for (Method method : m) {
            AIMethodInject injectMethod = method.getAnnotation(AIMethodInject.class);
            if (injectMethod != null) {
                methods.add(method);
            }
        }
        // An empty list is not stored, so an object with no annotated methods stays unregistered
        // and isNullRealOptObj returns true for it.
        if (methods.size() > 0) {
            targetMethodMap.put(optObj, methods);
        }
    }

    public boolean isNullRealOptObj(Object optObj) {
        return optObj == null || !targetMethodMap.containsKey(optObj);
    }

    private void showMsg(String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private Method getMethod(Object optObj, AIMethod method, Class<?>[] paramTypes) {
        return InjectUtil.getMethod(optObj, targetMethodMap.get(optObj), method, paramTypes);
    }

    private Object invokeApiMethod(Object optObj, Method method, Object[] args) {
        return InjectUtil.invokeApiMethod(context, optObj, method, args);
    }

    public void progressCallback(String downloadUrl, long progress, long max) {
        // Types and values must line up in order, with primitive long types for the longs:
        // progressCallback("u", 50, 100) passes {String, long, long} and {"u", 50L, 100L}.
        invokeAIMethod(downloadSdk, AIMethod.SDK_CALLBACK_DOWNLOAD_PROGRESS, new Class[]{String.class, long.class, long.class}, new Object[]{downloadUrl, progress, max});
    }

    public void startDownloadCallback(String downloadUrl) {
        invokeAIMethod(downloadSdk, AIMethod.SDK_CALLBACK_DOWNLOAD_START, new Class[]{String.class}, new Object[]{downloadUrl});
    }

    public void statusDownloadCallback(String downloadUrl, DownloadStatus downloadStatus) {
        invokeAIMethod(downloadSdk, AIMethod.SDK_CALLBACK_DOWNLOAD_STATUS, new Class[]{String.class, DownloadStatus.class}, new Object[]{downloadUrl, downloadStatus});
    }

    public void failDownloadCallback(String downloadUrl, String msg) {
        invokeAIMethod(downloadSdk, AIMethod.SDK_CALLBACK_DOWNLOAD_FAIL, new Class[]{String.class, String.class}, new Object[]{downloadUrl, msg});
    }

    public Object invokeAIMethod(Object optObj, AIMethod method, Class<?>[] paramTypes, Object[] args) {
        // Returns null at once for a null object or enum value, without any lookup; otherwise it
        // returns whatever the reflective call returns.
        if (optObj == null || method == null) {
            return null;
        }
        Method m = getMethod(optObj, method, paramTypes);
        return invokeApiMethod(optObj, m, args);
    }

}
