/*
 * Dispatches lifecycle events to an ActivityLifecycleObserver without reflection: callMethods
 * matches the event and calls onCreat for ON_CREATE or onDestroy for ON_DESTROY, and ignores every
 * other event.
 */
package com.renledex.browser.mvvm;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

/**
 * 生命周期适配 被监听者
 */

public class ActivityLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {

    final ActivityLifecycleObserver mReceiver;

    ActivityLifecycleObserver_LifecycleAdapter(ActivityLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The observer declares no ON_ANY handlers, so the catch-all pass returns without calling
        // anything.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // A supplied logger may refuse a call that was already made for this method; with no
            // logger the handler always runs.
            if (!hasLogger || logger.approveCall("onCreat", 1)) {
                mReceiver.onCreat();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
    }
}
