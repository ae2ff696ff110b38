/*
 * Static entry point that sets up shared process state for the cocosplay jar and forwards most
 * calls to class a. init stores the context, channel id and root path, then
 * startPreDownloadIfReady loads the jar from SdkFiles' path and starts pre-download, either
 * through CocosPlayTinyPreDownloadService or directly in the download process. The runGame
 * overload taking an orientation needs customLoadActivity, which is set only by the init overloads
 * that take customLoadClazz; it starts that activity with the stored ids and the switchInfo
 * snapshot. Several setters both forward to a and record their call in switchInfo, so
 * CocosPlayTinyLoadActivity can replay the same calls by reflection.
 */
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
import com.cyledor.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;

import java.io.File;

/**
 * The tiny sdk for lib cocosplay.jar, it loads the cocosplay.jar
 * and forwards calls to it.
 */
public final class CocosPlayTiny {

    public static final String TAG = "CocosPlayTiny";

    /*
     * The channel id for the apk that contain lib cocosplay.jar.
     */
    static String channelId;

    /**
     * These two values are only logged in setupSdk; getVersion and getVersionCode return values
     * from a instead.
     */
    private static String version = "1.6.3.0";
    private static int versionCode = 1630;

    private static Context context;
    /**
     * Written by setupSdk and setRootPath, and passed on by runGame, startPreDownloadIfReady and
     * initCocosPlaySDK; getRootPath reads from a, not from this field.
     */
    private static String rootPath;

    // Set once the cocosplay jar has been loaded.
    private static boolean sdkLoaded;


    // The custom load activity that extend CocosPlayTinyLoadActivity.
    private static Class<?> customLoadActivity;

    // Class name of the custom game activity.
    private static String customGameActivity;

    //是否启动预下载服务
    private static boolean preDownloadEnabled;

    private CocosPlayTiny() {

    }

    /**
     * Stores the arguments in static fields and passes the context to SdkFiles; nothing here loads
     * the jar or validates the paths.
     */
    private static void setupSdk(Context context, String appString, String s) {

        CocosPlayTiny.context = context;
        SdkFiles.setContext(context);
        CocosPlayTiny.channelId = appString;
        CocosPlayTiny.rootPath = s;

        Log.i(TAG, "sVersion: " + version + " sVersionCode: " + versionCode);
    }


    /**
     * Records the calls of the setters that write to it, keyed by method name, and with the game
     * id appended for per-game setters; runGame ships it to the load activity.
     */
    private static SwitchInfo switchInfo = new SwitchInfo();

    /**
     * 启用预下载服务并指定自定义加载页
     */
    public static void init(final Context context, final String appString, final String s, String customLoadClazz) {
        // The flag must be set before the three-argument init runs, because that call reaches
        // startPreDownloadIfReady, which reads the flag to choose the service path.
        preDownloadEnabled = true;
        init(context, appString, s);
        // This throws a RuntimeException for a blank name, a missing class or a class whose
        // direct superclass is wrong.
        initCustomLoadActivity(customLoadClazz);
    }

    public static void init(final Context context, final String channelId, final String rootPath) {

        // The context and paths must be stored first, because startPreDownloadIfReady resolves the
        // jar path through SdkFiles and reads channelId and rootPath.
        setupSdk(context, channelId, rootPath);
        // Start predownload service.
        startPreDownloadIfReady(context);
    }

    public static void init(final Context context,
                            final String channelId,
                            final String rootPath,
                            String customLoadClazz,
                            String customGameActivity) {
        init(context, channelId, rootPath, customLoadClazz);
        // A blank game activity name is ignored, leaving any earlier value in place.
        setCustomGameActivity(customGameActivity);
    }

    /**
     * Nothing happens while the jar file is missing. The jar is loaded successfully at most once per process.
     */
    static void startPreDownloadIfReady(Context context) {
        final String sdkPath = getCocosPlaySDKPath();
        File sdkFile = new File(sdkPath);
        // With no jar file on disk, nothing is loaded and no pre-download starts.
        if (sdkFile.exists()) {
            if(sdkLoaded){
                return;
            }
            // The flag is set only when loading succeeds, so later calls in this process skip
            // everything below once loaded, including the pre-download start.
            //加载jar sdk
            SdkLoader.load(context, sdkPath, SdkFiles.getLibDir(), SdkFiles.getOptimizedDir());
            sdkLoaded = CocosPlayTinyUtils.isCocosPlayAvailable(context);
            if(preDownloadEnabled){
                // The process name decides the route: every process other than the one whose name
                // ends with the download suffix delegates to the service.
                final String processName = CocosPlayTinyUtils.getCurrentProcessName(context);
                // 不在下载进程中时, 交给预下载服务处理
                if (!processName.endsWith("COCOSPLAY_DOWNLOAD_PROCESS")) {

                    // The service receives channelId and rootPath as extras because it may run in
                    // another process, where these static fields are not set.
                    Intent serviceIntent = new Intent(context, CocosPlayTinyPreDownloadService.class);
                    serviceIntent.putExtra("cappid", channelId);
                    serviceIntent.putExtra("rootPath", rootPath);
                    context.startService(serviceIntent);
                } else {
                    if (CocosPlayTinyUtils.isCocosPlayAvailable(context)) {
                        Log.i(TAG, "启动预下载服务");
                        a.startPreDownload(context, channelId, rootPath);
                    }
                }
            }else{
                // Without pre-download enabled, pre-download starts in the current process, and
                // only after the jar proved usable.
                if (CocosPlayTinyUtils.isCocosPlayAvailable(context)) {
                    Log.i(TAG, "启动预下载服务");
                    a.startPreDownload(context, channelId, rootPath);
                }
            }
        }
    }

    static Class<?> getCustomLoadActivity() {
        return customLoadActivity;
    }

    static String getCustomGameActivity() {
        return customGameActivity;
    }

    static boolean isSdkLoaded() {
        return sdkLoaded;
    }

    static void setSdkLoaded(boolean sdkLoaded) {
        CocosPlayTiny.sdkLoaded = sdkLoaded;
    }

    static void setChannelId(String channelId) {
        CocosPlayTiny.channelId = channelId;
    }

    static void setRootPath(String rootPath) {
        CocosPlayTiny.rootPath = rootPath;
    }

    public static void cancelDownload() {
        // Cancels the download handled by downloadController; cancelGameDownload forwards to a
        // instead.
        downloadController.cancel(true);
    }

    public static void cancelGameDownload() {
        a.cancelDownload();
    }

    public static boolean cleanAllGameCache() {
        return a.cleanAllCache();
    }

    public static boolean clearGameCache(String cAppID) {
        return a.clearCache(cAppID);
    }

    public static void closeAllWindows() {
        a.closeAllWindows();
    }

    public static void closeGame() {
        a.closeGame();
    }

    public static void deleteShortcut(Context context, Intent intent, String title) {
        a.deleteShortcut(context, intent, title);
    }

    public static boolean destroy() {
        return a.destroy();
    }

    public static Activity getActivity() {
        return a.getActivity();
    }

    public static String getCAppID() {
        return a.getCAppID();
    }

    /**
     * @return The path of the local lib cocosplay.jar.
     */
    public static String getCocosPlaySDKPath() {
        // Both startPreDownloadIfReady and prepareCocosPlaySDK check this same path, so any change
        // in SdkFiles affects both.
        return SdkFiles.getSdkPath();
    }

    public static Context getContext() {
        return context;
    }

    public static String getDemoEndedDialogBtnText() {
        return a.getDemoEndedDialogBtnText();
    }

    public static String getDemoEndedDialogContent() {
        return a.getDemoEndedDialogContent();
    }

    public static boolean getGameBackNativeEventEnabled(String cAppID) {
        return a.getGameBackNativeEventEnabled(cAppID);
    }

    public static Bundle getGameExitIntentExtra(String cAppID) {
        return a.getGameExitIntentExtra(cAppID);
    }

    public static Intent getGameIntent() {
        return a.getGameIntent();
    }

    public static int getGameMode() {
        return a.getGameMode();
    }

    public static int getGameOrientation() {
        return a.getGameOrientation();
    }

    public static int getGameVersionCode() {
        return a.getGameVersionCode();
    }

    public static String getIncompatibleDialogBtnText() {
        return a.getIncompatibleDialogBtnText();
    }

    public static String getIncompatibleDialogContent() {
        return a.getIncompatibleDialogContent();
    }

    public static Intent getNotificationIntent(String cAppID) {
        return a.getNotificationIntent(cAppID);
    }

    public static OnCocosPlaySDKDownloadListener getOnCocosPlaySDKDownloadListener() {
        return downloadController.getListener();
    }

    public static String getRootPath() {
        return a.getRootPath();
    }

    public static String getVersion() {
        return a.getVersion();
    }

    public static int getVersionCode() {
        return a.getVersionCode();
    }

    public static boolean isAutoAddShortcutEnabled() {
        return a.isAutoAddShortcutEnabled();
    }

    public static boolean isCocosPlayProcess(Context context) {
        return CocosPlayTinyUtils.isCocosPlayProcess(context);
    }

    public static boolean isCocosPlaySDKLoaded(Context context) {
        return CocosPlayTinyUtils.isCocosPlayAvailable(context);
    }

    public static boolean isGameExitActivityEnabled(String cAppID) {
        return a.isGameExitActivityEnabled(cAppID);
    }

    /**
     * 可以单机版运行游戏
     */
    public static boolean isGameModeStandAloneEnabled() {
        return a.isGameModeStandAloneEnabled();
    }

    /**
     * 弹提示
     */
    public static boolean isNetworkStatusPromptEnabled() {
        return a.isNetworkStatusPromptEnabled();
    }

    public static boolean isNetworkStatusPromptForResourceOnly() {
        return a.isNetworkStatusPromptForResourceOnly();
    }

    public static boolean isResourceAutoDownloadInMobileNetworkEnabled() {
        return a.isResourceAutoDownloadInMobileNetworkEnabled();
    }

    public static boolean isShowGameBackBtnEnabled() {
        return a.isShowGameBackBtnEnabled();
    }

    /**
     * @param jarPath 本地的 jar包路径
     */
    public static boolean loadCocosPlayJar(Context context, String jarPath) {

        // The file check comes before the loaded flag, so a missing file returns false even after
        // an earlier successful load.
        if (!new File(jarPath).exists()) {
            Log.e(TAG, "loadCocosPlayJar failed, cocosplay jar not exist!!!");
            return false;
        }
        if (sdkLoaded) {
            return true;
        }
        SdkLoader.load(context, jarPath, SdkFiles.getLibDir(), SdkFiles.getOptimizedDir());

        // Usability is checked with the context stored by init, not the context passed in, and the
        // flag records the result either way.
        if (!CocosPlayTinyUtils.isCocosPlayAvailable(CocosPlayTiny.getContext())) {
            sdkLoaded = false;
            return false;
        } else {
            sdkLoaded = true;
            return true;
        }
    }


    public static void pause() {
        a.pause();
    }

    /**
     * Shared by cancelDownload, prepareCocosPlaySDK and the SDK download listener methods, so all
     * of them act on this one controller.
     */
    private static SdkDownloadController downloadController
            = new SdkDownloadController(false);

    public static void prepareCocosPlaySDK(OnCocosPlaySDKDownloadListener listener) {
        // The listener is set before branching, so it is installed even when the jar file is
        // missing.
        downloadController.setListener(listener);
        File sdkFile = new File(CocosPlayTiny.getCocosPlaySDKPath());
        if (sdkFile.exists()) {
            downloadController.start();
            // Uses the context stored by init, not a parameter.
            SdkDownloadController.startIfNeeded(context);
        } else {
            // With no jar file on disk, nothing starts and only the state is set to -1.
            downloadController.setState(-1);
        }
    }

    public static void requestGameInfoList(int gameType, int page, CocosPlayRequestGameInfoListListener listener) {
        a.requestGameInfoList(gameType, page, listener);
    }

    public static void resume() {
        a.resume();
    }

    /**
     * Here context is the calling Activity and shadows the static context field; the launched
     * activity reads the extras below by these exact key strings.
     */
    public static void runGame(Activity context, String cAppID, int oritentation, Intent runTimeParameters) {
        Intent intent = new Intent(context, customLoadActivity);
        intent.putExtra("cocosplay_channel_id", channelId);
        intent.putExtra("cocosplay_root_path", rootPath);
        intent.putExtra("cocosplay_game_key", cAppID);
        intent.putExtra("cocosplay_custom_game_activity", customGameActivity);
        intent.putExtra("cocosplay_game_orientation", oritentation);
        if (runTimeParameters != null) {
            intent.putExtra("cocosplay_extra_parameters", runTimeParameters);
        }
        // The snapshot holds only setter calls recorded before this point; later setter calls
        // don't reach this launch.
        intent.putExtra("switchInfo",switchInfo);
        context.startActivity(intent);
    }

    public static boolean initCocosPlaySDK(Activity context) {
        // Passes the channelId and rootPath stored by init or by the load activity.
        return a.initCocosPlaySDK((Context) context, channelId, rootPath);
    }

    @Deprecated
    public static boolean initCocosPlaySDK(Activity context, String appid, String rootPath) {
        // Only channelId is overwritten here; the rootPath argument goes to a but leaves the
        // stored rootPath field unchanged.
        CocosPlayTiny.channelId = appid;
        return a.initCocosPlaySDK((Context) context, appid, rootPath);
    }

    public static void runGame(Activity context, String cAppID, Drawable logo) {
        a.runGame(context, cAppID, logo);
    }

    public static void runGame(Activity context, String cAppID, String gameTitle) {
        a.runGame(context, cAppID, gameTitle);
    }

    public static void runGame(Activity context, String cAppID, String gameTitle, Intent runTimeParameters) {
        a.runGame(context, cAppID, gameTitle, runTimeParameters);
    }

    public static void setAnalyseDownloadListener(CocosPlayAnalyseDownloadListener listener) {
        a.setAnalyseDownloadListener(listener);
    }

    public static void setAutoAddShortcutEnabled(boolean enabled) {
        a.setAutoAddShortcutEnabled(enabled);
        // The Class array must match the declared parameter types of a's method exactly, for
        // example boolean.class rather than Boolean.class, because applySwitchInfo finds the
        // method with getDeclaredMethod.
        switchInfo.put("setAutoAddShortcutEnabled",new SwitchInfo.SwitchValue(new Class[]{boolean.class},new Object[]{enabled}));
    }

    public static void setCocosAdditional(String cocosAdditional) {
        a.setCocosAdditional(cocosAdditional);
    }

    public static void setContext(Context context) {
        a.setContext(context);
    }

    static void setCustomGameActivity(String className) {

        if (CocosPlayTinyUtils.isBlank(className)) {
            return;
        }
        customGameActivity = className;
    }

    public static void setDemoGameEndedListener(CocosPlayDemoGameEndedListener listener) {
        a.setDemoGameEndedListener(listener);
    }

    public static void setGameBackNativeEventEnabled(String cAppID, boolean enabled) {
        a.setGameBackNativeEventEnabled(cAppID, enabled);
    }

    public static void setGameExitActivityEnabled(boolean exitActivityEnabled, String exitActivityName, Bundle bundle) {
        a.setGameExitActivityEnabled(exitActivityEnabled, exitActivityName, bundle);
        switchInfo.put("setGameExitActivityEnabled",new SwitchInfo.SwitchValue(new Class[]{boolean.class,String.class,Bundle.class},new Object[]{exitActivityEnabled,exitActivityName,bundle}));
    }

    public static void setGameIntent(Intent intent) {
        a.setGameIntent(intent);
    }

    public static void setGameModeStandAloneEnabled(boolean enabled) {
        // This setter records nothing in switchInfo, so the load activity doesn't replay it.
        a.setGameModeStandAloneEnabled(enabled);
    }

    /**
     * Set the screen orientation for the game
     */
    public static void setGameOrientation(int oritentation) {
        a.setGameOrientation(oritentation);
    }

    public static void setLoadingBgShowEnabled(String cAppID, boolean show) {
        a.setLoadingBgShowEnabled(cAppID, show);
        // The game id is appended after a comma so that entries for different games get different
        // keys; for example, ("g1", true) is stored under "setLoadingBgShowEnabled,g1", and
        // applySwitchInfo splits on the comma to get the method name back.
        switchInfo.put("setLoadingBgShowEnabled,"+cAppID,new SwitchInfo.SwitchValue(new Class[]{String.class,boolean.class},new Object[]{cAppID,show}));
    }

    public static void setLoadingCancelled(boolean isCancelled) {
        a.setLoadingCancelled(isCancelled);
    }

    public static void setLoadingMusicPlayEnabled(String cAppID, boolean enabled, String musicPath) {
        a.setLoadingMusicPlayEnabled(cAppID, enabled, musicPath);
        switchInfo.put("setLoadingMusicPlayEnabled,"+cAppID,new SwitchInfo.SwitchValue(new Class[]{String.class,boolean.class,String.class},new Object[]{cAppID,enabled,musicPath}));
    }

    public static void setNetworkStatusPromptEnabled(boolean netWorkStatusPromptEnabled) {
        a.setNetworkStatusPromptEnabled(netWorkStatusPromptEnabled);
        switchInfo.put("setNetworkStatusPromptEnabled",new SwitchInfo.SwitchValue(new Class[]{boolean.class},new Object[]{netWorkStatusPromptEnabled}));
    }

    public static void setNetworkStatusPromptForResourceOnly(boolean resOnly) {
        a.setNetworkStatusPromptForResourceOnly(resOnly);
        switchInfo.put("setNetworkStatusPromptForResourceOnly",new SwitchInfo.SwitchValue(new Class[]{boolean.class},new Object[]{resOnly}));
    }

    public static void setNotificationIntent(String cAppID, Intent intent) {
        a.setNotificationIntent(cAppID, intent);
    }

    public static void setOnCocosPlaySDKDownloadListener(OnCocosPlaySDKDownloadListener listener) {
        // Only stores the listener; unlike prepareCocosPlaySDK, nothing is started.
        downloadController.setListener(listener);
    }

    public static void setOnDownloadCancelListener(CocosPlayDownloadCancelListener listener) {
        a.setOnDownloadCancelListener(listener);
    }

    public static void setOnDownloadInBackgroundListener(CocosPlayDownloadInBackgroundListener listener) {
        a.setOnDownloadInBackgroundListener(listener);
    }

    public static void setOnDownloadInMobileNetworkListener(CocosPlayDownloadInMobileNetworkListener listener) {
        a.setOnDownloadInMobileNetworkListener(listener);
    }

    public static void setOnGameDownloadListener(CocosPlayGameDownloadListener listener) {
        a.setOnGameDownloadListener(listener);
    }

    public static void setOnGameDownloadedListener(CocosPlayCallbackListener<Boolean> listener) {
        a.setOnGameDownloadedListener(listener);
    }

    public static void setOnGameExitListener(CocosPlayGameExitListener listener) {
        a.setOnGameExitListener(listener);
    }

    public static void setOnGameSceneAllDownloadedListener(CocosPlayCallbackListener<Boolean> listener) {
        a.setOnGameSceneAllDownloadedListener(listener);
    }

    public static void setOnGameStartListener(CocosPlayGameStartListener listener) {
        a.setOnGameStartListener(listener);
    }

    public static void setOnIncompatibleListener(CocosPlayIncompatibleListener listener) {
        a.setOnIncompatibleListener(listener);
    }

    public static void setOnLoadingGameFailedListener(CocosPlayLoadingGameFailedListener listener) {
        a.setOnLoadingGameFailedListener(listener);
    }

    public static void setOnPreGameBackListener(CocosPlayPreGameBackListener listener) {
        a.setOnPreGameBackListener(listener);
    }

    public static void setResourceAutoDownloadInMobileNetworkEnabled(boolean autoDownload) {
        a.setResourceAutoDownloadInMobileNetworkEnabled(autoDownload);
        switchInfo.put("setResourceAutoDownloadInMobileNetworkEnabled",new SwitchInfo.SwitchValue(new Class[]{boolean.class},new Object[]{autoDownload}));
    }

    public static void setShowGameBackBtnEnabled(boolean showBackBtn) {
        a.setShowGameBackBtnEnabled(showBackBtn);
        switchInfo.put("setShowGameBackBtnEnabled",new SwitchInfo.SwitchValue(new Class[]{boolean.class},new Object[]{showBackBtn}));
    }

    public static void setSubChannel(String subChannel) {
        a.setSubChannel(subChannel);
    }

    static void initCustomLoadActivity(String clazz) {
        try {

            if (CocosPlayTinyUtils.isBlank(clazz)) {
                throw new RuntimeException("The parameter of initCustomLoadActivity can't is empty!!!");
            }
            // Class.forName uses the default initialization, so the class's static initializer
            // runs here.
            Class clazz2 = Class.forName(clazz);
            // Only the direct superclass is compared: a class that extends a subclass of
            // CocosPlayTinyLoadActivity is rejected.
            if (clazz2.getSuperclass() != CocosPlayTinyLoadActivity.class) {
                throw new RuntimeException(clazz + " must extends com.cyledor.cocosplay.tiny.CocosPlayTinyLoadActivity!!!");
            }
            customLoadActivity = clazz2;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "load " + clazz + " failed!!!");
            e.printStackTrace();
            // A missing class is logged and rethrown as an unchecked exception, so init with a bad
            // name fails at the call site.
            throw new RuntimeException("load " + clazz + " failed!!!", e);
        }
    }
}
