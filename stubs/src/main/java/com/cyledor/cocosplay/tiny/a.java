// Stand-in for com.cyledor.cocosplay.tiny.a, the launcher of the Cocos Play engine (loader SDK, obfuscated, not
// served by Maven Central). The engine is not rebuilt: the settings are kept and read back, the game caches under
// the root path can be cleared, and a game cannot start (initCocosPlaySDK answers false, runGame only logs).
package com.cyledor.cocosplay.tiny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.cyledor.cocosplay.tiny.callback.CocosPlayAnalyseDownloadListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayCallbackListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDemoGameEndedListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDownloadCancelListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDownloadInBackgroundListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDownloadInMobileNetworkListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayGameDownloadListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayGameExitListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayGameStartListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayIncompatibleListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayLoadingGameFailedListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayPreGameBackListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayRequestGameInfoListListener;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class a {

    private static Context context;
    private static Activity activity;
    private static String channelId;
    private static String rootPath;
    private static String cAppID;
    private static String subChannel;
    private static String cocosAdditional;
    private static Intent gameIntent;
    private static int gameOrientation;
    private static boolean initialized;
    private static boolean loadingCancelled;
    private static boolean autoAddShortcutEnabled;
    private static boolean gameModeStandAloneEnabled;
    private static boolean networkStatusPromptEnabled;
    private static boolean networkStatusPromptForResourceOnly;
    private static boolean resourceAutoDownloadInMobileNetworkEnabled;
    private static boolean showGameBackBtnEnabled;
    private static boolean gameExitActivityEnabled;
    private static String gameExitActivityName;
    private static Bundle gameExitBundle;
    private static final Set<String> backNativeEventApps = new HashSet<String>();
    private static final Map<String, Intent> notificationIntents = new HashMap<String, Intent>();
    private static final Map<String, Boolean> loadingBgShown = new HashMap<String, Boolean>();
    private static final Map<String, String> loadingMusic = new HashMap<String, String>();
    private static final Map<Class<?>, Object> listeners = new HashMap<Class<?>, Object>();

    private static void log(String message) {
        Log.i(CocosPlayTiny.TAG, "engine not present: " + message);
    }

    static void startPreDownload(Context context, String channelId, String rootPath) {
        a.context = context.getApplicationContext();
        a.channelId = channelId;
        a.rootPath = rootPath;
        log("no pre-download for " + channelId);
    }

    static boolean initCocosPlaySDK(Context context, String channelId, String rootPath) {
        a.context = context.getApplicationContext();
        if (context instanceof Activity)
            activity = (Activity) context;
        a.channelId = channelId;
        a.rootPath = rootPath;
        initialized = false;
        log("init " + channelId);
        return initialized;
    }

    static void runGame(Activity context, String cAppID, Drawable logo) {
        runGame(context, cAppID, null, null);
    }

    static void runGame(Activity context, String cAppID, String gameTitle) {
        runGame(context, cAppID, gameTitle, null);
    }

    static void runGame(Activity context, String cAppID, String gameTitle, Intent runTimeParameters) {
        activity = context;
        a.cAppID = cAppID;
        log("cannot run " + cAppID + " (" + gameTitle + ")");
    }

    static void requestGameInfoList(int gameType, int page, CocosPlayRequestGameInfoListListener listener) {
        log("no game list for type " + gameType + " page " + page);
    }

    static void cancelDownload() {
        loadingCancelled = true;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        return file.delete();
    }

    /** Deletes every game's files under the root path. */
    static boolean cleanAllCache() {
        if (rootPath == null)
            return false;
        File[] games = new File(rootPath).listFiles();
        boolean all = true;
        if (games != null)
            for (File game : games)
                all &= delete(game);
        return all;
    }

    static boolean clearCache(String cAppID) {
        if (rootPath == null || cAppID == null)
            return false;
        File game = new File(rootPath, cAppID);
        return !game.exists() || delete(game);
    }

    static void closeAllWindows() {
        closeGame();
    }

    static void closeGame() {
        cAppID = null;
    }

    static void deleteShortcut(Context context, Intent intent, String title) {
        Intent uninstall = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        uninstall.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        uninstall.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(uninstall);
    }

    /** Forgets the running game and the activity; true when the engine had been initialized. */
    static boolean destroy() {
        boolean wasInitialized = initialized;
        initialized = false;
        activity = null;
        cAppID = null;
        return wasInitialized;
    }

    static void pause() {
    }

    static void resume() {
    }

    static Activity getActivity() {
        return activity;
    }

    static String getCAppID() {
        return cAppID;
    }

    static String getRootPath() {
        return rootPath;
    }

    static String getVersion() {
        return "1.6.3.0";
    }

    static int getVersionCode() {
        return 1630;
    }

    static int getGameMode() {
        return gameModeStandAloneEnabled ? 1 : 0;
    }

    static int getGameOrientation() {
        return gameOrientation;
    }

    static void setGameOrientation(int orientation) {
        gameOrientation = orientation;
    }

    /** No game is installed by this stand-in. */
    static int getGameVersionCode() {
        return 0;
    }

    static String getDemoEndedDialogBtnText() {
        return null;
    }

    static String getDemoEndedDialogContent() {
        return null;
    }

    static String getIncompatibleDialogBtnText() {
        return null;
    }

    static String getIncompatibleDialogContent() {
        return null;
    }

    static Intent getGameIntent() {
        return gameIntent;
    }

    static void setGameIntent(Intent intent) {
        gameIntent = intent;
    }

    static boolean getGameBackNativeEventEnabled(String cAppID) {
        return backNativeEventApps.contains(cAppID);
    }

    static void setGameBackNativeEventEnabled(String cAppID, boolean enabled) {
        if (enabled)
            backNativeEventApps.add(cAppID);
        else
            backNativeEventApps.remove(cAppID);
    }

    static Bundle getGameExitIntentExtra(String cAppID) {
        return gameExitBundle;
    }

    static boolean isGameExitActivityEnabled(String cAppID) {
        return gameExitActivityEnabled;
    }

    static void setGameExitActivityEnabled(boolean enabled, String activityName, Bundle bundle) {
        gameExitActivityEnabled = enabled;
        gameExitActivityName = activityName;
        gameExitBundle = bundle;
    }

    static Intent getNotificationIntent(String cAppID) {
        return notificationIntents.get(cAppID);
    }

    static void setNotificationIntent(String cAppID, Intent intent) {
        notificationIntents.put(cAppID, intent);
    }

    static boolean isAutoAddShortcutEnabled() {
        return autoAddShortcutEnabled;
    }

    static void setAutoAddShortcutEnabled(boolean enabled) {
        autoAddShortcutEnabled = enabled;
    }

    static boolean isGameModeStandAloneEnabled() {
        return gameModeStandAloneEnabled;
    }

    static void setGameModeStandAloneEnabled(boolean enabled) {
        gameModeStandAloneEnabled = enabled;
    }

    static boolean isNetworkStatusPromptEnabled() {
        return networkStatusPromptEnabled;
    }

    static void setNetworkStatusPromptEnabled(boolean enabled) {
        networkStatusPromptEnabled = enabled;
    }

    static boolean isNetworkStatusPromptForResourceOnly() {
        return networkStatusPromptForResourceOnly;
    }

    static void setNetworkStatusPromptForResourceOnly(boolean resOnly) {
        networkStatusPromptForResourceOnly = resOnly;
    }

    static boolean isResourceAutoDownloadInMobileNetworkEnabled() {
        return resourceAutoDownloadInMobileNetworkEnabled;
    }

    static void setResourceAutoDownloadInMobileNetworkEnabled(boolean autoDownload) {
        resourceAutoDownloadInMobileNetworkEnabled = autoDownload;
    }

    static boolean isShowGameBackBtnEnabled() {
        return showGameBackBtnEnabled;
    }

    static void setShowGameBackBtnEnabled(boolean show) {
        showGameBackBtnEnabled = show;
    }

    static void setLoadingBgShowEnabled(String cAppID, boolean show) {
        loadingBgShown.put(cAppID, show);
    }

    static void setLoadingCancelled(boolean cancelled) {
        loadingCancelled = cancelled;
    }

    static void setLoadingMusicPlayEnabled(String cAppID, boolean enabled, String musicPath) {
        if (enabled)
            loadingMusic.put(cAppID, musicPath);
        else
            loadingMusic.remove(cAppID);
    }

    static void setCocosAdditional(String additional) {
        cocosAdditional = additional;
    }

    static void setContext(Context context) {
        a.context = context;
    }

    static void setSubChannel(String channel) {
        subChannel = channel;
    }

    static void setAnalyseDownloadListener(CocosPlayAnalyseDownloadListener listener) {
        listeners.put(CocosPlayAnalyseDownloadListener.class, listener);
    }

    static void setDemoGameEndedListener(CocosPlayDemoGameEndedListener listener) {
        listeners.put(CocosPlayDemoGameEndedListener.class, listener);
    }

    static void setOnDownloadCancelListener(CocosPlayDownloadCancelListener listener) {
        listeners.put(CocosPlayDownloadCancelListener.class, listener);
    }

    static void setOnDownloadInBackgroundListener(CocosPlayDownloadInBackgroundListener listener) {
        listeners.put(CocosPlayDownloadInBackgroundListener.class, listener);
    }

    static void setOnDownloadInMobileNetworkListener(CocosPlayDownloadInMobileNetworkListener listener) {
        listeners.put(CocosPlayDownloadInMobileNetworkListener.class, listener);
    }

    static void setOnGameDownloadListener(CocosPlayGameDownloadListener listener) {
        listeners.put(CocosPlayGameDownloadListener.class, listener);
    }

    static void setOnGameDownloadedListener(CocosPlayCallbackListener<Boolean> listener) {
        listeners.put(CocosPlayCallbackListener.class, listener);
    }

    static void setOnGameExitListener(CocosPlayGameExitListener listener) {
        listeners.put(CocosPlayGameExitListener.class, listener);
    }

    static void setOnGameSceneAllDownloadedListener(CocosPlayCallbackListener<Boolean> listener) {
        listeners.put(Boolean.class, listener);
    }

    static void setOnGameStartListener(CocosPlayGameStartListener listener) {
        listeners.put(CocosPlayGameStartListener.class, listener);
    }

    static void setOnIncompatibleListener(CocosPlayIncompatibleListener listener) {
        listeners.put(CocosPlayIncompatibleListener.class, listener);
    }

    static void setOnLoadingGameFailedListener(CocosPlayLoadingGameFailedListener listener) {
        listeners.put(CocosPlayLoadingGameFailedListener.class, listener);
    }

    static void setOnPreGameBackListener(CocosPlayPreGameBackListener listener) {
        listeners.put(CocosPlayPreGameBackListener.class, listener);
    }
}
