/*
 * Declares the storage contract that IOptManager inherits: paired get and save methods for page
 * data, agreement flags, cookies and per-item lookups. Most pairs share one slot. Some take a key
 * such as a package name, game name, appid, site name or int type, and that key must match between
 * save and get. Payloads named after screens travel as plain Strings, while hot-search, loading,
 * game, classify and information data use typed entities. Most saves return a boolean, but
 * saveAndroidId and the two protocol-agreement setters return nothing.
 */
package com.renledex.browser.common.opts;

import com.renledex.browser.adapter.ClassifyAdapter;
import com.renledex.browser.entity.BTClassify;
import com.renledex.browser.entity.BTGame;
import com.renledex.browser.entity.GInformation;
import com.renledex.browser.request.RHotSearch;
import com.renledex.browser.request.RLoading;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

interface ISpOpt {
    String getAndroidId();

    void saveAndroidId(String androidId);

    /**
     * Lists are stored per key. Pass the same key to the get and the save.
     */
    List<BTGame> getBTGames(String key);

    boolean saveBTGames(String key, List<BTGame> btGames, boolean isAppend);

    String getGameNames();

    boolean saveGameNames(String gameNames);

    /**
     * Keyed by game name; returns the package name that saveGamePackageName stored for that same
     * name.
     */
    String getGamePackageName(String gameName);

    boolean saveGamePackageName(String gameName, String gamePackageName);

    String getGamePeriod();

    boolean saveGamePeriod(String gamePeriod);

    /**
     * Returns one String per package name, the URL that saveApkUrl stored under that name.
     */
    String getApkUrl(String packageName);

    boolean saveApkUrl(String packageName, String apkUrl);

    String getUserKey();

    boolean saveUserKey(String userKey);

    /**
     * The no-argument form returns cookie lists grouped under String keys; the overload below
     * returns the list for one site name.
     */
    Map<String, List<HttpCookie>> getCookies();

    List<HttpCookie> getCookies(String siteName);

    /**
     * Cookies are saved as raw Strings but read back as parsed HttpCookie objects.
     */
    boolean saveCookies(String siteName, List<String> cookies);

    boolean clearCookies();

    boolean isFirstClearCookies();

    boolean saveFirstClearCookies(boolean firstClearCookies);

    boolean isAgreeProtocolOfReg();

    void setAgreeProtocolOfReg(boolean isAgree);

    boolean isAgreeProtocolOfLogin();

    void setAgreeProtocolOfLogin(boolean isAgree);

    List<BTGame> getBTGameTabFragmentNewGame();

    boolean saveBTGameTabFragmentNewGame(List<BTGame> btGames, boolean autoSave);

    List<BTGame> getBTGameTabFragmentHotGame();

    boolean saveBTGameTabFragmentHotGame(List<BTGame> btGames, boolean autoSave);

    String getClearPeriod();

    boolean saveClearPeriod(String clearPeriod);

    /**
     * Reads the int flag that saveGameWydjflag stored for the same appid.
     */
    int getGameWydjflag(int appid);

    boolean saveGameWydjflag(int appid, int wydjflag);

    List<BTClassify> getGameTypes();

    boolean saveGameTypes(List<BTClassify> btClassifies);

    boolean isAgreeService();

    boolean saveAgreeService(boolean isAgree);

    /**
     * Each String getter from here on pairs with the save of the same suffix, and the two exchange
     * one String value.
     */
    String getMainGameNewBannerData();

    boolean saveMainGameNewBannerData(String str);

    String getMainGameNewData();

    boolean saveMainGameNewData(String str);

    String getMainGameH5BTBannerData();

    boolean saveMainGameH5BTBannerData(String str);

    String getMainGameH5BTRecommendData();

    boolean saveMainGameH5BTRecommendData(String str);

    String getMainGameRecommendData();

    boolean saveMainGameRecommendData(String str);

    String getMainGameTurnData();

    boolean saveMainGameTurnData(String str);

    String getMainGameGuessData();

    boolean saveMainGameGuessData(String str);

    /**
     * 获取游戏列表数据(精品-正式服游戏)
     *
     * @return
     */
    String getGameFragmentData();

    boolean saveGameFragmentData(String str);

    /**
     * 获取游戏列表数据(精品-新服轮播图)
     *
     * @return
     */
    String getGameNewFragmentData();

    boolean saveGameNewFragmentData(String str);

    /**
     * 获取排行榜去列表数据(休闲,动作...)
     *
     * @return
     */
    String getRankFragmentData();

    boolean saveRankFragmentData(String str);

    /**
     * Hot-search and loading data are stored as typed objects, unlike the String payloads around
     * them.
     */
    List<RHotSearch.Data> getHotSearchData();

    boolean saveHotSearchData(List<RHotSearch.Data> list);

    RLoading.Data getLoadingData();

    boolean saveLoadingData(RLoading.Data data);

    /**
     * 获取首页推荐内容
     *
     * @return
     */
    String getHomeFragmentData();

    boolean saveHomeFragmentData(String str);

    String getHomeFragmentDataTop();

    boolean saveHomeFragmentDataTop(String str);

    String getHomeFragmentDataSpecial();

    boolean saveHomeFragmentDataSpecial(String str);

    String getHomeFragmentDataGameService();

    boolean saveHomeFragmentDataGameService(String str);

    String getHomeFragmentDataTuijian();

    boolean saveHomeFragmentDataTuijian(String str);

    /**
     * 获取游戏精品-精品推荐数据
     *
     * @return
     */
    String getOnlineRewanData();

    boolean saveOnlineRewanData(String str);

    String getOnlineNewGameRecommendData();

    boolean saveOnlineNewGameRecommendData(String str);

    String getOnlineHejiData();

    boolean saveOnlineHejiData(String str);

    String getOnlineHotData();

    boolean saveOnlineHotData(String str);

    String getOnlineKoubeiTitle();

    boolean saveOnlineKoubeiTitle(String str);

    String getOnline01GameData();

    boolean saveOnline01GameData(String str);

    String getOnlineKoubeiGameData();

    boolean saveOnlineKoubeiGameData(String str);

    String getOnlineVGameData();

    boolean saveOnlineVGameData(String str);


    /**
     * type selects which stored list is read; saving with the same type updates that list.
     */
    List<GInformation> getGInformation(int type);

    boolean saveGInformation(List<GInformation> list, int type, boolean autoSave);

    List<ClassifyAdapter.ClassifyItem> getAllTypeGames();

    boolean saveAllTypeGames(List<ClassifyAdapter.ClassifyItem> list);

    String getGameStandAloneData();

    boolean saveGameStandAloneData(String str);

    String getHomeGameServiceData();

    boolean saveHomeGameServiceData(String str);

    String getSelectedChannelData();

    boolean saveSelectedChannelData(String str);

    String getUnSelectedChannelData();

    boolean saveUnSelectedChannelData(String str);

    String getGroupPostData();

    boolean saveGroupPostData(String str);

    /**
     * 是否已经加载欢迎界面
     *
     * @return
     */
    boolean hasWelcomeLoaded();

    /**
     * Takes no argument, so it can only set the loaded state; nothing in this interface clears it.
     */
    boolean saveWelcomeLoaded();

}
