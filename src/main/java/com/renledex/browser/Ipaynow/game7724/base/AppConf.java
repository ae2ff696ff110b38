package com.renledex.browser.Ipaynow.game7724.base;

import android.content.Context;

/**
 * Settings of the game box: the addresses of the API calls made through DasHttp (the same host as
 * AppClient), and a few switches.
 */
public class AppConf {
    public static final String HOST = System.getProperty("api.server", "https://www.apphost.example/");

    /** Production cookie domain (true) or the test one (false), for the web pages' login cookies. */
    public static boolean disFormat = true;
    /** Set when the Cocos Play runtime is ready to use. */
    public static boolean isCocosAvailable = false;
    /** Key mixed into the hash that image uploads carry (MakeHash.makeHashStr). */
    public static final String hashbase = "game7724box";

    // account
    public static final String USER_LOGIN_2 = HOST + "app/v2/hezi/login";
    public static final String URL_OAUTH_2 = HOST + "app/v2/hezi/oauth";
    public static final String MOBILE_CODE_2 = HOST + "app/v2/hezi/mobilecode";
    public static final String IMAGE_CODE = HOST + "app/hezi/Getimagecode";
    public static final String FIND_PASS = HOST + "app/v2/hezi/findpwd";
    public static final String FEEDBACK = HOST + "app/v2/hezi/feedback";
    public static final String LOADING_DATA = HOST + "app/v2/hezi/startmap";
    public static final String URL_SHARE_STAITISTICS = HOST + "app/v2/my/appsharecallback";
    /** A web page's WeChat order; answers with the signed payment request (see weixinpay.PayUtil). */
    public static final String WEIXIN_PAY = HOST + "app/v2/hezi/weixinpay";

    // games
    public static final String RECOMMENDATION = HOST + "app/hezi/recommendgame";
    public static final String NEW_GAMES = HOST + "app/v2/hezi/newgames";
    public static final String NEW_TOP_LIST = HOST + "app/v2/hezi/newgamenewest";
    public static final String HOT_TOP_LIST = HOST + "app/v2/hezi/topgames";
    public static final String GAME_TYPE = HOST + "app/hezi/gametype";
    public static final String GAME_TYPE_NEW = HOST + "app/v2/hezi/newtypegames";
    public static final String GAME_TYPE_HOT = HOST + "app/v2/hezi/toptypegames";
    public static final String GET_GAME_TYPE_TOP_LIST = HOST + "app/v2/hezi/topplay";
    public static final String GET_GAME_TYPE_HOT_LIST = HOST + "app/v2/hezi/rankgames";
    public static final String GET_GAME_INFO = HOST + "app/hezi/GetGameInfo";
    public static final String SEARCH_GAME = HOST + "app/v2/hezi/searchgame";
    public static final String COLLECTION_GAME_LIST = HOST + "app/v2/hezi/collectiongamelist";
    public static final String COLLECTION_GAME_COUNT = HOST + "app/v2/my/mycollectsum";

    // gifts
    public static final String GET_PACKAGE_SLIDE = HOST + "app/hezi/getpackageslide";
    public static final String GET_COLLECT_PACKAGE = HOST + "app/hezi/getcollectpackage";
    public static final String GET_NEW_PACKAGE_LIST = HOST + "app/hezi/getnewpackagelist";
    public static final String GET_PACKAGE_INFO = HOST + "app/hezi/getpackageinfo";
    public static final String RECEIVENEWPACKAGE = HOST + "app/hezi/receivepackage";
    public static final String SEARCH_GAME_PACKAGE = HOST + "app/hezi/searchgamepackage";
    public static final String SEARCH_PACKAGE_FOR_GAME = HOST + "app/v2/hezi/searchpackage";
    public static final String SEARCH_PACKAGE_NAME = HOST + "app/v2/hezi/searchpackagename";
    public static final String USER_PACKAGE_CARD = HOST + "app/hezi/userpackagecard";
    public static final String USER_CARD_COUNT = HOST + "app/v2/mobilegame/mygiftsum";

    // pages
    public static final String RED_RULES = HOST + "app/hongbao/v1/rules";

    /** The file the logged-in user is cached in. */
    public static String getUserFileDirs(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/user.conf";
    }
}
