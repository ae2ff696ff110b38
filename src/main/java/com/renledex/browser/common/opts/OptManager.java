/*
 * Gives the whole process one access point to six helper objects: file paths, persisted values,
 * installed-app queries, screen size, device model and connectivity. The singleton creates the
 * helpers, but they get no Context until initOptManager hands each of them the Application. Before
 * that, for example, the path getters return empty strings and the screen getters return 0. Every
 * other public method forwards its arguments unchanged to one helper and returns that helper's
 * result. Null, empty or failing input is therefore handled inside the helper that receives it.
 * Callers reach the instance through getInstance and only see the IOptManager interface.
 */
package com.renledex.browser.common.opts;

import android.app.Application;

import com.renledex.browser.adapter.ClassifyAdapter;
import com.renledex.browser.entity.BTClassify;
import com.renledex.browser.entity.BTGame;
import com.renledex.browser.entity.GInformation;
import com.renledex.browser.request.RHotSearch;
import com.renledex.browser.request.RLoading;

import java.io.File;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

/**
 * 单例模式，用于管理相关的操作类
 *
 */
public final class OptManager implements IOptManager {
	/**
	 * Each helper is assigned once in the constructor and never replaced, so every caller of the
	 * singleton shares the same helper state for the life of the process.
	 */
	private StaticDataOpt staticDataOpt;
	private SpOpt spOpt;
	private AppOpt appOpt;
	private ScreenOpt screenOpt;
	private DeviceOpt deviceOpt;
	private NetworkOpt networkOpt;

	/**
	 * Holder class: the JVM initializes it only when getInstance first reads instance. So the
	 * OptManager is created lazily and exactly once, with no explicit synchronization, because
	 * class initialization runs a single time under the JVM's own lock.
	 */
	private static class Singleton {
		public static IOptManager instance = new OptManager();
	}

	/**
	 * Returns the shared instance, which may not yet be initialized; callers still need
	 * initOptManager with a non-null Application before most getters return real data.
	 */
	public static IOptManager getInstance() {
		return Singleton.instance;
	}

	/**
	 * 创建各种操作类
	 */
	private OptManager() {
		// Only constructs the helpers; none of them receives a Context here, so anything that
		// depends on the Application is deferred to initOptManager.
		staticDataOpt = new StaticDataOpt();
		spOpt = new SpOpt();
		appOpt = new AppOpt();
		screenOpt = new ScreenOpt();
		deviceOpt = new DeviceOpt();
		networkOpt = new NetworkOpt();
	}

	/**
	 * Passes the same Application to all six helpers, one after another. A null app returns at
	 * once, leaves every helper without a Context and raises no error. A later call with a
	 * non-null app still initializes them. Calling it again re-runs every init; for StaticDataOpt
	 * that recomputes all paths from the new app.
	 */
	@Override
	public void initOptManager(Application app) {
		if (app == null) {
			return;
		}
		staticDataOpt.init(app);
		spOpt.init(app);
		appOpt.init(app);
		screenOpt.init(app);
		deviceOpt.init(app);
		networkOpt.init(app);
	}

	/**
	 * Path getters read values that StaticDataOpt computes during init under the app's internal
	 * files directory; they return empty strings if init never ran or got null.
	 */
	@Override
	public String getUserFileDirs() {
		return staticDataOpt.getUserFileDirs();
	}

	@Override
	public String getLoadingDataFileDirs() {
		return staticDataOpt.getLoadingDataFileDirs();
	}

	@Override
	public String getLoadingPicFileDirs() {
		return staticDataOpt.getLoadingPicFileDirs();
	}

	@Override
	public String getHotSearchFileDirs() {
		return staticDataOpt.getHotSearchFileDirs();
	}

	@Override
	public String getRedDotFileDirs() {
		return staticDataOpt.getRedDotFileDirs();
	}

	@Override
	public String getPraiseFileDirs() {
		return staticDataOpt.getPraiseFileDirs();
	}

	/**
	 * From here through getHotSearchData every save/get pair forwards to SpOpt with its arguments
	 * unchanged, and the boolean a save returns is SpOpt's own result.
	 */
	@Override
	public boolean saveGamePackageName(String gameName, String packName) {
		return spOpt.saveGamePackageName(gameName, packName);
	}

	@Override
	public String getGamePackageName(String gameName) {
		return spOpt.getGamePackageName(gameName);
	}

	@Override
	public boolean saveApkUrl(String gameName, String url) {
		return spOpt.saveApkUrl(gameName, url);
	}

	@Override
	public String getApkUrl(String gameName) {
		return spOpt.getApkUrl(gameName);
	}

	/**
	 * These section caches take and return plain strings, so whatever format the content is in is
	 * chosen by the caller and SpOpt only stores it.
	 */
	@Override
	public boolean saveMainGameTurnData(String data) {
		return spOpt.saveMainGameTurnData(data);
	}

	@Override
	public String getMainGameTurnData() {
		return spOpt.getMainGameTurnData();
	}

	@Override
	public boolean saveMainGameNewBannerData(String data) {
		return spOpt.saveMainGameNewBannerData(data);
	}

	@Override
	public String getMainGameNewBannerData() {
		return spOpt.getMainGameNewBannerData();
	}

	@Override
	public boolean saveMainGameRecommendData(String data) {
		return spOpt.saveMainGameRecommendData(data);
	}

	@Override
	public String getMainGameRecommendData() {
		return spOpt.getMainGameRecommendData();
	}

	@Override
	public boolean saveOnlineNewGameRecommendData(String data) {
		return spOpt.saveOnlineNewGameRecommendData(data);
	}

	@Override
	public String getOnlineNewGameRecommendData() {
		return spOpt.getOnlineNewGameRecommendData();
	}

	@Override
	public boolean saveOnlineKoubeiGameData(String data) {
		return spOpt.saveOnlineKoubeiGameData(data);
	}

	@Override
	public String getOnlineKoubeiGameData() {
		return spOpt.getOnlineKoubeiGameData();
	}

	@Override
	public boolean saveOnlineKoubeiTitle(String data) {
		return spOpt.saveOnlineKoubeiTitle(data);
	}

	@Override
	public String getOnlineKoubeiTitle() {
		return spOpt.getOnlineKoubeiTitle();
	}

	@Override
	public boolean saveOnlineVGameData(String data) {
		return spOpt.saveOnlineVGameData(data);
	}

	@Override
	public String getOnlineVGameData() {
		return spOpt.getOnlineVGameData();
	}

	@Override
	public boolean saveOnline01GameData(String data) {
		return spOpt.saveOnline01GameData(data);
	}

	@Override
	public String getOnline01GameData() {
		return spOpt.getOnline01GameData();
	}

	@Override
	public boolean saveOnlineHejiData(String data) {
		return spOpt.saveOnlineHejiData(data);
	}

	@Override
	public String getOnlineHejiData() {
		return spOpt.getOnlineHejiData();
	}

	@Override
	public boolean saveMainGameH5BTRecommendData(String data) {
		return spOpt.saveMainGameH5BTRecommendData(data);
	}

	@Override
	public String getMainGameH5BTRecommendData() {
		return spOpt.getMainGameH5BTRecommendData();
	}

	@Override
	public boolean saveMainGameH5BTBannerData(String data) {
		return spOpt.saveMainGameH5BTBannerData(data);
	}

	@Override
	public String getMainGameH5BTBannerData() {
		return spOpt.getMainGameH5BTBannerData();
	}

	@Override
	public boolean saveMainGameNewData(String data) {
		return spOpt.saveMainGameNewData(data);
	}

	@Override
	public String getMainGameNewData() {
		return spOpt.getMainGameNewData();
	}

	@Override
	public boolean saveOnlineHotData(String data) {
		return spOpt.saveOnlineHotData(data);
	}

	@Override
	public String getOnlineHotData() {
		return spOpt.getOnlineHotData();
	}

	@Override
	public boolean saveOnlineRewanData(String data) {
		return spOpt.saveOnlineRewanData(data);
	}

	@Override
	public String getOnlineRewanData() {
		return spOpt.getOnlineRewanData();
	}

	@Override
	public boolean saveMainGameGuessData(String data) {
		return spOpt.saveMainGameGuessData(data);
	}

	@Override
	public String getMainGameGuessData() {
		return spOpt.getMainGameGuessData();
	}

	@Override
	public boolean saveGameStandAloneData(String data) {
		return spOpt.saveGameStandAloneData(data);
	}

	@Override
	public String getGameStandAloneData() {
		return spOpt.getGameStandAloneData();
	}

	/**
	 * Period values are passed as strings, so any parsing into numbers or times happens in the
	 * caller or in SpOpt, not here.
	 */
	@Override
	public boolean saveClearPeriod(String period) {
		return spOpt.saveClearPeriod(period);
	}

	@Override
	public String getClearPeriod() {
		return spOpt.getClearPeriod();
	}

	@Override
	public boolean saveGamePeriod(String period) {
		return spOpt.saveGamePeriod(period);
	}

	@Override
	public String getGamePeriod() {
		return spOpt.getGamePeriod();
	}

	@Override
	public boolean saveGameNames(String name) {
		return spOpt.saveGameNames(name);
	}

	@Override
	public String getGameNames() {
		return spOpt.getGameNames();
	}

	@Override
	public boolean saveUserKey(String userKey) {
		return spOpt.saveUserKey(userKey);
	}

	@Override
	public String getUserKey() {
		return spOpt.getUserKey();
	}

	/**
	 * Consent flag: isAgreeService reports whatever SpOpt returns, including the value it gives
	 * before saveAgreeService has ever been called.
	 */
	@Override
	public boolean saveAgreeService(boolean agreeService) {
		return spOpt.saveAgreeService(agreeService);
	}

	@Override
	public boolean isAgreeService() {
		return spOpt.isAgreeService();
	}

	@Override
	public boolean saveHomeFragmentData(String data) {
		return spOpt.saveHomeFragmentData(data);
	}

	@Override
	public String getHomeFragmentData() {
		return spOpt.getHomeFragmentData();
	}

	@Override
	public boolean saveHomeFragmentDataGameService(String data) {
		return spOpt.saveHomeFragmentDataGameService(data);
	}

	@Override
	public String getHomeFragmentDataGameService() {
		return spOpt.getHomeFragmentDataGameService();
	}

	@Override
	public boolean saveHomeFragmentDataTuijian(String data) {
		return spOpt.saveHomeFragmentDataTuijian(data);
	}

	@Override
	public String getHomeFragmentDataTuijian() {
		return spOpt.getHomeFragmentDataTuijian();
	}

	@Override
	public boolean saveHomeFragmentDataTop(String data) {
		return spOpt.saveHomeFragmentDataTop(data);
	}

	@Override
	public String getHomeFragmentDataTop() {
		return spOpt.getHomeFragmentDataTop();
	}

	@Override
	public boolean saveHomeFragmentDataSpecial(String data) {
		return spOpt.saveHomeFragmentDataSpecial(data);
	}

	@Override
	public String getHomeFragmentDataSpecial() {
		return spOpt.getHomeFragmentDataSpecial();
	}

	@Override
	public boolean saveGroupPostData(String data) {
		return spOpt.saveGroupPostData(data);
	}

	@Override
	public String getGroupPostData() {
		return spOpt.getGroupPostData();
	}

	@Override
	public boolean saveRankFragmentData(String data) {
		return spOpt.saveRankFragmentData(data);
	}

	@Override
	public String getRankFragmentData() {
		return spOpt.getRankFragmentData();
	}

	@Override
	public boolean saveGameFragmentData(String data) {
		return spOpt.saveGameFragmentData(data);
	}

	@Override
	public String getGameFragmentData() {
		return spOpt.getGameFragmentData();
	}

	@Override
	public boolean saveGameNewFragmentData(String data) {
		return spOpt.saveGameNewFragmentData(data);
	}

	@Override
	public String getGameNewFragmentData() {
		return spOpt.getGameNewFragmentData();
	}

	@Override
	public boolean saveHomeGameServiceData(String data) {
		return spOpt.saveHomeGameServiceData(data);
	}

	@Override
	public String getHomeGameServiceData() {
		return spOpt.getHomeGameServiceData();
	}

	@Override
	public boolean saveSelectedChannelData(String selectedChannel) {
		return spOpt.saveSelectedChannelData(selectedChannel);
	}

	@Override
	public String getSelectedChannelData() {
		return spOpt.getSelectedChannelData();
	}

	@Override
	public boolean saveUnSelectedChannelData(String unselectedChannel) {
		return spOpt.saveUnSelectedChannelData(unselectedChannel);
	}

	@Override
	public String getUnSelectedChannelData() {
		return spOpt.getUnSelectedChannelData();
	}

	/**
	 * saveWelcomeLoaded takes no argument, so it can only record one state; there is no method
	 * here to reset it.
	 */
	@Override
	public boolean saveWelcomeLoaded() {
		return spOpt.saveWelcomeLoaded();
	}

	@Override
	public boolean hasWelcomeLoaded() {
		return spOpt.hasWelcomeLoaded();
	}

	@Override
	public boolean saveFirstClearCookies(boolean firstClearCookies) {
		return spOpt.saveFirstClearCookies(firstClearCookies);
	}

	@Override
	public boolean isFirstClearCookies() {
		return spOpt.isFirstClearCookies();
	}

	/**
	 * Unlike the string caches above, these take and return entity lists, so converting them to
	 * and from stored form is SpOpt's job.
	 */
	@Override
	public boolean saveGameTypes(List<BTClassify> list) {
		return spOpt.saveGameTypes(list);
	}

	@Override
	public List<BTClassify> getGameTypes() {
		return spOpt.getGameTypes();
	}

	/**
	 * isConcat is forwarded unchanged; SpOpt decides how a new list combines with the one already
	 * stored.
	 */
	@Override
	public boolean saveBTGameTabFragmentHotGame(List<BTGame> list,
												boolean isConcat) {
		return spOpt.saveBTGameTabFragmentHotGame(list, isConcat);
	}

	@Override
	public List<BTGame> getBTGameTabFragmentHotGame() {
		return spOpt.getBTGameTabFragmentHotGame();
	}

	@Override
	public boolean saveBTGameTabFragmentNewGame(List<BTGame> list,
												boolean isConcat) {
		return spOpt.saveBTGameTabFragmentNewGame(list, isConcat);
	}

	@Override
	public List<BTGame> getBTGameTabFragmentNewGame() {
		return spOpt.getBTGameTabFragmentNewGame();
	}

	@Override
	public boolean saveAllTypeGames(List<ClassifyAdapter.ClassifyItem> list) {
		return spOpt.saveAllTypeGames(list);
	}

	@Override
	public List<ClassifyAdapter.ClassifyItem> getAllTypeGames() {
		return spOpt.getAllTypeGames();
	}

	/**
	 * Generic game-list cache addressed by a caller-chosen key; getBTGames must be given the same
	 * key string that was used when saving.
	 */
	@Override
	public boolean saveBTGames(String key, List<BTGame> list, boolean isConcat) {
		return spOpt.saveBTGames(key, list, isConcat);
	}

	@Override
	public List<BTGame> getBTGames(String key) {
		return spOpt.getBTGames(key);
	}

	/**
	 * The save takes a wydjflag alongside the list, while getGInformation looks entries up by
	 * gameId, so the mapping between the two lives in SpOpt.
	 */
	@Override
	public boolean saveGInformation(List<GInformation> list, int wydjflag,
									boolean isConcat) {
		return spOpt.saveGInformation(list, wydjflag, isConcat);
	}

	/**
	 * Note the differing parameter names: the save takes (wydjflag, gameId) in that order, and the
	 * read takes only the game id.
	 */
	@Override
	public boolean saveGameWydjflag(int wydjflag, int gameId) {
		return spOpt.saveGameWydjflag(wydjflag, gameId);
	}

	@Override
	public int getGameWydjflag(int id) {
		return spOpt.getGameWydjflag(id);
	}

	@Override
	public List<GInformation> getGInformation(int gameId) {
		return spOpt.getGInformation(gameId);
	}

	/**
	 * Cookies go in as raw strings per host and come back as HttpCookie objects, so SpOpt converts
	 * them on read; the no-argument getCookies returns every stored entry as a map.
	 */
	@Override
	public boolean saveCookies(String host, List<String> cookies) {
		return spOpt.saveCookies(host, cookies);
	}

	@Override
	public List<HttpCookie> getCookies(String host) {
		return spOpt.getCookies(host);
	}

	@Override
	public Map<String, List<HttpCookie>> getCookies() {
		return spOpt.getCookies();
	}

	/**
	 * clearCookies removes what SpOpt holds; whether a first clear has already happened is tracked
	 * separately through saveFirstClearCookies and isFirstClearCookies.
	 */
	@Override
	public boolean clearCookies() {
		return spOpt.clearCookies();
	}

	/**
	 * Loading-screen and hot-search data are stored as response objects from the request classes
	 * rather than as strings.
	 */
	@Override
	public boolean saveLoadingData(RLoading.Data data) {
		return spOpt.saveLoadingData(data);
	}

	@Override
	public RLoading.Data getLoadingData() {
		return spOpt.getLoadingData();
	}

	@Override
	public boolean saveHotSearchData(List<RHotSearch.Data> data) {
		return spOpt.saveHotSearchData(data);
	}

	@Override
	public List<RHotSearch.Data> getHotSearchData() {
		return spOpt.getHotSearchData();
	}

	/**
	 * App queries go to AppOpt. Overloads differ only in what identifies the target: nothing, a
	 * package name, or an APK file path, each passed through unchanged.
	 */
	@Override
	public String getPackageName() {
		return appOpt.getPackageName();
	}

	@Override
	public String getPackageName(String filePath) {
		return appOpt.getPackageName(filePath);
	}

	@Override
	public String getAppName() {
		return appOpt.getAppName();
	}

	@Override
	public String getAppName(String packageName) {
		return appOpt.getAppName(packageName);
	}

	@Override
	public String getAppNameByPath(String filePath) {
		return appOpt.getAppNameByPath(filePath);
	}

	/**
	 * Version codes are returned as long, so callers comparing them must not narrow them to int.
	 */
	@Override
	public long getVersionCode() {
		return appOpt.getVersionCode();
	}

	@Override
	public long getVersionCode(String packageName) {
		return appOpt.getVersionCode(packageName);
	}

	@Override
	public long getVersionCodeByPath(String filePath) {
		return appOpt.getVersionCodeByPath(filePath);
	}

	@Override
	public String getVersionName() {
		return appOpt.getVersionName();
	}

	@Override
	public String getVersionName(String packageName) {
		return appOpt.getVersionName(packageName);
	}

	@Override
	public String getVersionNameByPath(String filePath) {
		return appOpt.getVersionNameByPath(filePath);
	}

	/**
	 * Install checks return plain booleans from AppOpt; the QQ, Weixin and Sina Weibo variants
	 * take no argument.
	 */
	@Override
	public boolean isInstallApp() {
		return appOpt.isInstallApp();
	}

	@Override
	public boolean isInstallApp(String packageName) {
		return appOpt.isInstallApp(packageName);
	}

	@Override
	public boolean isInstallQQ() {
		return appOpt.isInstallQQ();
	}

	@Override
	public boolean isInstallWeixin() {
		return appOpt.isInstallWeixin();
	}

	@Override
	public boolean isInstallSinaWeibo() {
		return appOpt.isInstallSinaWeibo();
	}

	/**
	 * openApp and installApk return void, so a failed launch or install cannot be detected through
	 * this manager.
	 */
	@Override
	public void openApp(String packageName) {
		appOpt.openApp(packageName);
	}

	@Override
	public void installApk(File file) {
		appOpt.installApk(file);
	}

	/**
	 * Screen size comes from ScreenOpt, which returns 0 for both dimensions until init has
	 * supplied a Context.
	 */
	@Override
	public int getScreenWidth() {
		return screenOpt.getScreenWidth();
	}

	@Override
	public int getScreenHeight() {
		return screenOpt.getScreenHeight();
	}

	@Override
	public String getModel() {
		return deviceOpt.getModel();
	}

	/**
	 * Connectivity checks forward to NetworkOpt; they report state at the moment of the call and
	 * are not cached here.
	 */
	@Override
	public boolean isWifiConnected() {
		return networkOpt.isWifiConnected();
	}

	@Override
	public boolean isNetworkConnected() {
		return networkOpt.isNetworkConnected();
	}

	@Override
	public boolean isMobileConnected() {
		return networkOpt.isMobileConnected();
	}

	/**
	 * The Android ID is served by SpOpt rather than DeviceOpt, next to a saveAndroidId setter that
	 * returns nothing.
	 */
	@Override
	public String getAndroidId() {
		return spOpt.getAndroidId();
	}

	@Override
	public void saveAndroidId(String androidId) {
		spOpt.saveAndroidId(androidId);
	}

	/**
	 * The protocol-consent setters return void, unlike the boolean-returning save methods above,
	 * so their outcome cannot be checked here.
	 */
	@Override
	public void setAgreeProtocolOfLogin(boolean agree) {
		spOpt.setAgreeProtocolOfLogin(agree);
	}

	@Override
	public boolean isAgreeProtocolOfLogin() {
		return spOpt.isAgreeProtocolOfLogin();
	}

	@Override
	public void setAgreeProtocolOfReg(boolean agree) {
		spOpt.setAgreeProtocolOfReg(agree);
	}

	@Override
	public boolean isAgreeProtocolOfReg() {
		return spOpt.isAgreeProtocolOfReg();
	}

}
