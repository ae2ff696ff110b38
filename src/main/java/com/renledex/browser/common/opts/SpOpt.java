/*
 * Keeps the app's local state in one private SharedPreferences file: a user key, agreement and
 * welcome flags, per-game package names and download URLs, many cached strings each under its own
 * fixed key, lists of games, categories, news and hot searches stored as string sets, and cookies
 * grouped by URL. init must run with a non-null Context first. Until then sp stays null, every
 * write returns false and every read returns its default. Public methods map a fixed key, or a
 * prefix plus an id, onto the private typed put and get helpers at the end, and each put commits
 * synchronously. List items are saved through toJsonStr and rebuilt through a constructor taking
 * that string, so order is not kept and items with equal strings collapse into one.
 */
package com.renledex.browser.common.opts;

import android.content.Context;
import android.content.SharedPreferences;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.adapter.ClassifyAdapter;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.BTClassify;
import com.renledex.browser.entity.BTGame;
import com.renledex.browser.entity.GInformation;
import com.renledex.browser.request.RHotSearch;
import com.renledex.browser.request.RLoading;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * Package-private and final, so code outside this package reaches it only through ISpOpt. The one
 * sp handle set by init is the only state shared by all methods.
 */
final class SpOpt implements ISpOpt {

    /**
     * Name of the preferences file. Every key in this class lives in this one file, including the
     * cookie keys and the bare numeric keys, which is why getCookies() and clearCookies() can find
     * cookie entries by scanning all keys for a prefix.
     */
    private final String NAME = "com.renledex.browser_sp";
    /**
     * Null until init receives a non-null Context. Every helper checks it and falls back to false
     * or the given default, so calls made before init fail quietly instead of throwing.
     */
    private SharedPreferences sp;

    //--------------------------------------------------------------------------------------------

    public SpOpt() {
    }

    /**
     * Uses the application context, so the stored handle does not hold on to an Activity. A null
     * context returns early and leaves any earlier sp in place. Calling init again opens the same
     * named file.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    //--------------------------------------------------------------------------------------------

    /**
     * 保存用户信息，
     */
    private final String KEY_USER_KEY = "user_key";

    /**
     * Returns putString's result: false if init has not run or the key is blank, otherwise the
     * result of the final commit.
     */
    @Override
    public boolean saveUserKey(String userKey) {
        return putString(KEY_USER_KEY, userKey);
    }

    /**
     * Yields an empty string rather than null when nothing is stored or init has not run, because
     * getString(key) falls back to "".
     */
    @Override
    public String getUserKey() {
        return getString(KEY_USER_KEY);
    }

    //--------------------------------------------------------------------------------------------

    /**
     * 保存游戏包名，
     */
    private final String KEY_PACKAGE_NAME_ = "packageName_";

    /**
     * The key is the prefix plus the game id, e.g. gid "15" gives "packageName_15". A null gid
     * becomes "packageName_null" through string concatenation.
     */
    @Override
    public boolean saveGamePackageName(String gid, String packageName) {
        return putString(KEY_PACKAGE_NAME_ + gid, packageName);
    }

    @Override
    public String getGamePackageName(String gid) {
        return getString(KEY_PACKAGE_NAME_ + gid);
    }

    //--------------------------------------------------------------------------------------------

    /**
     * 保存apk的下载地址，
     */
    private final String KEY_APK_URL_ = "apkUrl_";

    /**
     * Built like the package-name key, e.g. "apkUrl_15". The URL and the package name for one gid
     * are separate entries and are saved independently.
     */
    @Override
    public boolean saveApkUrl(String gid, String apkUrl) {
        return putString(KEY_APK_URL_ + gid, apkUrl);
    }

    @Override
    public String getApkUrl(String gid) {
        return getString(KEY_APK_URL_ + gid);
    }

    //--------------------------------------------------------------------------------------------

    /**
     * 保存是否同意服务协议
     */
    private final String KEY_AGREE_SERVICE = "agreeservice";

    /**
     * Stored as a boolean, so isAgreeService reads false both when the user declined and when
     * nothing was ever saved.
     */
    @Override
    public boolean saveAgreeService(boolean flag) {
        return putBoolean(KEY_AGREE_SERVICE, flag);
    }

    @Override
    public boolean isAgreeService() {
        return getBoolean(KEY_AGREE_SERVICE);
    }

    //--------------------------------------------------------------------------------------------

    private final String KEY_CLEAR_PERIOD = "CLEAR_PERIOD";

    /**
     * The value is kept as an opaque string. Nothing here parses it or checks its range, so its
     * format is decided by the callers.
     */
    @Override
    public boolean saveClearPeriod(String val) {
        return putString(KEY_CLEAR_PERIOD, val);
    }

    @Override
    public String getClearPeriod() {
        return getString(KEY_CLEAR_PERIOD);
    }

    //--------------------------------------------------------------------------------------------

    private final String KEY_GAMES_PERIOD = "GAMES_PERIOD";

    @Override
    public boolean saveGamePeriod(String val) {
        return putString(KEY_GAMES_PERIOD, val);
    }

    @Override
    public String getGamePeriod() {
        return getString(KEY_GAMES_PERIOD);
    }

    //--------------------------------------------------------------------------------------------

    private final String KEY_GAMES_NAME = "GAMES_NAME";

    @Override
    public boolean saveGameNames(String gameNames) {
        return putString(KEY_GAMES_NAME, gameNames);
    }

    @Override
    public String getGameNames() {
        return getString(KEY_GAMES_NAME);
    }

    //--------------------------------------------------------------------------------------------

    // main game online turn
    private final String KEY_MAINGAME_DATA_TURN = "mainGameTurnData";

    /**
     * Each main-game pair below stores one whole string under its own fixed key and replaces the
     * previous string on save. None of them parse or validate the content.
     */
    @Override
    public boolean saveMainGameTurnData(String json) {
        return putString(KEY_MAINGAME_DATA_TURN, json);
    }

    @Override
    public String getMainGameTurnData() {
        return getString(KEY_MAINGAME_DATA_TURN);
    }

    // main game online new banner
    private final String KEY_MAINGAME_DATA_NEWBANNER = "mainGameNewBannerData";

    @Override
    public boolean saveMainGameNewBannerData(String json) {
        return putString(KEY_MAINGAME_DATA_NEWBANNER, json);
    }

    @Override
    public String getMainGameNewBannerData() {
        return getString(KEY_MAINGAME_DATA_NEWBANNER);
    }

    // main game online recommend
    private final String KEY_MAINGAME_DATA_RECOMMEND = "mainGameRecommendData";

    @Override
    public boolean saveMainGameRecommendData(String json) {
        return putString(KEY_MAINGAME_DATA_RECOMMEND, json);
    }

    @Override
    public String getMainGameRecommendData() {
        return getString(KEY_MAINGAME_DATA_RECOMMEND);
    }

    // main game online new game recommend
    private final String KEY_MAINGAME_DATA_ONLINE_NEWGAME_RECOMMEND = "onlineNewGameRecommendData";

    @Override
    public boolean saveOnlineNewGameRecommendData(String json) {
        return putString(KEY_MAINGAME_DATA_ONLINE_NEWGAME_RECOMMEND, json);
    }

    @Override
    public String getOnlineNewGameRecommendData() {
        return getString(KEY_MAINGAME_DATA_ONLINE_NEWGAME_RECOMMEND);
    }


    // main game koubei game
    private final String KEY_MAINGAME_DATA_ONLINE_KOUBEI_GAME = "onlineKoubeiGameData";

    @Override
    public boolean saveOnlineKoubeiGameData(String json) {
        return putString(KEY_MAINGAME_DATA_ONLINE_KOUBEI_GAME, json);
    }

    @Override
    public String getOnlineKoubeiGameData() {
        return getString(KEY_MAINGAME_DATA_ONLINE_KOUBEI_GAME);
    }


    // main game koubeiTitle
    private final String KEY_MAINGAME_DATA_ONLINE_KOUBEI_TITLE = "onlineKoubeiTitleData";

    @Override
    public boolean saveOnlineKoubeiTitle(String json) {
        return putString(KEY_MAINGAME_DATA_ONLINE_KOUBEI_TITLE, json);
    }

    @Override
    public String getOnlineKoubeiTitle() {
        return getString(KEY_MAINGAME_DATA_ONLINE_KOUBEI_TITLE);
    }


    // main game 微游大厅游戏
    private final String KEY_MAINGAME_DATA_ONLINE_V_GAME = "onlineVGameData";

    @Override
    public boolean saveOnlineVGameData(String json) {
        return putString(KEY_MAINGAME_DATA_ONLINE_V_GAME, json);
    }

    @Override
    public String getOnlineVGameData() {
        return getString(KEY_MAINGAME_DATA_ONLINE_V_GAME);
    }


    // main game 01 大厅游戏
    private final String KEY_MAINGAME_DATA_ONLINE_01_GAME = "online01GameData";

    @Override
    public boolean saveOnline01GameData(String json) {
        return putString(KEY_MAINGAME_DATA_ONLINE_01_GAME, json);
    }

    @Override
    public String getOnline01GameData() {
        return getString(KEY_MAINGAME_DATA_ONLINE_01_GAME);
    }


    // main game 联运游戏
    private final String KEY_MAINGAME_DATA_ONLINE_HEJI = "onlineHejiData";

    @Override
    public boolean saveOnlineHejiData(String json) {
        return putString(KEY_MAINGAME_DATA_ONLINE_HEJI, json);
    }

    @Override
    public String getOnlineHejiData() {
        return getString(KEY_MAINGAME_DATA_ONLINE_HEJI);
    }


    // main game H5BT Recommend
    private final String KEY_MAINGAME_DATA_RECOMMEND_H5_BT = "mainGameRecommendData_H5BT";

    @Override
    public boolean saveMainGameH5BTRecommendData(String json) {
        return putString(KEY_MAINGAME_DATA_RECOMMEND_H5_BT, json);
    }

    @Override
    public String getMainGameH5BTRecommendData() {
        return getString(KEY_MAINGAME_DATA_RECOMMEND_H5_BT);
    }

    // main game H5BT Banner
    private final String KEY_MAINGAME_DATA_Banner_H5_BT = "mainGameBannerData_H5BT";

    @Override
    public boolean saveMainGameH5BTBannerData(String json) {
        return putString(KEY_MAINGAME_DATA_Banner_H5_BT, json);
    }

    @Override
    public String getMainGameH5BTBannerData() {
        return getString(KEY_MAINGAME_DATA_Banner_H5_BT);
    }


    // main game online new
    private final String KEY_MAINGAME_DATA_NEW = "mainGameNewData";

    @Override
    public boolean saveMainGameNewData(String json) {
        return putString(KEY_MAINGAME_DATA_NEW, json);
    }

    @Override
    public String getMainGameNewData() {
        return getString(KEY_MAINGAME_DATA_NEW);
    }

    // main game online Hot
    private final String KEY_MAINGAME_DATA_HOT = "mainGameHotData";

    @Override
    public boolean saveOnlineHotData(String json) {
        return putString(KEY_MAINGAME_DATA_HOT, json);
    }

    @Override
    public String getOnlineHotData() {
        return getString(KEY_MAINGAME_DATA_HOT);
    }


    // main game online Rewan
    private final String KEY_MAINGAME_DATA_REWAN = "mainGameRewanData";

    @Override
    public boolean saveOnlineRewanData(String json) {
        return putString(KEY_MAINGAME_DATA_REWAN, json);
    }

    @Override
    public String getOnlineRewanData() {
        return getString(KEY_MAINGAME_DATA_REWAN);
    }

    // main game online Guess
    private final String KEY_MAINGAME_DATA_GUESS = "mainGameGuessData";

    @Override
    public boolean saveMainGameGuessData(String json) {
        return putString(KEY_MAINGAME_DATA_GUESS, json);
    }

    @Override
    public String getMainGameGuessData() {
        return getString(KEY_MAINGAME_DATA_GUESS);
    }


    // game stand alone
    private final String KEY_MAINGAME_DATA_STANDALONE = "gameStandAloneData";

    @Override
    public boolean saveGameStandAloneData(String json) {
        return putString(KEY_MAINGAME_DATA_STANDALONE, json);
    }

    @Override
    public String getGameStandAloneData() {
        return getString(KEY_MAINGAME_DATA_STANDALONE);
    }

    //--------------------------------------------------------------------------------------------

    /**
     * 首页信息缓存，
     * String homefragment_newhomelistfirst;
     * String homefragment_newhomegameservice;
     * String homefragment_newhometuijian1;
     * String homefragment_newhometop;
     * String homefragment_newhomespecial;
     */
    private final String KEY_HOMEFRAGMENT_DATA_LIST = "homefragment_newhomelistfirst";

    /**
     * Replaces the whole cached string. An empty result from the getter means nothing is cached,
     * so callers must treat "" as a miss.
     */
    @Override
    public boolean saveHomeFragmentData(String jsonStr) {
        return putString(KEY_HOMEFRAGMENT_DATA_LIST, jsonStr);
    }

    @Override
    public String getHomeFragmentData() {
        return getString(KEY_HOMEFRAGMENT_DATA_LIST);
    }

    // 游戏服务,
    private final String KEY_HOMEFRAGMENT_DATA_GAMESERVICE = "homefragment_newhomegameservice";

    @Override
    public boolean saveHomeFragmentDataGameService(String jsonStr) {
        return putString(KEY_HOMEFRAGMENT_DATA_GAMESERVICE, jsonStr);
    }

    @Override
    public String getHomeFragmentDataGameService() {
        return getString(KEY_HOMEFRAGMENT_DATA_GAMESERVICE);
    }

    // 小编推荐,
    private final String KEY_HOMEFRAGMENT_DATA_TUIJIAN = "homefragment_newhometuijian1";

    @Override
    public boolean saveHomeFragmentDataTuijian(String jsonStr) {
        return putString(KEY_HOMEFRAGMENT_DATA_TUIJIAN, jsonStr);
    }

    @Override
    public String getHomeFragmentDataTuijian() {
        return getString(KEY_HOMEFRAGMENT_DATA_TUIJIAN);
    }

    // 敬请期待,
    private final String KEY_HOMEFRAGMENT_DATA_TOP = "homefragment_newhometop";

    @Override
    public boolean saveHomeFragmentDataTop(String jsonStr) {
        return putString(KEY_HOMEFRAGMENT_DATA_TOP, jsonStr);
    }

    @Override
    public String getHomeFragmentDataTop() {
        return getString(KEY_HOMEFRAGMENT_DATA_TOP);
    }

    // 微游专区,
    private final String KEY_HOMEFRAGMENT_DATA_SPECIAL = "homefragment_newhomespecial";

    @Override
    public boolean saveHomeFragmentDataSpecial(String jsonStr) {
        return putString(KEY_HOMEFRAGMENT_DATA_SPECIAL, jsonStr);
    }

    @Override
    public String getHomeFragmentDataSpecial() {
        return getString(KEY_HOMEFRAGMENT_DATA_SPECIAL);
    }

    //--------------------------------------------------------------------------------------------

    // 交易广场"换汪币"，
    private final String KEY_DATA_GROUPPOST = "groupPostListData";

    @Override
    public boolean saveGroupPostData(String json) {
        return putString(KEY_DATA_GROUPPOST, json);
    }

    @Override
    public String getGroupPostData() {
        return getString(KEY_DATA_GROUPPOST);
    }

    // 微游排行，
    private final String KEY_DATA_RANKFRAGMENT = "RankFragmentData";

    @Override
    public boolean saveRankFragmentData(String json) {
        return putString(KEY_DATA_RANKFRAGMENT, json);
    }

    @Override
    public String getRankFragmentData() {
        return getString(KEY_DATA_RANKFRAGMENT);
    }

    private final String KEY_DATA_GAMEFRAGMENT = "GameFragmentData";

    @Override
    public boolean saveGameFragmentData(String json) {
        return putString(KEY_DATA_GAMEFRAGMENT, json);
    }

    @Override
    public String getGameFragmentData() {
        return getString(KEY_DATA_GAMEFRAGMENT);
    }

    private final String KEY_DATA_GAMEFRAGMENT1 = "GameNewFragmentData";

    @Override
    public boolean saveGameNewFragmentData(String json) {
        return putString(KEY_DATA_GAMEFRAGMENT1, json);
    }

    @Override
    public String getGameNewFragmentData() {
        return getString(KEY_DATA_GAMEFRAGMENT1);
    }

    private final String KEY_DATA_HOMEGAME_SERVICE = "HomeGameServiceData";

    @Override
    public boolean saveHomeGameServiceData(String json) {
        return putString(KEY_DATA_HOMEGAME_SERVICE, json);
    }

    @Override
    public String getHomeGameServiceData() {
        return getString(KEY_DATA_HOMEGAME_SERVICE);
    }

    //--------------------------------------------------------------------------------------------

    // 已选择游戏分类，
    private final String KEY_DATA_SELECTED_CHANNEL = "selectedChannelJson";

    /**
     * Selected and unselected categories sit under two separate keys and are written in separate
     * commits, so a caller changing the split must save both.
     */
    @Override
    public boolean saveSelectedChannelData(String json) {
        return putString(KEY_DATA_SELECTED_CHANNEL, json);
    }

    @Override
    public String getSelectedChannelData() {
        return getString(KEY_DATA_SELECTED_CHANNEL);
    }

    // 未选择游戏分类，
    private final String KEY_DATA_UNSELECTED_CHANNEL = "unselectChannelJson";

    @Override
    public boolean saveUnSelectedChannelData(String json) {
        return putString(KEY_DATA_UNSELECTED_CHANNEL, json);
    }

    @Override
    public String getUnSelectedChannelData() {
        return getString(KEY_DATA_UNSELECTED_CHANNEL);
    }

    //--------------------------------------------------------------------------------------------

    /**
     * 欢迎页面数据缓存，
     */
    private final String KEY_WELCOME_LOAD_FLAG = "welcome_load_flag";

    /**
     * False until saveWelcomeLoaded has run. No method in this class writes false to this key.
     */
    @Override
    public boolean hasWelcomeLoaded() {
        return getBoolean(KEY_WELCOME_LOAD_FLAG);
    }

    /**
     * Takes no argument and always writes true.
     */
    @Override
    public boolean saveWelcomeLoaded() {
        return putBoolean(KEY_WELCOME_LOAD_FLAG, true);
    }

    //--------------------------------------------------------------------------------------------

    /**
     * 是否需要清理所有Cookies
     */
    private final String KEY_FIRST_CLEAR_COOKIES = "first_clear_cookies";

    @Override
    public boolean saveFirstClearCookies(boolean flag) {
        return putBoolean(KEY_FIRST_CLEAR_COOKIES, flag);
    }

    @Override
    public boolean isFirstClearCookies() {
        return getBoolean(KEY_FIRST_CLEAR_COOKIES);
    }

    //--------------------------------------------------------------------------------------------

    /**
     * 游戏分类，
     */
    private final String KEY_GAME_TYPE = "all_game_types";

    /**
     * 保存游戏分类，
     */
    @Override
    public boolean saveGameTypes(List<BTClassify> gameList) {
        // A null or empty list returns false and leaves the stored types untouched, so an empty
        // response cannot wipe the cache.
        if (gameList == null || gameList.size() == 0) {
            return false;
        }
        // A set rather than a list: two categories with identical JSON strings are stored once.
        // Read order is not the save order.
        Set<String> set = new HashSet<>();
        for (int i = 0; i < gameList.size(); i++) {
            set.add(gameList.get(i).toJsonStr());
        }
        // Dropping the old entry first makes this save a full replacement rather than a merge.
        remove(KEY_GAME_TYPE);
        return putStringSet(KEY_GAME_TYPE, set);
    }

    @Override
    public List<BTClassify> getGameTypes() {
        List<BTClassify> result = new ArrayList<>();
        // A missing key yields the empty default set, so the caller gets an empty list, never
        // null.
        Set<String> set = getStringSet(KEY_GAME_TYPE, new HashSet<String>());
        for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
            String str = it.next();
            // Every stored string becomes an item. Unlike getGInformation and getAllTypeGames, no
            // entry is filtered out here.
            BTClassify game = new BTClassify(str);
            result.add(game);
        }
        return result;
    }

    //-------------------------------------------------------------------------------------------

    /**
     * 游戏列表，tab-热门游戏
     */
    private final String KEY_GAME_BTGAMETAB_FRAGMENT_HOT = "tabbtgamefragment_hot";

    /**
     * 保存游戏，tab-热门游戏
     */
    @Override
    public boolean saveBTGameTabFragmentHotGame(List<BTGame> gameList, boolean isAppend) {
        if (gameList == null || gameList.size() == 0) {
            return false;
        }
        Set<String> set = new HashSet<>();
        // With isAppend the stored set is read first and the new games are added to it. For
        // example, stored {A,B} plus new [B,C] becomes {A,B,C} when B's string is identical, while
        // without isAppend only {B,C} is kept.
        if (isAppend) {
            set = getStringSet(KEY_GAME_BTGAMETAB_FRAGMENT_HOT, new HashSet<String>());
        }
        for (int i = 0; i < gameList.size(); i++) {
            set.add(gameList.get(i).toJsonStr());
        }
        // Whether appending or not, the merged or fresh set is written back as a whole under the
        // same key.
        remove(KEY_GAME_BTGAMETAB_FRAGMENT_HOT);
        return putStringSet(KEY_GAME_BTGAMETAB_FRAGMENT_HOT, set);
    }

    @Override
    public List<BTGame> getBTGameTabFragmentHotGame() {
        List<BTGame> result = new ArrayList<>();
        Set<String> set = getStringSet(KEY_GAME_BTGAMETAB_FRAGMENT_HOT, new HashSet<String>());
        for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
            String str = it.next();
            BTGame game = new BTGame(str);
            result.add(game);
        }
        return result;
    }

    //--------------------------------------------------------------------------------------------

    private final String KEY_INFORMATION = "Information_";


    /**
     * Each game id has its own set, e.g. gameId 88 uses "Information_88". Append and replace work
     * as in the hot-game saver above.
     */
    @Override
    public boolean saveGInformation(List<GInformation> list, int gameId, boolean isAppend) {
        if (list == null || list.size() == 0) {
            return false;
        }
        Set<String> set = new HashSet<>();
        if (isAppend) {
            set = getStringSet(KEY_INFORMATION + gameId, new HashSet<String>());
        }
        for (int i = 0; i < list.size(); i++) {
            set.add(list.get(i).toJsonStr());
        }
        remove(KEY_INFORMATION + gameId);
        return putStringSet(KEY_INFORMATION + gameId, set);
    }

    @Override
    public List<GInformation> getGInformation(int gameId) {
        List<GInformation> result = new ArrayList<>();
        Set<String> set = getStringSet(KEY_INFORMATION + gameId, new HashSet<String>());
        for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
            String str = it.next();
            GInformation information = new GInformation(str);
            // Only items whose rebuilt game id is 0 or more are returned; the rest are skipped.
            if (information.getGameId() > -1) {
                result.add(information);
            }
        }
        return result;
    }

    //-------------------------------------------------------------------------------------------

    /**
     * 游戏列表，tab-新游中心
     */
    private final String KEY_GAME_BTGAMETAB_FRAGMENT_NEW = "tabbtgamefragment_new";

    /**
     * 保存游戏，tab-新游中心
     */
    @Override
    public boolean saveBTGameTabFragmentNewGame(List<BTGame> gameList, boolean isAppend) {
        if (gameList == null || gameList.size() == 0) {
            return false;
        }
        Set<String> set = new HashSet<>();
        if (isAppend) {
            set = getStringSet(KEY_GAME_BTGAMETAB_FRAGMENT_NEW, new HashSet<String>());
        }
        for (int i = 0; i < gameList.size(); i++) {
            set.add(gameList.get(i).toJsonStr());
        }
        remove(KEY_GAME_BTGAMETAB_FRAGMENT_NEW);
        return putStringSet(KEY_GAME_BTGAMETAB_FRAGMENT_NEW, set);
    }

    @Override
    public List<BTGame> getBTGameTabFragmentNewGame() {
        List<BTGame> result = new ArrayList<>();
        Set<String> set = getStringSet(KEY_GAME_BTGAMETAB_FRAGMENT_NEW, new HashSet<String>());
        for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
            String str = it.next();
            BTGame game = new BTGame(str);
            result.add(game);
        }
        return result;
    }

    //-------------------------------------------------------------------------------------------

    /**
     * 任意key
     */
    @Override
    public boolean saveBTGames(String key, List<BTGame> gameList, boolean isAppend) {
        // Same append and replace logic for a caller-chosen key, which is rejected with false when
        // null or blank. The key is used as given, in the same file as every fixed key above, so
        // it must differ from them.
        if (key == null || key.trim().isEmpty() || gameList == null || gameList.size() == 0) {
            return false;
        }
        Set<String> set = new HashSet<>();
        if (isAppend) {
            set = getStringSet(key, new HashSet<String>());
        }
        for (int i = 0; i < gameList.size(); i++) {
            set.add(gameList.get(i).toJsonStr());
        }
        remove(key);
        return putStringSet(key, set);
    }

    @Override
    public List<BTGame> getBTGames(String key) {
        List<BTGame> result = new ArrayList<>();
        // A null or blank key is caught by getStringSet's guard, which returns the empty default,
        // so the result is an empty list.
        Set<String> set = getStringSet(key, new HashSet<String>());
        for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
            String str = it.next();
            BTGame game = new BTGame(str);
            result.add(game);
        }
        return result;
    }

    //--------------------------------------------------------------------------------------------

    /**
     * 所有游戏分类中的所有游戏，
     */
    private final String KEY_ALL_TYPE_GAMES = "all_type_games";

    @Override
    public boolean saveAllTypeGames(List<ClassifyAdapter.ClassifyItem> itemList) {
        // Replaces the whole stored set. An empty or null list returns false and keeps the old
        // set.
        if (itemList == null || itemList.size() == 0) {
            return false;
        }
        Set<String> set = new HashSet<>();
        for (ClassifyAdapter.ClassifyItem item : itemList) {
            set.add(item.toJsonStr());
        }
        remove(KEY_ALL_TYPE_GAMES);
        return putStringSet(KEY_ALL_TYPE_GAMES, set);
    }

    @Override
    public List<ClassifyAdapter.ClassifyItem> getAllTypeGames() {
        List<ClassifyAdapter.ClassifyItem> result = new ArrayList<>();
        // The one-argument overload supplies a fresh empty set as the default, so a missing key
        // gives an empty result.
        Set<String> set = getStringSet(KEY_ALL_TYPE_GAMES);
        if (set != null && set.size() > 0) {
            for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
                String str = it.next();
                ClassifyAdapter.ClassifyItem classify = new ClassifyAdapter.ClassifyItem(str);
                // Items whose rebuilt classification is null are skipped rather than returned.
                if (classify.getClassify() == null) {
                    continue;
                }
                result.add(classify);
            }
        }
        return result;
    }

    //--------------------------------------------------------------------------------------------

    @Override
    public boolean saveGameWydjflag(int id, int flag) {
        // The key is just the decimal id with no prefix, e.g. id 7 gives "7". It therefore shares
        // the file's key space with everything else.
        String key = "" + id;
        remove(key);
        return putInt(key, flag);
    }

    @Override
    public int getGameWydjflag(int id) {
        // Returns 0 when no flag was saved for this id or init has not run.
        return getInt("" + id, 0);
    }

    //--------------------------------------------------------------------------------------------

    /**
     * Cookies，type=JSONArray，设置Cookies对象
     */
    private final String KEY_COOKIE_URL_ = "key_cookie_url_";
    /**
     * One shared key for both login URLs from AppConf. Cookies saved under either URL are read
     * back under both.
     */
    private final String KEY_COOKIE_URL_LOGIN_7724_AND_THIRD3 = "key_cookie_url_login_7724_and_third3";

    @Override
    public boolean saveCookies(String url, List<String> cookieList) {
        // A null or blank url, or a null or empty list, returns false without touching storage.
        if (url == null || url.trim().isEmpty() || cookieList == null || cookieList.size() == 0) {
            return false;
        }
        String key = KEY_COOKIE_URL_ + url;
        // Example: saving for AppConf.URL_OAUTH_2 writes under the shared login key, so a later
        // read for AppConf.USER_LOGIN_2 returns the same cookies.
        if (AppConf.USER_LOGIN_2.equals(url) || AppConf.URL_OAUTH_2.equals(url)) {
            key = KEY_COOKIE_URL_LOGIN_7724_AND_THIRD3;
        }
        List<String> mCookieList = new ArrayList<>();
        // Keeps only strings that HttpCookie.parse accepts and that yield at least one cookie.
        // parse throws IllegalArgumentException on a malformed header; catching it here means one
        // bad string does not drop the rest. The raw string is stored, not the parsed cookie.
        for (String cookie : cookieList) {
            try {
                List<HttpCookie> list = HttpCookie.parse(cookie);
                if (list != null && list.size() > 0) {
                    mCookieList.add(cookie);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If no string survives the filter, returns false and leaves the stored cookies as they
        // were.
        if (mCookieList.size() == 0) {
            return false;
        }
        try {
            // getCookies0 resolves the same key from url, so this reads exactly the array that the
            // write below replaces.
            List<String> storedCookies = getCookies0(url);
            // This branch covers both an empty entry and stored text that is not a JSON array,
            // since getCookies0 returns an empty list for both. In either case the filtered
            // strings become the whole array.
            if (storedCookies.size() == 0) {
                JSONArray jsonArray = new JSONArray();
                for (String cookie : mCookieList) {
                    jsonArray.put(cookie);
                }
                return putString(key, jsonArray.toString());
            } else {
                // Otherwise the new strings are merged in. A stored string holding a cookie with
                // the same name, domain and path is replaced by the new string.
                for (String cookie : mCookieList) {
                    // HttpCookie.equals compares name, domain and path, ignoring case in name and
                    // domain. Value and expiry play no part. Example: stored "sid=1; Path=/" and
                    // new "sid=2; Path=/" match, so only the new string remains. A string given
                    // twice ends up once, because the second pass removes the copy the first pass
                    // added.
                    List<HttpCookie> fresh = HttpCookie.parse(cookie);
                    for (Iterator<String> it = storedCookies.iterator(); it.hasNext(); ) {
                        if (isSameCookie(it.next(), fresh)) {
                            it.remove();
                        }
                    }
                    // Added after the removals, so a replaced cookie moves to the end of the
                    // array.
                    storedCookies.add(cookie);
                }
            }
            // Rebuilds the array from the merged list and writes it back with a single putString.
            JSONArray jsonArray = new JSONArray();
            for (String cookie : storedCookies) {
                jsonArray.put(cookie);
            }
            return putString(key, jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the stored raw cookie strings in saved order. A blank url, a missing entry (read as
     * "[]") or text that is not a JSON array all give an empty list.
     */
    private List<String> getCookies0(String url) {
        List<String> result = new ArrayList<>();
        if (url == null || url.trim().isEmpty()) {
            return result;
        }

        String key = KEY_COOKIE_URL_ + url;
        if (AppConf.USER_LOGIN_2.equals(url) || AppConf.URL_OAUTH_2.equals(url)) {
            key = KEY_COOKIE_URL_LOGIN_7724_AND_THIRD3;
        }

        String jsonStr = getString(key, "[]");
        try {
            JSONArray array = new JSONArray(jsonStr);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // optString does not throw, and it returns a non-string element in string
                    // form.
                    String cookie = array.optString(i);
                    result.add(cookie);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<HttpCookie> getCookies(String url) {
        List<HttpCookie> result = new ArrayList<HttpCookie>();
        if (url == null || url.trim().isEmpty()) {
            return result;
        }
        List<String> list = getCookies0(url);
        if (list != null && list.size() > 0) {
            for (String cookie : list) {
                try {
                    List<HttpCookie> temp = HttpCookie.parse(cookie);
                    if (temp == null) {
                        continue;
                    }
                    for (HttpCookie httpCookie : temp) {
                        if (httpCookie.hasExpired()) {
                            continue;
                        }
                        result.add(httpCookie);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public Map<String, List<HttpCookie>> getCookies() {
        // Collects every cookie entry in the file. The map is keyed by the full stored key, prefix
        // included, not by the bare url.
        Map<String, List<HttpCookie>> result = new HashMap<>();
        if (sp == null) {
            return result;
        }
        Map<String, ?> map = sp.getAll();
        if (map == null || map.size() == 0) {
            return result;
        }
        List<String> urlList = new ArrayList<>();
        for (String key : map.keySet()) {
            // The shared login key also starts with this prefix, so login cookies are included.
            // Its key minus the prefix is "login_7724_and_third3", and getCookies(String) adds the
            // prefix back to reach the same entry.
            if (key != null && key.startsWith(KEY_COOKIE_URL_)) {
                urlList.add(key);
            }
        }
        if (urlList.size() == 0) {
            return result;
        }
        for (String url : urlList) {
            // getCookies(String) adds the key prefix itself, so strip it from the stored key
            List<HttpCookie> temp = getCookies(url.substring(KEY_COOKIE_URL_.length()));
            result.put(url, temp);
        }
        return result;
    }

    /**
     * Removes every prefixed key, the shared login key included, each in its own commit. Returns
     * false only when init has not run or the file is empty; otherwise it returns true, even when
     * no cookie key was present.
     */
    @Override
    public boolean clearCookies() {
        if (sp == null) {
            return false;
        }
        Map<String, ?> map = sp.getAll();
        if (map == null || map.size() == 0) {
            return false;
        }
        for (String key : map.keySet()) {
            if (key != null && key.startsWith(KEY_COOKIE_URL_)) {
                remove(key);
            }
        }
        return true;
    }

    //--------------------------------------------------------------------------------------------
    /**
     * 加载页广告数据，RLoading.Data
     */
    private final String KEY_LOADING_MODEL = "LoadingActivity_loading_model";

    /**
     * A null argument removes the entry instead of writing, and returns the removal's commit
     * result.
     */
    @Override
    public boolean saveLoadingData(RLoading.Data data) {
        if (data == null) {
            return remove(KEY_LOADING_MODEL);
        }
        return putString(KEY_LOADING_MODEL, data.toJsonStr());
    }

    @Override
    public RLoading.Data getLoadingData() {
        String str = getString(KEY_LOADING_MODEL);
        RLoading.Data data = new RLoading.Data(str);
        // A rebuilt item with id 0 or below is treated as absent, so callers must handle a null
        // return.
        if (data.getId() <= 0) {
            return null;
        }
        return data;
    }
    //--------------------------------------------------------------------------------------------

    /**
     * 热门搜索，
     */
    private final String KEY_HOT_SEARCH_MODEL = "LoadingActivity_hot_search_model";

    /**
     * There is no append mode, and an empty list returns false and leaves the previous searches in
     * place. Otherwise putStringSet's removal makes this a full replacement.
     */
    @Override
    public boolean saveHotSearchData(List<RHotSearch.Data> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return false;
        }
        Set<String> set = new HashSet<>();
        for (RHotSearch.Data data : dataList) {
            set.add(data.toJsonStr());
        }
        return putStringSet(KEY_HOT_SEARCH_MODEL, set);
    }

    @Override
    public List<RHotSearch.Data> getHotSearchData() {
        List<RHotSearch.Data> dataList = new ArrayList<>();
        Set<String> set = getStringSet(KEY_HOT_SEARCH_MODEL, new HashSet<String>());
        if (set == null || set.size() == 0) {
            return dataList;
        }
        for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
            String str = it.next();
            RHotSearch.Data data = new RHotSearch.Data(str);
            // Skips items whose rebuilt title is exactly the empty string.
            if ("".equals(data.getTitle())) {
                continue;
            }
            dataList.add(data);
        }
        return dataList;
    }
    //--------------------------------------------------------------------------------------------

    /**
     * 获取android_id，
     */
    private final String KEY_ANDROID_ID = "SpOpt_android_id";

    @Override
    public String getAndroidId() {
        // The result is trimmed, and an empty string means no id has been stored.
        String result = getString(KEY_ANDROID_ID, "");
        if (result == null) {
            result = "";
        }
        return result.trim();
    }

    @Override
    public void saveAndroidId(String id) {
        // Returns void, so the caller never learns whether the commit succeeded.
        remove(KEY_ANDROID_ID);
        putString(KEY_ANDROID_ID, id);
    }

    //--------------------------------------------------------------------------------------------

    /**
     * 是否同意登录时的隐私保护协议
     */
    private final String KEY_AGREE_LOGIN_PROTOCOL = "agree_login_protocol_privacy";

    @Override
    public void setAgreeProtocolOfLogin(boolean isAgree) {
        // Removes and then writes the flag. isAgreeProtocolOfLogin reads false when it was never
        // set.
        remove(KEY_AGREE_LOGIN_PROTOCOL);
        putBoolean(KEY_AGREE_LOGIN_PROTOCOL, isAgree);
    }

    @Override
    public boolean isAgreeProtocolOfLogin() {
        return getBoolean(KEY_AGREE_LOGIN_PROTOCOL, false);
    }

    private final String KEY_AGREE_REG_PROTOCOL = "agree_reg_protocol_privacy";
    @Override
    public void setAgreeProtocolOfReg(boolean isAgree) {
        remove(KEY_AGREE_REG_PROTOCOL);
        putBoolean(KEY_AGREE_REG_PROTOCOL,isAgree);
    }

    @Override
    public boolean isAgreeProtocolOfReg() {
        return getBoolean(KEY_AGREE_REG_PROTOCOL,false);
    }
    //--------------------------------------------------------------------------------------------

    private boolean putString(String key, String value) {
        // Every put helper follows this shape. It rejects an uninitialised store or a null or
        // blank key with false, then commits a removal and commits the new value as two separate
        // synchronous writes. Only the second commit's result is returned, and the key is absent
        // between the two. A null value ends up as a removal, because SharedPreferences treats
        // putString with null as remove.
        if (sp == null || key == null || key.trim().isEmpty()) {
            return false;
        }
        sp.edit().remove(key).commit();
        return sp.edit().putString(key, value).commit();
    }

    private boolean putLong(String key, long value) {
        if (sp == null || key == null || key.trim().isEmpty()) {
            return false;
        }
        sp.edit().remove(key).commit();
        return sp.edit().putLong(key, value).commit();
    }

    private boolean putInt(String key, int value) {
        if (sp == null || key == null || key.trim().isEmpty()) {
            return false;
        }
        sp.edit().remove(key).commit();
        return sp.edit().putInt(key, value).commit();
    }

    private boolean putFloat(String key, float value) {
        if (sp == null || key == null || key.trim().isEmpty()) {
            return false;
        }
        sp.edit().remove(key).commit();
        return sp.edit().putFloat(key, value).commit();
    }

    /**
     * Used by every list saver. The set passed in is what the editor stores.
     */
    private boolean putStringSet(String key, Set<String> value) {
        if (sp == null || key == null || key.trim().isEmpty()) {
            return false;
        }
        sp.edit().remove(key).commit();
        return sp.edit().putStringSet(key, value).commit();
    }

    private boolean putBoolean(String key, boolean value) {
        if (sp == null || key == null || key.trim().isEmpty()) {
            return false;
        }
        sp.edit().remove(key).commit();
        return sp.edit().putBoolean(key, value).commit();
    }

    /**
     * A null default is turned into "" only on the guard path. When sp exists, the default is
     * passed through unchanged and returned for an absent key. Every caller in this class passes a
     * non-null default.
     */
    private String getString(String key, String defValue) {
        if (sp == null || key == null || key.trim().isEmpty()) {
            return defValue == null ? "" : defValue;
        }
        return sp.getString(key, defValue);
    }

    private String getString(String key) {
        return getString(key, "");
    }

    /**
     * For an absent key, the very default instance passed in is returned. A null default becomes a
     * new empty set only on the guard path.
     */
    private Set<String> getStringSet(String key, Set<String> defValue) {
        if (sp == null || key == null || key.trim().isEmpty()) {
            return defValue == null ? new HashSet<String>() : defValue;
        }
        return sp.getStringSet(key, defValue);
    }

    private Set<String> getStringSet(String key) {
        return getStringSet(key, new HashSet<String>());
    }

    /**
     * These getters return the default when init has not run, when the key is blank, or when the
     * key is missing. If a key holds a value of another type, SharedPreferences throws
     * ClassCastException, so each key must always keep one type.
     */
    private boolean getBoolean(String key, boolean defValue) {
        if (sp == null || key == null || key.trim().isEmpty()) {
            return defValue;
        }
        return sp.getBoolean(key, defValue);
    }

    private long getLong(String key, long defValue) {
        if (sp == null || key == null || key.trim().isEmpty()) {
            return defValue;
        }
        return sp.getLong(key, defValue);
    }

    private int getInt(String key, int defValue) {
        if (sp == null || key == null || key.trim().isEmpty()) {
            return defValue;
        }
        return sp.getInt(key, defValue);
    }

    private float getFloat(String key, float defValue) {
        if (sp == null || key == null || key.trim().isEmpty()) {
            return defValue;
        }
        return sp.getFloat(key, defValue);
    }

    private boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    private long getLong(String key) {
        return getLong(key, 0);
    }

    private int getInt(String key) {
        return getInt(key, 0);
    }

    private float getFloat(String key) {
        return getFloat(key, 0.0f);
    }

    /**
     * A single commit. Returns false for an uninitialised store or a blank key, otherwise the
     * commit result.
     */
    private boolean remove(String key) {
        if (sp == null || key == null || key.trim().isEmpty()) {
            return false;
        }
        return sp.edit().remove(key).commit();
    }


    /**
     * True when any cookie parsed from the stored string equals any fresh cookie. A stored string
     * that fails to parse yields false, so it is kept during a merge.
     */
    private boolean isSameCookie(String stored, List<HttpCookie> fresh) {
        try {
            for (HttpCookie old : HttpCookie.parse(stored)) {
                if (fresh.contains(old)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Formats one cookie as text. For example, name sid, value a, path /, domain .x.com and max
     * age 60 give sid=a;path=/;domain=.x.com;max-age="60;hasExpired="false. A null cookie gives
     * "".
     */
    private String makeCookieToString(HttpCookie c) {
        StringBuilder cookieBuilder = new StringBuilder();
        if (c == null) {
            return "";
        }
        return cookieBuilder.append(c.getName()).append("=").append(c.getValue()).append(";path=")
                .append(c.getPath()).append(";domain=").append(c.getDomain()).append(";max-age=\"")
                .append(c.getMaxAge()).append(";hasExpired=\"").append(c.hasExpired()).toString();
    }

    /**
     * Passes both arguments unchanged to LogHelper.i.
     */
    private void printMessageI(String methodName, String message) {
        LogHelper.i(methodName, message);
    }
}
