/*
 * Static entry point that needs init before the other calls: init stores the application context
 * and builds one manager from an app key, and install and wake-up requests go through that
 * manager. getInstall hands its listener on only while FM_first in the FM_config preferences is
 * unset or true. Otherwise it reports INVALID_INSTALL. getWakeUp accepts each intent once, and
 * only when the intent carries data with a matching host. Otherwise it reports INVALID_INTENT.
 * destory clears the manager and the flag so that init can run again.
 */
package com.fm.openinstall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.fm.openinstall.a.a;
import com.fm.openinstall.a.b;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;

import java.util.HashSet;

public class OpenInstall {
    private static volatile boolean initialized = false;
    /**
     * Intents already handed to the manager. The set is never cleared, even by destory, so
     * isValidIntent rejects the same intent for the rest of the process.
     */
    private static HashSet handledIntents = new HashSet();
    private static b installManager;
    private static Context appContext;

    /**
     * Calls a() on any current manager, then drops it and resets initialized, so the next init
     * builds a new manager with the key it is given.
     */
    public static void destory() {
        if (installManager != null)
            installManager.a();
        installManager = null;
        initialized = false;
    }

    public static void getInstall(Activity activity, AppInstallListener callback) {

        if (!isValidInstall()) {
            if (callback != null)
                callback.onInstallFinish(null, new com.fm.openinstall.model.Error(com.fm.openinstall.model.Error.INVALID_INSTALL, "this install is invalid for openinstall"));
            return;
        }

        // The value returned for FM_repeat is written back plus one after the listener is handed
        // over, so 3 becomes 4.
        int repeatCount = a.a(activity, "FM_repeat");
        installManager.a(callback);
        a.b(activity, "FM_first");
        a.a(activity, "FM_repeat", (repeatCount + 1));
    }

    /**
     * Same steps as the Activity overload, but it uses the application context stored by init.
     */
    public static void getInstall(AppInstallListener callback) {

        if (!isValidInstall()) {
            if (callback != null)
                callback.onInstallFinish(null, new com.fm.openinstall.model.Error(com.fm.openinstall.model.Error.INVALID_INSTALL, "this install is invalid for openinstall"));
            return;
        }

        int repeatCount = a.a(appContext, "FM_repeat");
        installManager.a(callback);
        a.b(appContext, "FM_first");
        a.a(appContext, "FM_repeat", (repeatCount + 1));

    }

    public static void getWakeUp(Activity activity, AppWakeUpListener callback) {
        Intent intent = activity.getIntent();
        if (!isValidIntent(intent)) {
            if (callback != null)
                callback.onWakeUpFinish(null, new com.fm.openinstall.model.Error(com.fm.openinstall.model.Error.INVALID_INTENT, "the intent is invalid for openinstall"));
            return;
        }

        Uri uri = intent.getData();
        // The intent is recorded before the hand-off, so a repeat call with this intent fails
        // isValidIntent.
        handledIntents.add(intent);
        installManager.a(uri, callback);
    }

    public static void getWakeUp(Intent intent, AppWakeUpListener callback) {
        if (!isValidIntent(intent)) {
            if (callback != null)
                callback.onWakeUpFinish(null, new com.fm.openinstall.model.Error(com.fm.openinstall.model.Error.INVALID_INTENT, "the intent is invalid for openinstall"));
            return;
        }

        Uri uri = intent.getData();
        handledIntents.add(intent);
        installManager.a(uri, callback);
    }

    /**
     * Passes on the key returned for the com.openinstall.APP_KEY name. An empty result makes the
     * two-argument init throw.
     */
    public static void init(Context context) {
        com.fm.openinstall.b.b.a();
        String appKey = com.fm.openinstall.b.b.a(context, "com.openinstall.APP_KEY");
        init(context, appKey);
    }

    public static void init(Context context, String appKey) {
        // Later calls return here, so any new key they pass is neither checked nor applied.
        if (initialized)
            return;
        if (TextUtils.isEmpty(appKey))
            throw new IllegalArgumentException("appKey is null or empty");
        // Only the application context is kept, so the static field does not hold on to a caller's
        // Activity.
        appContext = context.getApplicationContext();
        if (installManager == null)
            installManager = new b(appContext, appKey);
        initialized = true;
    }

    public static boolean isValidInstall() {
        // Mode 0 is MODE_PRIVATE. A missing FM_first entry counts as a valid install.
        SharedPreferences sp = appContext.getSharedPreferences("FM_config", 0);
        return sp.getBoolean("FM_first", true);
    }

    public static boolean isValidIntent(Intent intent) {
        if (intent == null) {
            com.fm.openinstall.b.a.a("isValidIntent : intent is null");
            return false;
        } else if (handledIntents.contains(intent)) {
            com.fm.openinstall.b.a.a("isValidIntent : intent has handled");
            return false;
        } else if (intent.getData() == null) {
            com.fm.openinstall.b.a.a("isValidIntent : intent.getData() is null");
            return false;
        } else {
            Uri intentData = intent.getData();
            // The host test is a substring match, so any host containing the expected name passes.
            // A URI with no host is rejected.
            if (intentData.getHost() == null || !intentData.getHost().contains("openlink.cc")) {
                com.fm.openinstall.b.a.a("isValidIntent : this scheme host is " + intentData.getHost() + ", OpenInstall don't parse it");
                return false;
            } else {
                com.fm.openinstall.b.a.a("isValidIntent : intent is valid, uri = " + intentData.toString());
                return true;
            }
        }
    }

    /**
     * Sets the static flag a on com.fm.openinstall.b.a, the class that receives the isValidIntent
     * messages.
     */
    public static void setDebug(boolean debug) {
        com.fm.openinstall.b.a.a = debug;
    }
}
