/*
 * Wraps the app's Retrofit service interfaces in one callback-based facade. Each public method
 * takes a service proxy from RequestManager, builds one call from its arguments or from derived
 * values, and enqueues it with a MyCallback, or a MyCallback2 for the one BaseResponse2 type. That
 * callback turns every outcome into a single response object and posts its delivery to the main
 * looper: HTTP error, empty body, transport failure or a parsed body. Several methods read the
 * logged-in uid at call time. Some add a seconds timestamp and an MD5 digest of "+"-joined fields
 * that ends with PRIVATE_KEY. Third-party login instead AES-encrypts its JSON and RSA-encrypts the
 * AES key before sending.
 */
package com.renledex.browser.common;

import android.os.Handler;
import android.os.Looper;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.AESUtils;
import com.renledex.browser.Ipaynow.game7724.utils.RSAUtils;
import com.renledex.browser.activity.shengqianka.RCardInfo;
import com.renledex.browser.activity.shengqianka.RCardList;
import com.renledex.browser.activity.shengqianka.RNotSupportGame;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.Login3QQ;
import com.renledex.browser.entity.Login3SinaWeibo;
import com.renledex.browser.entity.Login3Weixin;
import com.renledex.browser.fragments.home.biwan.RAllPlay;
import com.renledex.browser.fragments.home.biwan.RAnliwall;
import com.renledex.browser.fragments.home.biwan.RCarousel;
import com.renledex.browser.fragments.home.biwan.RKouBeijiazuo;
import com.renledex.browser.fragments.home.biwan.RNewgameTiyan;
import com.renledex.browser.fragments.home.biwan.RRenqiSort;
import com.renledex.browser.fragments.home.biwan.RSowgrass;
import com.renledex.browser.fragments.home.biwan.RWeekHot;
import com.renledex.browser.fragments.home.gift.RHomeGameGifts;
import com.renledex.browser.fragments.home.gift.RHomeGiftGames;
import com.renledex.browser.fragments.home.gift.RHomeGifts;
import com.renledex.browser.fragments.home.hot.RHotGameData;
import com.renledex.browser.fragments.home.hot.RHotHeadData;
import com.renledex.browser.fragments.home.sort.RHomeSortData;
import com.renledex.browser.newfram.model.CoinCenterInfoModel;
import com.renledex.browser.newfram.model.CoinRechargeModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.request.AllClassifyGames;
import com.renledex.browser.request.BTClassifys;
import com.renledex.browser.request.BTGameService;
import com.renledex.browser.request.BTGames;
import com.renledex.browser.request.BaseResponse;
import com.renledex.browser.request.BaseResponse2;
import com.renledex.browser.request.IAppService;
import com.renledex.browser.request.IGameService;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.IUserService;
import com.renledex.browser.request.RAboutInfo;
import com.renledex.browser.request.RBTH5AdvertGames;
import com.renledex.browser.request.RCanPlayGame;
import com.renledex.browser.request.RCertificate;
import com.renledex.browser.request.RCheckAppUpdate;
import com.renledex.browser.request.RCheckBindPhone;
import com.renledex.browser.request.RCheckGameHasGift;
import com.renledex.browser.request.RCheckIsThirdUser;
import com.renledex.browser.request.RCheckRealNameChange;
import com.renledex.browser.request.RClassifyMobileGame;
import com.renledex.browser.request.RCountDownloadGame;
import com.renledex.browser.request.RCoupon;
import com.renledex.browser.request.RCoupon2;
import com.renledex.browser.request.RCoupon648;
import com.renledex.browser.request.RCouponNum;
import com.renledex.browser.request.RCustomers;
import com.renledex.browser.request.RDetainGames;
import com.renledex.browser.request.RDialogReceiveCoupon;
import com.renledex.browser.request.RExchangeGoodsByScore;
import com.renledex.browser.request.RExchangeScoreRecord;
import com.renledex.browser.request.RFuliGames;
import com.renledex.browser.request.RGActivity;
import com.renledex.browser.request.RGGames;
import com.renledex.browser.request.RGame01zk;
import com.renledex.browser.request.RGameClassifySub;
import com.renledex.browser.request.RGameGift;
import com.renledex.browser.request.RGameGifts;
import com.renledex.browser.request.RGameTasks;
import com.renledex.browser.request.RGetAllGameNames;
import com.renledex.browser.request.RGetChannelApk;
import com.renledex.browser.request.RH5NewgameRecommendGames;
import com.renledex.browser.request.RH5OnlineHeji;
import com.renledex.browser.request.RH5OnlineKoubeiGame;
import com.renledex.browser.request.RH5RecommendGames;
import com.renledex.browser.request.RHotSearch;
import com.renledex.browser.request.RImageCode;
import com.renledex.browser.request.RInformations;
import com.renledex.browser.request.RJifenTask;
import com.renledex.browser.request.RLingTao;
import com.renledex.browser.request.RLoading;
import com.renledex.browser.request.RLogin;
import com.renledex.browser.request.RMainBTGamesTabSub1BZNewGames;
import com.renledex.browser.request.RMainBTGamesTabSub1HZYXGames;
import com.renledex.browser.request.RMainBTGamesTabSub1HotGameRecommend;
import com.renledex.browser.request.RMainBTGamesTabSub1JinpingGames;
import com.renledex.browser.request.RMainHotGame;
import com.renledex.browser.request.RMyAwards;
import com.renledex.browser.request.RMyCoupon;
import com.renledex.browser.request.RMyScore;
import com.renledex.browser.request.RNormal;
import com.renledex.browser.request.RNormal2;
import com.renledex.browser.request.RNormal3;
import com.renledex.browser.request.ROnLineRecommendGames;
import com.renledex.browser.request.ROnline01Game;
import com.renledex.browser.request.ROnlineHeji;
import com.renledex.browser.request.ROnlineRewanGames;
import com.renledex.browser.request.ROnlineVGameRecommend;
import com.renledex.browser.request.ROrderGame;
import com.renledex.browser.request.RRankingBTSubAllGames;
import com.renledex.browser.request.RRankingBTSubHotGames;
import com.renledex.browser.request.RRankingBTSubNewGames;
import com.renledex.browser.request.RReceiveCoupon;
import com.renledex.browser.request.RRefreshWeixinToken;
import com.renledex.browser.request.RReg;
import com.renledex.browser.request.RScoreGoods;
import com.renledex.browser.request.RScoreGoodsDetail;
import com.renledex.browser.request.RScoreRecord;
import com.renledex.browser.request.RShareAppInfo;
import com.renledex.browser.request.RShouyouHotGameRecommend;
import com.renledex.browser.request.RShouyouJingpin;
import com.renledex.browser.request.RShouyouNewbangdan;
import com.renledex.browser.request.RShouyouNewgameCx;
import com.renledex.browser.request.RShouyouYiqiwan;
import com.renledex.browser.request.RSignDetail;
import com.renledex.browser.request.RSignStatus;
import com.renledex.browser.request.RSmsCode;
import com.renledex.browser.request.RSubClassifyGames;
import com.renledex.browser.request.RSwitch;
import com.renledex.browser.request.RTopBTGames;
import com.renledex.browser.request.RUpdateAvatar;
import com.renledex.browser.request.RUploadDoTaskResult;
import com.renledex.browser.request.RequestManager;
import com.renledex.browser.common.security.Md5Algorithm;
import com.renledex.browser.common.security.TextCipher;

import java.io.File;
import java.lang.reflect.ParameterizedType;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The unchecked warnings come from the reflective Class<T> casts inside MyCallback and
 * MyCallback2. The deprecation warnings cover calls such as Class.newInstance there and the
 * RequestBody.create(MediaType, File) overload used by updateAvatar.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RequestHelper {

    // Appended as the last "+"-separated field of every string hashed in this class. Changing it
    // changes every digest sent by clickAdvertGame, clickRecommendGame, clickPRecommendGame,
    // getMyAwards, getGameTasks, uploadDoTaskResult, realNameAuthData and getChannelApk.
    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

    // Holder class: the JVM initializes it, and so builds the instance, only when getInstance
    // first reads it. Class initialization runs once even when several threads make that first
    // call at the same moment.
    private static class Singleton {

        /**
         * Assigned by the holder's static initializer and not reassigned anywhere in this class.
         */
        public static RequestHelper instance = new RequestHelper();
    }

    // Returns the one shared helper. The helper has no instance fields; all per-request state
    // lives in the MyCallback or MyCallback2 that each method creates for its own call, so
    // concurrent requests do not share results.
    public static RequestHelper getInstance() {

        return Singleton.instance;
    }

    // Fetches BTClassifys from BTGameService with no arguments. Like the other request methods it
    // returns as soon as the call is enqueued, and the result reaches callback later through
    // MyCallback.
    public void getGameTypes(final IHttpCallback<BTClassifys> callback) {

        // Each method gets the service proxy from RequestManager on every call, builds a retrofit
        // Call and enqueues it. enqueue does not block, so nothing is available to the caller when
        // this method returns.
        RequestManager.getInstance().create(BTGameService.class)
                .getGameTypes()
                .enqueue(new MyCallback<BTClassifys>(new IHttpCallback<BTClassifys>() {

                    // The wrapper is an anonymous class whose declared interface names
                    // BTClassifys. MyCallback reads that type argument by reflection to pre-build
                    // an error result. A lambda, or a class implementing IHttpCallback with a type
                    // variable, exposes no concrete Class there, so the wrappers in this class
                    // always name their response type explicitly.
                    @Override
                    public void onCallback(BTClassifys t) {

                        // A null callback does not stop the request; the call is still sent, and
                        // its result is dropped at this check.
                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Forwards pageNumber, pageSize, gameType and keyword to BTGameService.getGames in that order
    // with no range or null checks, so a page of 0 or a null keyword reaches the service interface
    // as given.
    public void getGames(int pageNumber, int pageSize, int gameType, String keyword, final IHttpCallback<BTGames> callback) {

        RequestManager.getInstance().create(BTGameService.class)
                .getGames(pageNumber, pageSize, gameType, keyword)
                .enqueue(new MyCallback<BTGames>(new IHttpCallback<BTGames>() {

                    @Override
                    public void onCallback(BTGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Requests AllClassifyGames from BTGameService; no paging or filter arguments are sent, so one
    // call returns whatever the endpoint gives for all types.
    public void getAllTypeGames(final IHttpCallback<AllClassifyGames> callback) {

        RequestManager.getInstance().create(BTGameService.class)
                .getAllTypeGames()
                .enqueue(new MyCallback<AllClassifyGames>(new IHttpCallback<AllClassifyGames>() {
                    @Override
                    public void onCallback(AllClassifyGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads one page of RInformations for typeId, passing page, pageSize and typeId to
    // BTGameService.getInformations in that order.
    public void getInformations(int page, int pageSize, int typeId, final IHttpCallback<RInformations> callback) {

        RequestManager.getInstance().create(BTGameService.class)
                .getInformations(page, pageSize, typeId)
                .enqueue(new MyCallback<RInformations>(new IHttpCallback<RInformations>() {

                    @Override
                    public void onCallback(RInformations t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Account login with phone and password, with type and bindAccount passed straight through to
    // IUserService.login. Unlike the third-party path through login3, nothing is encrypted here
    // before the call, and no local validation happens.
    public void login(String phone, String password, int type, String bindAccount, final IHttpCallback<RLogin> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .login(phone, password, type, bindAccount)
                .enqueue(new MyCallback<RLogin>(new IHttpCallback<RLogin>() {

                    @Override
                    public void onCallback(RLogin t) {

                        if (callback != null) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Converts the QQ login object to JSON and hands it to login3. login3QQ itself must not be
    // null, because toJsonParams is called on it directly. A null JSON from toJsonParams is
    // reported through callback by login3.
    public void loginByQQ(Login3QQ login3QQ, final IHttpCallback<RLogin> callback) {

        login3(login3QQ.toJsonParams(), callback);
    }

    // Same route as loginByQQ, with the Weixin login object supplying the JSON parameters.
    public void loginByWeixin(Login3Weixin login3Weixin, final IHttpCallback<RLogin> callback) {

        login3(login3Weixin.toJsonParams(), callback);
    }

    // Same route as loginByQQ, with the SinaWeibo login object supplying the JSON parameters.
    public void loginBySinaWeibo(Login3SinaWeibo login3SinaWeibo, final IHttpCallback<RLogin> callback) {

        login3(login3SinaWeibo.toJsonParams(), callback);
    }

    // Shared third-party login. It checks the JSON, encrypts it, checks both encrypted pieces, and
    // only then enqueues IUserService.login3(key, data). Each local failure hands an RLogin with
    // code -1 straight to callback on the calling thread before the method returns. Callers
    // therefore cannot count on main-thread delivery or on a network round trip for those cases.
    private void login3(JSONObject login3Json, final IHttpCallback<RLogin> callback) {

        // With no JSON, nothing is encrypted or sent, and the error object is built here even when
        // callback is null, so it can still be logged.
        if (null == login3Json) {

            RLogin errorLogin = new RLogin();
            errorLogin.setCode(-1);
            errorLogin.setMsg("json数据为空");

            if (null != callback) {

                callback.onCallback(errorLogin);
            }

            // The error is logged after the callback has returned.
            printMessageE(errorLogin.toString());
            return;
        }

        printMessageI("login3 json " + login3Json.toString());

        // The payload is AES-encrypted with a random key, which is itself RSA-encrypted
        String code = AESUtils.getRandomKey();
        // Only the length of the random key is logged, never the key itself.
        printMessageI("randomKey length " + code.length());

        printMessageI("login3Json.toString() " + login3Json.toString());
        // data is the JSON text encrypted by AESUtils with code as the key. The same code is then
        // RSA-encrypted on the next line, so the order of these two steps must stay as written.
        String data = AESUtils.encrypt(login3Json.toString(), code);
        // The AES key is encrypted with RSAUtils.encryptByPublic, and this encrypted key travels
        // in the request next to data.
        String key = RSAUtils.encryptByPublic(code);

        // key is checked before data, so if both are null or blank the callback reports only "key
        // is null". A key made only of spaces counts as blank because of trim.
        if (null == key || key.trim().isEmpty()) {

            if (null != callback) {

                RLogin errorLogin = new RLogin();
                // Unlike the null-JSON branch above, these error objects set success to false
                // explicitly. The setters chain because each returns the same RLogin.
                errorLogin.setCode(-1)
                        .setSuccess(false)
                        .setMsg("key is null");

                // The error object is built only when a callback exists to receive it; with a null
                // callback this branch just returns, without logging.
                callback.onCallback(errorLogin);
            }

            return;
        }

        // Same blank test for the ciphertext: a result such as "   " trims to empty and is
        // rejected before any request is made.
        if (null == data || data.trim().isEmpty()) {

            if (null != callback) {

                RLogin errorLogin = new RLogin();
                errorLogin.setCode(-1)
                        .setSuccess(false)
                        .setMsg("data is null");

                callback.onCallback(errorLogin);
            }

            return;
        }

        // Reached only with non-blank key and data. The server reply then follows the normal
        // MyCallback path, so it arrives on the main thread with success taken from its code.
        RequestManager.getInstance().create(IUserService.class)
                .login3(key, data)
                .enqueue(new MyCallback<RLogin>(new IHttpCallback<RLogin>() {

                    @Override
                    public void onCallback(RLogin t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Books a game for the current user. The uid comes from UserInfo.getCurrentUser rather than
    // from the application login data that most other methods in this class read.
    public void orderGame(int gameId, String gameName, final IHttpCallback<ROrderGame> callback) {

        IUserService service = RequestManager.getInstance().create(IUserService.class);

        // No current user gives "", and the following null check turns a user whose getUid returns
        // null into "" as well, so orderGame never sends a null uid.
        String uid = (UserInfo.getCurrentUser() == null ? "" : UserInfo.getCurrentUser().getUid());
        if (uid == null) {
            uid = "";
        }

        // Sends uid, gameId and gameName in that order.
        service.orderGame(uid, gameId, gameName)
                .enqueue(new MyCallback<ROrderGame>(new IHttpCallback<ROrderGame>() {

                    @Override
                    public void onCallback(ROrderGame t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches an RImageCode from IUserService. The method takes no input besides the callback.
    public void getRegImageCode(final IHttpCallback<RImageCode> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .getRegImageCode()
                .enqueue(new MyCallback<RImageCode>(new IHttpCallback<RImageCode>() {

                    @Override
                    public void onCallback(RImageCode t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Requests an SMS code. phone, type and imgCode are all forwarded unchanged as strings, with
    // no check on their format.
    public void getSmsCode(String phone, String type, String imgCode, final IHttpCallback<RSmsCode> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .getSmsCode(phone, type, imgCode)
                .enqueue(new MyCallback<RSmsCode>(new IHttpCallback<RSmsCode>() {

                    @Override
                    public void onCallback(RSmsCode t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Registers with uid, pwd, phone and smsCode, then appends the fixed string "99" as a fifth
    // argument that callers cannot change through this method.
    public void register(String uid, String pwd, String phone, String smsCode, final IHttpCallback<RReg> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .register(uid, pwd, phone, smsCode, "99")
                .enqueue(new MyCallback<RReg>(new IHttpCallback<RReg>() {

                    @Override
                    public void onCallback(RReg t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Sends phone and smsCode to IUserService.checkModifyBind. The verdict comes back in the
    // RNormal code and success flag.
    public void checkModifyBind(String phone, String smsCode, final IHttpCallback<RNormal> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .checkModifyBind(phone, smsCode)
                .enqueue(new MyCallback<RNormal>(new IHttpCallback<RNormal>() {

                    @Override
                    public void onCallback(RNormal t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads RCustomers for a gameId given as a String. The id is neither parsed nor checked here.
    public void getCustomers(String gameId, final IHttpCallback<RCustomers> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .getCustomers(gameId)
                .enqueue(new MyCallback<RCustomers>(new IHttpCallback<RCustomers>() {

                    @Override
                    public void onCallback(RCustomers t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Asks whether uid may play a QQ mini game. uid comes from the argument, not from the login
    // data.
    public void canPlayQQMiniGame(String uid, final IHttpCallback<RCanPlayGame> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .canPlayQQMiniGame(uid)
                .enqueue(new MyCallback<RCanPlayGame>(new IHttpCallback<RCanPlayGame>() {

                    @Override
                    public void onCallback(RCanPlayGame t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Uploads the QQ mini game's id, name and logo for uid. All four strings pass through
    // unchanged and in the order shown.
    public void uploadQQMiniGameInfo(String uid, String qqMiniGameId, String qqMiniGameName, String qqMiniGameLogo, final IHttpCallback<RNormal> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .uploadQQMiniGameInfo(uid, qqMiniGameId, qqMiniGameName, qqMiniGameLogo)
                .enqueue(new MyCallback<RNormal>(new IHttpCallback<RNormal>() {

                    @Override
                    public void onCallback(RNormal t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads one page of a classify. A fixed 1 is inserted as the second service argument between
    // classifyId and curPage, and status goes last.
    public void getClassifyMobileGames(int classifyId, int curPage, int pageSize, int status, final IHttpCallback<RClassifyMobileGame> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getClassifyMobileGames(classifyId, 1, curPage, pageSize, status)
                .enqueue(new MyCallback<RClassifyMobileGame>(new IHttpCallback<RClassifyMobileGame>() {

                    @Override
                    public void onCallback(RClassifyMobileGame t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Convenience overload: passes its three ints positionally to the four-argument form with a
    // null callback, so the request is sent and its outcome is discarded.
    public void countDownloadGame(int gameId, int version, int downloadType) {

        countDownloadGame(gameId, version, downloadType, null);
    }

    // Reports a game download together with the device's Android ID and the current uid. Only a
    // missing user becomes ""; unlike orderGame, a null uid from an existing user is passed on as
    // is.
    public void countDownloadGame(int gameId, int downloadType, int user, final IHttpCallback<RCountDownloadGame> callback) {

        IGameService service = RequestManager.getInstance().create(IGameService.class);
        String uid = (UserInfo.getCurrentUser() == null ? "" : UserInfo.getCurrentUser().getUid());
        // Read from the static application instance, which must already be set when this method
        // runs.
        String androidId = Game7724Application.app.getAndroidID();

        // Service argument order: gameId, downloadType, user, androidId, uid.
        service.countDownloadGame(gameId, downloadType, user, androidId, uid)
                .enqueue(new MyCallback<RCountDownloadGame>(new IHttpCallback<RCountDownloadGame>() {
                    @Override
                    public void onCallback(RCountDownloadGame t) {
                        // This null check is what lets the three-argument overload pass no
                        // callback.
                        if (null != callback) {
                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads a page of RH5RecommendGames from IGameService, with CurPage and pageSize passed as
    // given.
    public void getH5RecommendGames(int CurPage, int pageSize, final IHttpCallback<RH5RecommendGames> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getH5RecommendGames(CurPage, pageSize)
                .enqueue(new MyCallback<RH5RecommendGames>(new IHttpCallback<RH5RecommendGames>() {

                    @Override
                    public void onCallback(RH5RecommendGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // A page of new-game recommendations. The third service argument is fixed at 64 and is not
    // exposed to callers.
    public void getH5NewgameRecommendGames(int CurPage, int pageSize, final IHttpCallback<RH5NewgameRecommendGames> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getH5NewgameRecommendGames(CurPage, pageSize, 64)
                .enqueue(new MyCallback<RH5NewgameRecommendGames>(new IHttpCallback<RH5NewgameRecommendGames>() {

                    @Override
                    public void onCallback(RH5NewgameRecommendGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Takes no caller input. The single service argument is fixed at 65.
    public void getH5OnlineKoubeiGames(final IHttpCallback<RH5OnlineKoubeiGame> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getH5OnlineKoubeiGames(65)
                .enqueue(new MyCallback<RH5OnlineKoubeiGame>(new IHttpCallback<RH5OnlineKoubeiGame>() {

                    @Override
                    public void onCallback(RH5OnlineKoubeiGame t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Pages through ROnlineRewanGames, forwarding page and pageSize unchanged.
    public void getOnlineRewanGames(int page, int pageSize, final IHttpCallback<ROnlineRewanGames> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getOnlineRewanGames(page, pageSize)
                .enqueue(new MyCallback<ROnlineRewanGames>(new IHttpCallback<ROnlineRewanGames>() {

                    @Override
                    public void onCallback(ROnlineRewanGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Calls IGameService.getOnlineVGames. This method is named getOnlineViGames, so a search for
    // either name alone finds only one side.
    public void getOnlineViGames(final IHttpCallback<ROnlineVGameRecommend> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getOnlineVGames()
                .enqueue(new MyCallback<ROnlineVGameRecommend>(new IHttpCallback<ROnlineVGameRecommend>() {

                    @Override
                    public void onCallback(ROnlineVGameRecommend t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RH5OnlineHeji with no arguments.
    public void getOnlineHeji(final IHttpCallback<RH5OnlineHeji> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getOnlineHeji()
                .enqueue(new MyCallback<RH5OnlineHeji>(new IHttpCallback<RH5OnlineHeji>() {

                    @Override
                    public void onCallback(RH5OnlineHeji t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches ROnlineHeji for a channel through getOnlineActivityHeji. Its response type differs
    // from the RH5OnlineHeji returned by getOnlineHeji.
    public void getActivityOnlineHeji(final int channel, final IHttpCallback<ROnlineHeji> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getOnlineActivityHeji(channel)
                .enqueue(new MyCallback<ROnlineHeji>(new IHttpCallback<ROnlineHeji>() {

                    @Override
                    public void onCallback(ROnlineHeji t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Uses the same RH5RecommendGames response type as getH5RecommendGames but a different
    // endpoint, getH5BTRecommendGames.
    public void getH5BTRecommendGames(int CurPage, int pageSize, final IHttpCallback<RH5RecommendGames> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getH5BTRecommendGames(CurPage, pageSize)
                .enqueue(new MyCallback<RH5RecommendGames>(new IHttpCallback<RH5RecommendGames>() {

                    @Override
                    public void onCallback(RH5RecommendGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Pages through RBTH5AdvertGames using the getH5BTBannerGames endpoint.
    public void getH5BTBannerGames(int CurPage, int pageSize, final IHttpCallback<RBTH5AdvertGames> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getH5BTBannerGames(CurPage, pageSize)
                .enqueue(new MyCallback<RBTH5AdvertGames>(new IHttpCallback<RBTH5AdvertGames>() {

                    @Override
                    public void onCallback(RBTH5AdvertGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Returns a page as MainGameModel, a type from the newfram model package rather than from the
    // request package.
    public void getOnlineAllGames(int CurPage, int pageSize, final IHttpCallback<MainGameModel> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getOnlineAllGames(CurPage, pageSize)
                .enqueue(new MyCallback<MainGameModel>(new IHttpCallback<MainGameModel>() {

                    @Override
                    public void onCallback(MainGameModel t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Pages through the user's coupons filtered by type. The uid is taken from the application's
    // login data, not from an argument.
    public void getMyCoupon(int type, int curpage, int pagesize, final IHttpCallback<RMyCoupon> callback) {

        // Read on every call rather than cached, so the request reflects whatever login data the
        // application holds at this moment.
        String uId = Game7724Application.app.getLoginData().getUid();

        RequestManager.getInstance().create(IUserService.class)
                .getMyCoupon(uId, type, curpage, pagesize)
                .enqueue(new MyCallback<RMyCoupon>(new IHttpCallback<RMyCoupon>() {

                    @Override
                    public void onCallback(RMyCoupon t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RCoupon2 through IGameService.getFloatCoupons, passing the login uid before curpage,
    // pagesize and limit.
    public void getFloatCoupons(int curpage, int pagesize, int limit, final IHttpCallback<RCoupon2> callback) {

        String uId = Game7724Application.app.getLoginData().getUid();


        RequestManager.getInstance().create(IGameService.class)
                .getFloatCoupons(uId, curpage, pagesize, limit)
                .enqueue(new MyCallback<RCoupon2>(new IHttpCallback<RCoupon2>() {

                    @Override
                    public void onCallback(RCoupon2 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    /**
     * 游戏详情代金券
     */
    public void getCoupons(int gameId, int page, int pageSize, final IHttpCallback<RCoupon> callback) {


        // Same per-call uid lookup as getMyCoupon. Service argument order is uid, gameId, page,
        // pageSize.
        String uId = Game7724Application.app.getLoginData().getUid();


        RequestManager.getInstance().create(IGameService.class)
                .getCoupons(uId, gameId, page, pageSize)
                .enqueue(new MyCallback<RCoupon>(new IHttpCallback<RCoupon>() {

                    @Override
                    public void onCallback(RCoupon t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Same argument shape as getCoupons, but sent to getCoupons648 and parsed as RCoupon648.
    public void getCoupons648(int gameId, int page, int pageSize, final IHttpCallback<RCoupon648> callback) {


        String uId = Game7724Application.app.getLoginData().getUid();


        RequestManager.getInstance().create(IGameService.class)
                .getCoupons648(uId, gameId, page, pageSize)
                .enqueue(new MyCallback<RCoupon648>(new IHttpCallback<RCoupon648>() {

                    @Override
                    public void onCallback(RCoupon648 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Claims couponId for the logged-in uid, with name sent as the third argument.
    public void receiveCoupon(String couponId, String name, final IHttpCallback<RReceiveCoupon> callback) {

        String uId = Game7724Application.app.getLoginData().getUid();

        RequestManager.getInstance().create(IUserService.class)
                .receiveCoupon(uId, couponId, name)
                .enqueue(new MyCallback<RReceiveCoupon>(new IHttpCallback<RReceiveCoupon>() {

                    @Override
                    public void onCallback(RReceiveCoupon t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    /**
     * 弹窗领券
     */
    public void receiveDialogCoupon(String couponId, final IHttpCallback<RDialogReceiveCoupon> callback) {

        // Sends only uid and couponId, to receiveDialogCoupons. The reply is parsed as
        // RDialogReceiveCoupon rather than RReceiveCoupon.
        String uId = Game7724Application.app.getLoginData().getUid();

        RequestManager.getInstance().create(IUserService.class)
                .receiveDialogCoupons(uId, couponId)
                .enqueue(new MyCallback<RDialogReceiveCoupon>(new IHttpCallback<RDialogReceiveCoupon>() {

                    @Override
                    public void onCallback(RDialogReceiveCoupon t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Takes no arguments. The RCheckRealNameChange body arrives with success set by MyCallback
    // from its code.
    public void checkRealNameChange(final IHttpCallback<RCheckRealNameChange> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .checkRealNameChange()
                .enqueue(new MyCallback<RCheckRealNameChange>(new IHttpCallback<RCheckRealNameChange>() {

                    @Override
                    public void onCallback(RCheckRealNameChange t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // number is the only argument sent to getHotSearchData.
    public void getHotSearchData(int number, final IHttpCallback<RHotSearch> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .getHotSearchData(number)
                .enqueue(new MyCallback<RHotSearch>(new IHttpCallback<RHotSearch>() {

                    @Override
                    public void onCallback(RHotSearch t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Forwards the Weixin app id, open id, access token and requestTime. requestTime is a long
    // supplied by the caller and is not computed here.
    public void refreshWeixinToken(String weixinAppId, String weixinAppOpenId, String weixinAppAccessToken, long requestTime, final IHttpCallback<RRefreshWeixinToken> callback) {
        RequestManager.getInstance().create(IUserService.class)
                .refreshWeixinToken(weixinAppId, weixinAppOpenId, weixinAppAccessToken, requestTime)
                .enqueue(new MyCallback<RRefreshWeixinToken>(new IHttpCallback<RRefreshWeixinToken>() {

                    @Override
                    public void onCallback(RRefreshWeixinToken t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Sends the channel returned by getMeituanChannel on the application instance, read at call
    // time.
    public void checkAppUpdate(final IHttpCallback<RCheckAppUpdate> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .checkAppUpdate(Game7724Application.app.getMeituanChannel())
                .enqueue(new MyCallback<RCheckAppUpdate>(new IHttpCallback<RCheckAppUpdate>() {

                    @Override
                    public void onCallback(RCheckAppUpdate t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Reports a classify click by its String id. The RNormal3 reply reaches callback if one was
    // given.
    public void clickGameClassify(String classifyId, final IHttpCallback<RNormal3> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .clickGameClassify(classifyId)
                .enqueue(new MyCallback<RNormal3>(new IHttpCallback<RNormal3>() {

                    @Override
                    public void onCallback(RNormal3 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    /**
     * 获取启动广告
     */
    public void getAdImgData(int channel, final IHttpCallback<RLoading> callback) {

        // Loads RLoading for channel via IAppService.getAdImgData.
        RequestManager.getInstance().create(IAppService.class)
                .getAdImgData(channel)
                .enqueue(new MyCallback<RLoading>(new IHttpCallback<RLoading>() {

                    @Override
                    public void onCallback(RLoading t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Reports a click on customer id and receives an RNormal3.
    public void clickCustomer(int id, final IHttpCallback<RNormal3> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickCustomer(id)
                .enqueue(new MyCallback<RNormal3>(new IHttpCallback<RNormal3>() {

                    @Override
                    public void onCallback(RNormal3 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Reports a click on a Shouyou top menu entry by id.
    public void clickShouyouTopMenu(int id, final IHttpCallback<RNormal3> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickShouyouTopMenu(id)
                .enqueue(new MyCallback<RNormal3>(new IHttpCallback<RNormal3>() {

                    @Override
                    public void onCallback(RNormal3 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Foot menu click by id, answered with RNormal2 rather than RNormal3.
    public void clickFootMenu(int id, final IHttpCallback<RNormal2> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickFootMenu(id)
                .enqueue(new MyCallback<RNormal2>(new IHttpCallback<RNormal2>() {

                    @Override
                    public void onCallback(RNormal2 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Like clickFootMenu, but also sends page after id.
    public void clickOnlineNewGame(int id, int page, final IHttpCallback<RNormal2> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickOnlineNewGame(id, page)
                .enqueue(new MyCallback<RNormal2>(new IHttpCallback<RNormal2>() {

                    @Override
                    public void onCallback(RNormal2 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Start-up image click by id, answered with RNormal2.
    public void clickStartUpImage(int id, final IHttpCallback<RNormal2> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickStartUpImage(id)
                .enqueue(new MyCallback<RNormal2>(new IHttpCallback<RNormal2>() {

                    @Override
                    public void onCallback(RNormal2 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Takes no id; the service call carries no arguments.
    public void clickGameActDialogImage(final IHttpCallback<RNormal2> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickGameActDialogImage()
                .enqueue(new MyCallback<RNormal2>(new IHttpCallback<RNormal2>() {

                    @Override
                    public void onCallback(RNormal2 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Online Fuli game click by id, answered with RNormal2.
    public void clickOnlineFuliGame(int id, final IHttpCallback<RNormal2> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickOnlineFuliGame(id)
                .enqueue(new MyCallback<RNormal2>(new IHttpCallback<RNormal2>() {

                    @Override
                    public void onCallback(RNormal2 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Gift top image click by id, answered with RNormal2.
    public void clickGiftTopImage(int id, final IHttpCallback<RNormal2> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickGiftTopImage(id)
                .enqueue(new MyCallback<RNormal2>(new IHttpCallback<RNormal2>() {

                    @Override
                    public void onCallback(RNormal2 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RAboutInfo with no arguments.
    public void getAboutInfo(final IHttpCallback<RAboutInfo> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .getAboutInfo()
                .enqueue(new MyCallback<RAboutInfo>(new IHttpCallback<RAboutInfo>() {

                    @Override
                    public void onCallback(RAboutInfo t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Reports an advert game click, signed with a timestamp and an MD5 digest.
    public void clickAdvertGame(int gameId, final IHttpCallback<RNormal> callback) {

        BTGameService btGameService = RequestManager.getInstance().create(BTGameService.class);
        // Milliseconds divided by 1000 give whole seconds, so 1234567 ms becomes 1234. The int
        // cast matches the int parameter of the service method.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        // The signed text is gameId, timestamp and PRIVATE_KEY joined with "+". For example,
        // gameId 42 and timestamp 1234 give "42+1234+" followed by the constant.
        String value = gameId + "+" + timestamp + "+" + PRIVATE_KEY;
        // TextCipher with Md5Algorithm turns the joined text into the digest string. A new cipher
        // is made on each call.
        String md5Value = new TextCipher(new Md5Algorithm()).encryptToString(value);

        // The timestamp sent here must be the same value that went into value, which is why it is
        // computed once above and reused.
        btGameService.clickAdvertGame(gameId, timestamp, md5Value)
                .enqueue(new MyCallback<RNormal>(new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal t) {
                        if (null != callback) {
                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Unlike clickAdvertGame and clickRecommendGame, this click sends only gameId and adId, with
    // no timestamp or digest.
    public void clickBZXYGame(int gameId, int adId, final IHttpCallback<RNormal> callback) {

        BTGameService btGameService = RequestManager.getInstance().create(BTGameService.class);

        btGameService.clickBZXYGame(gameId, adId)
                .enqueue(new MyCallback<RNormal>(new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal t) {
                        if (null != callback) {
                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Same signing scheme as clickAdvertGame (gameId+timestamp+constant), sent to
    // clickRecommendGame.
    public void clickRecommendGame(int gameId, final IHttpCallback<RNormal> callback) {

        BTGameService btGameService = RequestManager.getInstance().create(BTGameService.class);
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String value = gameId + "+" + timestamp + "+" + PRIVATE_KEY;
        String md5Value = new TextCipher(new Md5Algorithm()).encryptToString(value);

        btGameService.clickRecommendGame(gameId, timestamp, md5Value)
                .enqueue(new MyCallback<RNormal>(new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal t) {
                        if (null != callback) {
                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Same signing scheme again, sent to clickPRecommendGame.
    public void clickPRecommendGame(int gameId, final IHttpCallback<RNormal> callback) {

        BTGameService btGameService = RequestManager.getInstance().create(BTGameService.class);
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String value = gameId + "+" + timestamp + "+" + PRIVATE_KEY;
        String md5Value = new TextCipher(new Md5Algorithm()).encryptToString(value);

        btGameService.clickPRecommendGame(gameId, timestamp, md5Value)
                .enqueue(new MyCallback<RNormal>(new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal t) {
                        if (null != callback) {
                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Shouyou hot game recommend click by id, answered with RNormal3.
    public void clickShouyouHotGameRecommend(int id, final IHttpCallback<RNormal3> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickShouyouHotGameRecommend(id)
                .enqueue(new MyCallback<RNormal3>(new IHttpCallback<RNormal3>() {

                    @Override
                    public void onCallback(RNormal3 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Jinping dazuo click, sending id and page.
    public void clickShouyouJinpingDazuo(int id, int page, final IHttpCallback<RNormal3> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickShouyouJinpingDazuo(id, page)
                .enqueue(new MyCallback<RNormal3>(new IHttpCallback<RNormal3>() {

                    @Override
                    public void onCallback(RNormal3 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Zuixin bangdan click, sending id and page.
    public void clickShouyouZuixinBangdan(int id, int page, final IHttpCallback<RNormal3> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickShouyouZuixinBangdan(id, page)
                .enqueue(new MyCallback<RNormal3>(new IHttpCallback<RNormal3>() {

                    @Override
                    public void onCallback(RNormal3 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Xinyou CX click, sending id and page.
    public void clickShouyouXinyouCX(int id, int page, final IHttpCallback<RNormal3> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickShouyouXinyouCX(id, page)
                .enqueue(new MyCallback<RNormal3>(new IHttpCallback<RNormal3>() {

                    @Override
                    public void onCallback(RNormal3 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Home click with id and page, answered with RNormal2.
    public void clickHome(int id, int page, final IHttpCallback<RNormal2> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickHome(id, page)
                .enqueue(new MyCallback<RNormal2>(new IHttpCallback<RNormal2>() {

                    @Override
                    public void onCallback(RNormal2 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Online click with id and page, answered with RNormal2.
    public void clickOnline(int id, int page, final IHttpCallback<RNormal2> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .clickOnline(id, page)
                .enqueue(new MyCallback<RNormal2>(new IHttpCallback<RNormal2>() {

                    @Override
                    public void onCallback(RNormal2 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Sends the login uid, phone, captcha and businessNo. It uses MyCallback2 because RLingTao is
    // a BaseResponse2, which MyCallback's type bound does not accept.
    public void toLingTao(String phone, String captcha, String businessNo, final IHttpCallback<RLingTao> callback) {

        String uId = Game7724Application.app.getLoginData().getUid();

        // MyCallback2 sets code and message on errors but never a success flag, so RLingTao
        // results carry no success value set here.
        RequestManager.getInstance().create(IUserService.class)
                .toLingTao(uId, phone, captcha, businessNo)
                .enqueue(new MyCallback2<RLingTao>(new IHttpCallback<RLingTao>() {

                    @Override
                    public void onCallback(RLingTao t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Binds mobile with the sms code and pwd. No uid is added by this method.
    public void bindPhone(String mobile, String sms, String pwd, final IHttpCallback<RNormal> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .bindPhone(mobile, sms, pwd)
                .enqueue(new MyCallback<RNormal>(new IHttpCallback<RNormal>() {

                    @Override
                    public void onCallback(RNormal t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Same arguments as bindPhone, sent to changeBindPhone.
    public void changeBindPhone(String mobile, String sms, String pwd, final IHttpCallback<RNormal> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .changeBindPhone(mobile, sms, pwd)
                .enqueue(new MyCallback<RNormal>(new IHttpCallback<RNormal>() {

                    @Override
                    public void onCallback(RNormal t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // The uid comes from the caller here, unlike getMyCoupon, which reads it from the login data.
    public void getMyCouponNum(String uId, final IHttpCallback<RCouponNum> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .getMyCouponNum(uId)
                .enqueue(new MyCallback<RCouponNum>(new IHttpCallback<RCouponNum>() {

                    @Override
                    public void onCallback(RCouponNum t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads a page of RMainHotGame with CurPage and pageSize.
    public void getMainGameHotGames(int CurPage, int pageSize, final IHttpCallback<RMainHotGame> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getMainGameHotGames(CurPage, pageSize)
                .enqueue(new MyCallback<RMainHotGame>(new IHttpCallback<RMainHotGame>() {

                    @Override
                    public void onCallback(RMainHotGame t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Pages through RGameGifts, with tag as the third argument.
    public void getGameGifts(int CurPage, int pageSize, int tag, final IHttpCallback<RGameGifts> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getGameGifts(CurPage,pageSize,tag)
                .enqueue(new MyCallback<RGameGifts>(new IHttpCallback<RGameGifts>() {

                    @Override
                    public void onCallback(RGameGifts t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Pages through RHomeGifts with page, pageSize and tag.
    public void getHomeGifts(int page, int pageSize, int tag, final IHttpCallback<RHomeGifts> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getHomeGifts(page,pageSize,tag)
                .enqueue(new MyCallback<RHomeGifts>(new IHttpCallback<RHomeGifts>() {

                    @Override
                    public void onCallback(RHomeGifts t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Pages through RHomeGiftGames, with type as the third argument.
    public void getHomeGiftGames(int page, int pageSize, int type, final IHttpCallback<RHomeGiftGames> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getHomeGiftGames(page,pageSize,type)
                .enqueue(new MyCallback<RHomeGiftGames>(new IHttpCallback<RHomeGiftGames>() {

                    @Override
                    public void onCallback(RHomeGiftGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Gifts for one gameId, parsed as RHomeGameGifts.
    public void getHomeGameGiftsByGameId(int gameId, final IHttpCallback<RHomeGameGifts> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getHomeGameGiftsByGameId(gameId)
                .enqueue(new MyCallback<RHomeGameGifts>(new IHttpCallback<RHomeGameGifts>() {

                    @Override
                    public void onCallback(RHomeGameGifts t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // The same kind of gameId lookup, but through getGameGiftsByGameId and parsed as RGameGift.
    public void getGameGiftsByGameId(int gameId, final IHttpCallback<RGameGift> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getGameGiftsByGameId(gameId)
                .enqueue(new MyCallback<RGameGift>(new IHttpCallback<RGameGift>() {

                    @Override
                    public void onCallback(RGameGift t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Named getGGame but calls getGGames, forwarding curpage, pagesize and tag.
    public void getGGame(int curpage, int pagesize, int tag, final IHttpCallback<RGGames> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getGGames(curpage, pagesize, tag)
                .enqueue(new MyCallback<RGGames>(new IHttpCallback<RGGames>() {

                    @Override
                    public void onCallback(RGGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // BTGameService head games for the first tab, parsed as RTopBTGames.
    public void getMainBTGameTabSub1HeadGames(int curpage, int pagesize, final IHttpCallback<RTopBTGames> callback) {

        RequestManager.getInstance().create(BTGameService.class)
                .getMainBTGameTabSub1HeadGames(curpage, pagesize)
                .enqueue(new MyCallback<RTopBTGames>(new IHttpCallback<RTopBTGames>() {

                    @Override
                    public void onCallback(RTopBTGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Jinping section of the first BT tab, paged by curpage and pagesize.
    public void getMainBTGameTabSub1JinpingGames(int curpage, int pagesize, final IHttpCallback<RMainBTGamesTabSub1JinpingGames> callback) {

        RequestManager.getInstance().create(BTGameService.class)
                .getMainBTGameTabSub1JinpingGames(curpage, pagesize)
                .enqueue(new MyCallback<RMainBTGamesTabSub1JinpingGames>(new IHttpCallback<RMainBTGamesTabSub1JinpingGames>() {

                    @Override
                    public void onCallback(RMainBTGamesTabSub1JinpingGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Hot recommend section of the first BT tab.
    public void getMainBTGameTabSub1HotRecommend(int curpage, int pagesize, final IHttpCallback<RMainBTGamesTabSub1HotGameRecommend> callback) {

        RequestManager.getInstance().create(BTGameService.class)
                .getMainBTGameTabSub1HotRecommend(curpage, pagesize)
                .enqueue(new MyCallback<RMainBTGamesTabSub1HotGameRecommend>(new IHttpCallback<RMainBTGamesTabSub1HotGameRecommend>() {

                    @Override
                    public void onCallback(RMainBTGamesTabSub1HotGameRecommend t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // BZ new games section of the first BT tab.
    public void getMainBTGameTabSub1BZNewGames(int curpage, int pagesize, final IHttpCallback<RMainBTGamesTabSub1BZNewGames> callback) {

        RequestManager.getInstance().create(BTGameService.class)
                .getMainBTGameTabSub1BZNewGames(curpage, pagesize)
                .enqueue(new MyCallback<RMainBTGamesTabSub1BZNewGames>(new IHttpCallback<RMainBTGamesTabSub1BZNewGames>() {

                    @Override
                    public void onCallback(RMainBTGamesTabSub1BZNewGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // HZYX games section of the first BT tab.
    public void getMainBTGameTabSub1HZYXGames(int curpage, int pagesize, final IHttpCallback<RMainBTGamesTabSub1HZYXGames> callback) {

        RequestManager.getInstance().create(BTGameService.class)
                .getMainBTGameTabSub1HZYXGames(curpage, pagesize)
                .enqueue(new MyCallback<RMainBTGamesTabSub1HZYXGames>(new IHttpCallback<RMainBTGamesTabSub1HZYXGames>() {

                    @Override
                    public void onCallback(RMainBTGamesTabSub1HZYXGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // All-games ranking page from BTGameService.
    public void getRankingBTSubAllGames(int curpage, int pagesize, final IHttpCallback<RRankingBTSubAllGames> callback) {

        RequestManager.getInstance().create(BTGameService.class)
                .getRankingBTSubAllGames(curpage, pagesize)
                .enqueue(new MyCallback<RRankingBTSubAllGames>(new IHttpCallback<RRankingBTSubAllGames>() {

                    @Override
                    public void onCallback(RRankingBTSubAllGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Hot-games ranking page from BTGameService.
    public void getRankingBTSubHotGames(int curpage, int pagesize, final IHttpCallback<RRankingBTSubHotGames> callback) {

        RequestManager.getInstance().create(BTGameService.class)
                .getRankingBTSubHotGames(curpage, pagesize)
                .enqueue(new MyCallback<RRankingBTSubHotGames>(new IHttpCallback<RRankingBTSubHotGames>() {

                    @Override
                    public void onCallback(RRankingBTSubHotGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // New-games ranking page from BTGameService.
    public void getRankingBTSubNewGames(int curpage, int pagesize, final IHttpCallback<RRankingBTSubNewGames> callback) {

        RequestManager.getInstance().create(BTGameService.class)
                .getRankingBTSubNewGames(curpage, pagesize)
                .enqueue(new MyCallback<RRankingBTSubNewGames>(new IHttpCallback<RRankingBTSubNewGames>() {

                    @Override
                    public void onCallback(RRankingBTSubNewGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RFuliGames with no arguments.
    public void getFuliGames(final IHttpCallback<RFuliGames> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getFuliGames()
                .enqueue(new MyCallback<RFuliGames>(new IHttpCallback<RFuliGames>() {

                    @Override
                    public void onCallback(RFuliGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads activity actId for the logged-in uid, with uid sent first.
    public void getGameActivity(int actId, final IHttpCallback<RGActivity> callback) {

        String uId = Game7724Application.app.getLoginData().getUid();

        RequestManager.getInstance().create(IGameService.class)
                .getGameActivity(uId, actId)
                .enqueue(new MyCallback<RGActivity>(new IHttpCallback<RGActivity>() {

                    @Override
                    public void onCallback(RGActivity t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads the task list without sending any uid.
    public void getJifenTaskList(final IHttpCallback<RJifenTask> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .getJifenTaskList()
                .enqueue(new MyCallback<RJifenTask>(new IHttpCallback<RJifenTask>() {

                    @Override
                    public void onCallback(RJifenTask t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches the score count for the login uid, parsed as RMyScore.
    public void getJifenCount(final IHttpCallback<RMyScore> callback) {

        String uId = Game7724Application.app.getLoginData().getUid();

        RequestManager.getInstance().create(IUserService.class)
                .getJifenCount(uId)
                .enqueue(new MyCallback<RMyScore>(new IHttpCallback<RMyScore>() {

                    @Override
                    public void onCallback(RMyScore t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches share information with no arguments.
    public void getShareAppInfo(final IHttpCallback<RShareAppInfo> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .getShareAppInfo()
                .enqueue(new MyCallback<RShareAppInfo>(new IHttpCallback<RShareAppInfo>() {

                    @Override
                    public void onCallback(RShareAppInfo t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Sign-in detail for the login uid.
    public void getSignDayDetail(final IHttpCallback<RSignDetail> callback) {

        String uId = Game7724Application.app.getLoginData().getUid();

        RequestManager.getInstance().create(IUserService.class)
                .getSignDayDetail(uId)
                .enqueue(new MyCallback<RSignDetail>(new IHttpCallback<RSignDetail>() {

                    @Override
                    public void onCallback(RSignDetail t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Sign-in status for the login uid.
    public void getSignDayStatus(final IHttpCallback<RSignStatus> callback) {

        String uId = Game7724Application.app.getLoginData().getUid();

        RequestManager.getInstance().create(IUserService.class)
                .getSignDayStatus(uId)
                .enqueue(new MyCallback<RSignStatus>(new IHttpCallback<RSignStatus>() {

                    @Override
                    public void onCallback(RSignStatus t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Exchange records for the login uid, sent as uid, curPage, pageSize, type.
    public void getExchangeScoreRecord(int curPage, int pageSize, int type, final IHttpCallback<RExchangeScoreRecord> callback) {

        String uId = Game7724Application.app.getLoginData().getUid();

        RequestManager.getInstance().create(IUserService.class)
                .getExchangeScoreRecord(uId, curPage, pageSize, type)
                .enqueue(new MyCallback<RExchangeScoreRecord>(new IHttpCallback<RExchangeScoreRecord>() {

                    @Override
                    public void onCallback(RExchangeScoreRecord t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Score records for the login uid, with exchangeId as the last argument.
    public void getScoreRecordList(int curPage, int pageSize, int exchangeId, final IHttpCallback<RScoreRecord> callback) {

        String uId = Game7724Application.app.getLoginData().getUid();

        RequestManager.getInstance().create(IUserService.class)
                .getScoreRecordList(uId, curPage, pageSize, exchangeId)
                .enqueue(new MyCallback<RScoreRecord>(new IHttpCallback<RScoreRecord>() {

                    @Override
                    public void onCallback(RScoreRecord t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Goods list with no arguments and no uid.
    public void getScoreGoodsList(final IHttpCallback<RScoreGoods> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .getScoreGoodsList()
                .enqueue(new MyCallback<RScoreGoods>(new IHttpCallback<RScoreGoods>() {

                    @Override
                    public void onCallback(RScoreGoods t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Asks whether a phone is bound. This method sends no uid.
    public void checkBindPhone(final IHttpCallback<RCheckBindPhone> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .checkBindPhone()
                .enqueue(new MyCallback<RCheckBindPhone>(new IHttpCallback<RCheckBindPhone>() {

                    @Override
                    public void onCallback(RCheckBindPhone t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Asks whether the user is a third-party user. This method sends no uid.
    public void checkIsThirdUser(final IHttpCallback<RCheckIsThirdUser> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .checkIsThirdUser()
                .enqueue(new MyCallback<RCheckIsThirdUser>(new IHttpCallback<RCheckIsThirdUser>() {

                    @Override
                    public void onCallback(RCheckIsThirdUser t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Sends the login uid and the new nickName.
    public void modifyNickName(String nickName, final IHttpCallback<RNormal> callback) {

        String uId = Game7724Application.app.getLoginData().getUid();

        RequestManager.getInstance().create(IUserService.class)
                .modifyNickName(uId, nickName)
                .enqueue(new MyCallback<RNormal>(new IHttpCallback<RNormal>() {

                    @Override
                    public void onCallback(RNormal t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Sends uid, oldPwd and newPwd. Both passwords are forwarded as given, with no hashing in this
    // method.
    public void modifyPassword(String oldPwd, String newPwd, final IHttpCallback<RNormal> callback) {

        String uId = Game7724Application.app.getLoginData().getUid();

        RequestManager.getInstance().create(IUserService.class)
                .modifyPassword(uId, oldPwd, newPwd)
                .enqueue(new MyCallback<RNormal>(new IHttpCallback<RNormal>() {

                    @Override
                    public void onCallback(RNormal t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Uploads an avatar as two request bodies, the image and the uid.
    public void updateAvatar(File file, final IHttpCallback<RUpdateAvatar> callback) {

        IUserService userService = RequestManager.getInstance().create(IUserService.class);

        // A null or missing file is reported to callback synchronously, with no request. This
        // error object uses setErrorCode rather than setCode, unlike the other local errors in
        // this class.
        if (null == file || !file.exists()) {

            RUpdateAvatar errorRUpdateAvatar = new RUpdateAvatar();
            errorRUpdateAvatar.setErrorCode(-1);
            errorRUpdateAvatar.setMsg("file is null or not exists");

            if (null != callback) {

                callback.onCallback(errorRUpdateAvatar);
            }

            return;
        }

        String uId = Game7724Application.app.getLoginData().getUid();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The uid goes as a separate "text/plain" body, read from the login data only after the
        // file check has passed.
        RequestBody uidBody = RequestBody.create(MediaType.parse("text/plain"), uId);
        // The service receives the file body first and the uid body second.
        userService.updateAvatar(fileBody, uidBody)
                .enqueue(new MyCallback<RUpdateAvatar>(new IHttpCallback<RUpdateAvatar>() {

                    @Override
                    public void onCallback(RUpdateAvatar t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RShouyouHotGameRecommend with no arguments.
    public void getShouyouHotGameRecommends(final IHttpCallback<RShouyouHotGameRecommend> callback) {
        RequestManager.getInstance().create(IGameService.class)
                .getShouyouHotGameRecommends()
                .enqueue(new MyCallback<RShouyouHotGameRecommend>(new IHttpCallback<RShouyouHotGameRecommend>() {

                    @Override
                    public void onCallback(RShouyouHotGameRecommend t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Pages through RShouyouJingpin with curPage and pageSize.
    public void getShouyouJingpin(int curPage, int pageSize, final IHttpCallback<RShouyouJingpin> callback) {
        RequestManager.getInstance().create(IGameService.class)
                .getShouyouJingpin(curPage, pageSize)
                .enqueue(new MyCallback<RShouyouJingpin>(new IHttpCallback<RShouyouJingpin>() {

                    @Override
                    public void onCallback(RShouyouJingpin t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Pages through RShouyouNewbangdan with curPage and pageSize.
    public void getShouyouNewbangdan(int curPage, int pageSize, final IHttpCallback<RShouyouNewbangdan> callback) {
        RequestManager.getInstance().create(IGameService.class)
                .getShouyouNewbangdan(curPage, pageSize)
                .enqueue(new MyCallback<RShouyouNewbangdan>(new IHttpCallback<RShouyouNewbangdan>() {

                    @Override
                    public void onCallback(RShouyouNewbangdan t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RShouyouNewgameCx with no arguments.
    public void getShouyouNewgameCx(final IHttpCallback<RShouyouNewgameCx> callback) {
        RequestManager.getInstance().create(IGameService.class)
                .getShouyouNewgameCx()
                .enqueue(new MyCallback<RShouyouNewgameCx>(new IHttpCallback<RShouyouNewgameCx>() {

                    @Override
                    public void onCallback(RShouyouNewgameCx t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Only curPage comes from the caller. The second service argument is fixed at 0.
    public void getShouyouYiqiwan(int curPage, final IHttpCallback<RShouyouYiqiwan> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getShouyouYiqiwan(curPage, 0)
                .enqueue(new MyCallback<RShouyouYiqiwan>(new IHttpCallback<RShouyouYiqiwan>() {

                    @Override
                    public void onCallback(RShouyouYiqiwan t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // gameId is a String here, forwarded unchanged to checkGameHasGift.
    public void checkGameHasGift(String gameId, final IHttpCallback<RCheckGameHasGift> callback) {
        RequestManager.getInstance().create(IGameService.class)
                .checkGameHasGift(gameId)
                .enqueue(new MyCallback<RCheckGameHasGift>(new IHttpCallback<RCheckGameHasGift>() {

                    @Override
                    public void onCallback(RCheckGameHasGift t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads the sub-classifies of classifyId.
    public void getGameClassifySub(String classifyId, final IHttpCallback<RGameClassifySub> callback) {
        RequestManager.getInstance().create(IGameService.class)
                .getGameClassifySub(classifyId)
                .enqueue(new MyCallback<RGameClassifySub>(new IHttpCallback<RGameClassifySub>() {

                    @Override
                    public void onCallback(RGameClassifySub t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads games in a sub-classify, with order sent as the last argument after the paging values.
    public void getGameByClassifySub(String classifyId, int curPage, int pageSize, int order, final IHttpCallback<RSubClassifyGames> callback) {
        RequestManager.getInstance().create(IGameService.class)
                .getGameByClassifySub(classifyId, curPage, pageSize, order)
                .enqueue(new MyCallback<RSubClassifyGames>(new IHttpCallback<RSubClassifyGames>() {

                    @Override
                    public void onCallback(RSubClassifyGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Exchanges goodId for the login uid, sending name, phone and address in that order.
    public void exchangeGoodsByScore(int goodId, String name, String phone, String address, final IHttpCallback<RExchangeGoodsByScore> callback) {

        String uId = Game7724Application.app.getLoginData().getUid();

        RequestManager.getInstance().create(IUserService.class)
                .exchangeGoodsByScore(uId, goodId, name, phone, address)
                .enqueue(new MyCallback<RExchangeGoodsByScore>(new IHttpCallback<RExchangeGoodsByScore>() {

                    @Override
                    public void onCallback(RExchangeGoodsByScore t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads one goods item by goodId. No uid is sent.
    public void getScoreGoodsDetail(int goodId, final IHttpCallback<RScoreGoodsDetail> callback) {

        RequestManager.getInstance().create(IUserService.class)
                .getScoreGoodsDetail(goodId)
                .enqueue(new MyCallback<RScoreGoodsDetail>(new IHttpCallback<RScoreGoodsDetail>() {

                    @Override
                    public void onCallback(RScoreGoodsDetail t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // An id of 0 or below, such as 0 or -3, is only logged. The method returns without a request
    // and without calling callback, so a caller waiting on it gets nothing.
    public void clickJingpinGame(int id, final IHttpCallback<RNormal3> callback) {

        if (id <= 0) {

            LogHelper.e("", "clickJingpinGame request pid= 0");
            return;
        }

        RequestManager.getInstance().create(IGameService.class)
                .clickJingpinGame(id)
                .enqueue(new MyCallback<RNormal3>(new IHttpCallback<RNormal3>() {

                    @Override
                    public void onCallback(RNormal3 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Same id guard as clickJingpinGame: non-positive ids are logged and dropped without a
    // callback.
    public void clickNewGameCx(int id, final IHttpCallback<RNormal3> callback) {

        if (id <= 0) {

            LogHelper.e("", "clickNewGameCx request pid= 0");
            return;
        }

        RequestManager.getInstance().create(IGameService.class)
                .clickNewGameCx(id)
                .enqueue(new MyCallback<RNormal3>(new IHttpCallback<RNormal3>() {

                    @Override
                    public void onCallback(RNormal3 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Same id guard again: non-positive ids produce no request and no callback.
    public void clickYiqiwanGame(int id, final IHttpCallback<RNormal3> callback) {

        if (id <= 0) {

            LogHelper.e("", "clickYiqiwanGame request pid= 0");
            return;
        }

        RequestManager.getInstance().create(IGameService.class)
                .clickYiqiwanGame(id)
                .enqueue(new MyCallback<RNormal3>(new IHttpCallback<RNormal3>() {

                    @Override
                    public void onCallback(RNormal3 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Named getSwitchData, but calls IAppService.getOpenData and parses the reply as RSwitch.
    public void getSwitchData(final IHttpCallback<RSwitch> callback) {

        RequestManager.getInstance().create(IAppService.class)
                .getOpenData()
                .enqueue(new MyCallback<RSwitch>(new IHttpCallback<RSwitch>() {

                    @Override
                    public void onCallback(RSwitch t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RGetAllGameNames with no arguments.
    public void getAllGameNames(final IHttpCallback<RGetAllGameNames> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getAllGameNames()
                .enqueue(new MyCallback<RGetAllGameNames>(new IHttpCallback<RGetAllGameNames>() {

                    @Override
                    public void onCallback(RGetAllGameNames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Calls getROnLineTopRecommendGames and parses the reply as ROnLineRecommendGames.
    public void getOnLineRecommendGames(final IHttpCallback<ROnLineRecommendGames> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getROnLineTopRecommendGames()
                .enqueue(new MyCallback<ROnLineRecommendGames>(new IHttpCallback<ROnLineRecommendGames>() {

                    @Override
                    public void onCallback(ROnLineRecommendGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads ROnline01Game for one gameId.
    public void getOnlineGame01(int gameId, final IHttpCallback<ROnline01Game> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .getOnlineGame01(gameId)
                .enqueue(new MyCallback<ROnline01Game>(new IHttpCallback<ROnline01Game>() {

                    @Override
                    public void onCallback(ROnline01Game t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches the user's awards with a signed request.
    public void getMyAwards(final IHttpCallback<RMyAwards> callback) {

        IGameService gameService = RequestManager.getInstance().create(IGameService.class);

        String uid = Game7724Application.app.getLoginData().getUid();

        // A null or blank uid becomes "", so "  " turns into "" and the signed text then starts
        // with "+".
        if (null == uid || uid.trim().isEmpty()) {

            uid = "";
        }

        // Whole seconds, the same conversion as in clickAdvertGame.
        int currentTime = (int) (System.currentTimeMillis() / 1000);

        // uid leads the signed text. For example, uid "u1" and time 1234 give "u1+1234+" followed
        // by the constant.
        String value = uid + "+" + currentTime + "+" + PRIVATE_KEY;
        String md5Value = new TextCipher(new Md5Algorithm()).encryptToString(value);

        // The service receives uid, time and digest, the same values that were hashed.
        gameService.getRMyAwards(uid, currentTime, md5Value)
                .enqueue(new MyCallback<RMyAwards>(new IHttpCallback<RMyAwards>() {

                    @Override
                    public void onCallback(RMyAwards t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Signs exactly as getMyAwards, over uid and time. gameId is sent after the digest but is not
    // part of the signed text.
    public void getGameTasks(int gameId, final IHttpCallback<RGameTasks> callback) {

        IGameService gameService = RequestManager.getInstance().create(IGameService.class);

        String uid = Game7724Application.app.getLoginData().getUid();

        if (null == uid || uid.trim().isEmpty()) {

            uid = "";
        }

        // Whole seconds, computed once so the hashed value and the sent value match.
        int currentTime = (int) (System.currentTimeMillis() / 1000);

        String value = uid + "+" + currentTime + "+" + PRIVATE_KEY;
        String md5Value = new TextCipher(new Md5Algorithm()).encryptToString(value);

        gameService.getRGameTasks(uid, currentTime, md5Value, gameId)
                .enqueue(new MyCallback<RGameTasks>(new IHttpCallback<RGameTasks>() {

                    @Override
                    public void onCallback(RGameTasks t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Uploads a task result with a signature that covers every field sent.
    public void uploadDoTaskResult(int gameId, int taskId, int type, final IHttpCallback<RUploadDoTaskResult> callback) {

        IGameService gameService = RequestManager.getInstance().create(IGameService.class);

        String uid = Game7724Application.app.getLoginData().getUid();

        if (null == uid || uid.trim().isEmpty()) {

            uid = "";
        }

        int currentTime = (int) (System.currentTimeMillis() / 1000);

        // The hashed order is uid, taskId, type, time, gameId. For example, uid "u1", taskId 3,
        // type 1, time 1234 and gameId 42 give "u1+3+1+1234+42+" followed by the constant.
        String value = uid + "+" + taskId + "+" + type + "+" + currentTime + "+" + gameId + "+" + PRIVATE_KEY;
        String md5Value = new TextCipher(new Md5Algorithm()).encryptToString(value);

        // The sent order differs from the hashed order: uid, gameId, taskId, type, time, digest. A
        // change to either order must keep the two in step.
        gameService.uploadDoTaskResult(uid, gameId, taskId, type, currentTime, md5Value)
                .enqueue(new MyCallback<RUploadDoTaskResult>(new IHttpCallback<RUploadDoTaskResult>() {

                    @Override
                    public void onCallback(RUploadDoTaskResult t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // The service receives type first and position second, the reverse of this method's parameter
    // order.
    public void clickOnlineTopRecommendGame(int position, int type, final IHttpCallback<RNormal> callback) {

        RequestManager.getInstance().create(IGameService.class)
                .clickOnlineTopRecommendGame(type, position)
                .enqueue(new MyCallback<RNormal>(new IHttpCallback<RNormal>() {

                    @Override
                    public void onCallback(RNormal t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Submits real-name data with a signature over uid, realName, idCard and time.
    public void realNameAuthData(String realName, String idCard, final IHttpCallback<RCertificate> callback) {

        String uid = Game7724Application.app.getLoginData().getUid();

        if (null == uid || uid.trim().isEmpty()) {

            uid = "";
        }

        int currentTime = (int) (System.currentTimeMillis() / 1000);

        // For example, uid "u1", realName "A", idCard "X1" and time 1234 give "u1+A+X1+1234+"
        // followed by the constant.
        String value = uid + "+" + realName + "+" + idCard + "+" + currentTime + "+" + PRIVATE_KEY;
        String md5Value = new TextCipher(new Md5Algorithm()).encryptToString(value);

        // The service receives uid, realName, idCard, time and digest.
        RequestManager.getInstance().create(IUserService.class)
                .realNameAuthData(uid, realName, idCard, currentTime, md5Value)
                .enqueue(new MyCallback<RCertificate>(new IHttpCallback<RCertificate>() {

                    @Override
                    public void onCallback(RCertificate t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads the home top RCarousel with no arguments.
    public void getHomeTopRCarousel(final IHttpCallback<RCarousel> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getHomeTopCarousel()
                .enqueue(new MyCallback<RCarousel>(new IHttpCallback<RCarousel>() {

                    @Override
                    public void onCallback(RCarousel t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RKouBeijiazuo for the home Biwan page.
    public void getHomeBiwanKoubeijiazuo(final IHttpCallback<RKouBeijiazuo> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getHomeBiwanKoubeijiazuo()
                .enqueue(new MyCallback<RKouBeijiazuo>(new IHttpCallback<RKouBeijiazuo>() {

                    @Override
                    public void onCallback(RKouBeijiazuo t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RRenqiSort for the home Biwan page.
    public void getHomeBiwanRenqiSort(final IHttpCallback<RRenqiSort> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getHomeBiwanRenqiSort()
                .enqueue(new MyCallback<RRenqiSort>(new IHttpCallback<RRenqiSort>() {

                    @Override
                    public void onCallback(RRenqiSort t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RNewgameTiyan for the home Biwan page.
    public void getHomeBiwanNewgameTiyan(final IHttpCallback<RNewgameTiyan> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getHomeBiwanNewgameTiyan()
                .enqueue(new MyCallback<RNewgameTiyan>(new IHttpCallback<RNewgameTiyan>() {

                    @Override
                    public void onCallback(RNewgameTiyan t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RWeekHot for the home Biwan page.
    public void getHomeBiwanWeekhot(final IHttpCallback<RWeekHot> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getHomeBiwanWeekhot()
                .enqueue(new MyCallback<RWeekHot>(new IHttpCallback<RWeekHot>() {

                    @Override
                    public void onCallback(RWeekHot t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RAnliwall for the home Biwan page.
    public void getHomeBiwanAnliwall(final IHttpCallback<RAnliwall> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getHomeBiwanAnliwall()
                .enqueue(new MyCallback<RAnliwall>(new IHttpCallback<RAnliwall>() {

                    @Override
                    public void onCallback(RAnliwall t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RSowgrass for the home Biwan page.
    public void getHomeBiwanSowgrass(final IHttpCallback<RSowgrass> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getHomeBiwanSowgrass()
                .enqueue(new MyCallback<RSowgrass>(new IHttpCallback<RSowgrass>() {

                    @Override
                    public void onCallback(RSowgrass t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // The only home Biwan fetch that takes a page argument.
    public void getHomeBiwanAllPlay(int page, final IHttpCallback<RAllPlay> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getHomeBiwanAllPlay(page)
                .enqueue(new MyCallback<RAllPlay>(new IHttpCallback<RAllPlay>() {

                    @Override
                    public void onCallback(RAllPlay t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Loads sort sortId, paged by page and pageSize.
    public void getHomeSortData(int sortId, int page, int pageSize, final IHttpCallback<RHomeSortData> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getHomeSortData(sortId, page, pageSize)
                .enqueue(new MyCallback<RHomeSortData>(new IHttpCallback<RHomeSortData>() {

                    @Override
                    public void onCallback(RHomeSortData t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches the home hot header data with no arguments.
    public void getHomeHotTopData(final IHttpCallback<RHotHeadData> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getHomeHotTopData()
                .enqueue(new MyCallback<RHotHeadData>(new IHttpCallback<RHotHeadData>() {

                    @Override
                    public void onCallback(RHotHeadData t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Pages through the home hot game list.
    public void getHomeHotGameData(int page, int pageSize, final IHttpCallback<RHotGameData> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getHomeHotGameData(page, pageSize)
                .enqueue(new MyCallback<RHotGameData>(new IHttpCallback<RHotGameData>() {

                    @Override
                    public void onCallback(RHotGameData t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Pages through RGame01zk, with type sent first.
    public void getGame01zkData(int type, int page, int pageSize, final IHttpCallback<RGame01zk> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getGame01zkData(type, page, pageSize)
                .enqueue(new MyCallback<RGame01zk>(new IHttpCallback<RGame01zk>() {

                    @Override
                    public void onCallback(RGame01zk t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Fetches RDetainGames for the QQ mini game flow with no arguments.
    public void getQQMiniGameDetainGames(final IHttpCallback<RDetainGames> callback) {


        RequestManager.getInstance().create(IGameService.class)
                .getQQMiniGameDetainGames()
                .enqueue(new MyCallback<RDetainGames>(new IHttpCallback<RDetainGames>() {

                    @Override
                    public void onCallback(RDetainGames t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    // Requests a channel package with a signature over gameId, channel, version and time.
    public void getChannelApk(int gameId, String channel, String version, final IHttpCallback<RGetChannelApk> callback) {

        IGameService iGameService = RequestManager.getInstance().create(IGameService.class);

        int currentTime = (int) (System.currentTimeMillis() / 1000);

        // For example, gameId 42, channel "c", version "1.0" and time 1234 give "42+c+1.0+1234+"
        // followed by the constant.
        String value = gameId + "+" + channel + "+" + version + "+" + currentTime + "+" + PRIVATE_KEY;
        // The logged source omits the trailing constant, so the log shows every signed field
        // except it.
        printMessageI("getChannelApk srcSign=" + gameId + "+" + channel + "+" + version + "+" + currentTime);
        String md5Value = new TextCipher(new Md5Algorithm()).encryptToString(value);

        // Sends the same gameId, channel, version and time that were hashed, then the digest.
        iGameService.getChannelApk(gameId, channel, version, currentTime, md5Value)
                .enqueue(new MyCallback<RGetChannelApk>(new IHttpCallback<RGetChannelApk>() {

                    @Override
                    public void onCallback(RGetChannelApk t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    /**
     * 省钱卡首页
     */
    public void getSqkCardInfo(final IHttpCallback<RCardInfo> callback) {

        // Fetches RCardInfo through IUserService with no arguments.
        RequestManager.getInstance().create(IUserService.class)
                .getSqkCardInfo()
                .enqueue(new MyCallback<RCardInfo>(new IHttpCallback<RCardInfo>() {

                    @Override
                    public void onCallback(RCardInfo t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    /**
     * 省钱卡弹窗
     */
    public void getSqkCardList(final IHttpCallback<RCardList> callback) {

        // Fetches RCardList with no arguments.
        RequestManager.getInstance().create(IUserService.class)
                .getSqkCardList()
                .enqueue(new MyCallback<RCardList>(new IHttpCallback<RCardList>() {

                    @Override
                    public void onCallback(RCardList t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    /**
     * 领取奇币
     */
    public void getLingquCardQibi(int lingQuId, final IHttpCallback<RNormal3> callback) {

        // Sends lingQuId only, with no uid, and receives an RNormal3.
        RequestManager.getInstance().create(IUserService.class)
                .getLingquCardQibi(lingQuId)
                .enqueue(new MyCallback<RNormal3>(new IHttpCallback<RNormal3>() {

                    @Override
                    public void onCallback(RNormal3 t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }

    /**
     * 不支持列表
     */
    public void getSqkNotSupportGames(String uId, final IHttpCallback<RNotSupportGame> callback) {

        // The uid comes from the caller and is forwarded unchanged.
        RequestManager.getInstance().create(IUserService.class)
                .getSqkNotSupportGames(uId)
                .enqueue(new MyCallback<RNotSupportGame>(new IHttpCallback<RNotSupportGame>() {

                    @Override
                    public void onCallback(RNotSupportGame t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }


    /**
     * 我的银币
     */
    public void getCoinCenterInfoData(String uId, final IHttpCallback<CoinCenterInfoModel> callback) {

        // The diamond on MyCallback still works with the reflection in its constructor, because
        // the anonymous wrapper names CoinCenterInfoModel in its declared interface.
        RequestManager.getInstance().create(IUserService.class)
                .getCoinCenterInfoData(uId)
                .enqueue(new MyCallback<>(new IHttpCallback<CoinCenterInfoModel>() {
                    @Override
                    public void onCallback(CoinCenterInfoModel t) {
                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }


    /**
     * 充值弹窗
     */
    public void getCoinRechargeData(String uId, final IHttpCallback<CoinRechargeModel> callback) {

        // Same uid-from-caller pattern as getCoinCenterInfoData, with the reply parsed as
        // CoinRechargeModel.
        RequestManager.getInstance().create(IUserService.class)
                .getCoinRechargeData(uId)
                .enqueue(new MyCallback<>(new IHttpCallback<CoinRechargeModel>() {
                    @Override
                    public void onCallback(CoinRechargeModel t) {

                        if (null != callback) {

                            callback.onCallback(t);
                        }
                    }
                }));
    }


    // Error-level log with the "request" tag, used for local login errors and for every failure
    // path in both callback classes.
    private void printMessageE(String error) {

        LogHelper.e("request", error);
    }

    // Info-level log with the "request" tag, used for the login3 trace lines and the getChannelApk
    // signing source.
    private void printMessageI(String info) {

        LogHelper.i("request", info);
    }

    // Retrofit callback and main-thread Runnable in one object. The constructor pre-builds an
    // empty T. The Retrofit callbacks fill that T in or replace it, then post this object to the
    // main looper, and run hands the final T to the wrapper. One instance serves exactly one
    // enqueued call.
    private class MyCallback<T extends BaseResponse> implements Callback<T>, Runnable {

        /**
         * The wrapper built by the calling method. Its anonymous class also supplies the response
         * type that the constructor instantiates.
         */
        private IHttpCallback<T> callback;
        /**
         * Bound to the main looper, so the post in every path runs the wrapper on the main thread,
         * whatever thread Retrofit uses.
         */
        private Handler handler;

        /**
         * Starts as the pre-built default used for error reports. A received body replaces it, and
         * run reads whatever it refers to when the post executes.
         */
        private T result;

        public MyCallback(IHttpCallback<T> callback) {

            this.callback = callback;
            handler = new Handler(Looper.getMainLooper());

            // Instantiate the callback's response type so failures can still be reported through it
            try {

                // Index 0 is the IHttpCallback<X> declared by the anonymous wrapper. This relies
                // on that interface being the first, and here the only, one the wrapper
                // implements.
                ParameterizedType pType = (ParameterizedType) callback.getClass().getGenericInterfaces()[0];
                // The actual type argument X, for example RLogin for the wrappers used by the
                // login methods.
                Class<T> clazz = (Class<T>) pType.getActualTypeArguments()[0];
                // Needs a public no-argument constructor on X. Otherwise the exception is caught
                // below and result stays null.
                result = clazz.newInstance();

            } catch (Exception e) {

                // On any failure result remains null, and both onResponse and onFailure then only
                // log, so the caller's callback is never invoked for that request.
                e.printStackTrace();
            }
        }

        /**
         * Sorts a completed HTTP exchange into four cases: no response, a non-2xx status, a 2xx
         * status with no body, or a parsed body. Each case except the first is logged after it is
         * posted, and each posts exactly once.
         */
        @Override
        public void onResponse(Call<T> call, Response<T> response) {

            // Without a pre-built object there is nothing to report through, so the call ends
            // silently apart from the log line.
            if (result == null) {

                printMessageE("onResponse T result is null " + call.request().url());
                return;
            }

            // A null response is reported with code -1 and a fixed message.
            if (null == response) {

                printMessageE("onResponse response is null " + call.request().url());
                result.setCode(-1)
                        .setMsg("onResponse response is null")
                        .setSuccess(false);
                handler.post(this);
                return;

            } else if (!response.isSuccessful()) {

                // A non-2xx status copies the HTTP status into the result. For example, a 404
                // gives code 404, the status message and success false.
                result.setCode(response.code())
                        .setMsg(response.message())
                        .setSuccess(false);
                handler.post(this);
                printMessageE("onResponse fail code = " + response.code() + "  " + call.request().url());
                return;
            }

            // body() is null when a 2xx reply carries no parsable content.
            T responseNow = response.body();

            // Reported with the HTTP status, for example code 204, its message, and success false.
            if (null == responseNow) {

                result.setCode(response.code())
                        .setMsg(response.message())
                        .setSuccess(false);
                handler.post(this);
                printMessageE("onResponse result is null");
                return;
            }

            // The body replaces the pre-built object, which is then discarded.
            result = responseNow;
            // success comes only from the body's own code: 1 gives true, and any other value such
            // as 0 or 500 gives false. The HTTP status is not consulted on this path.
            result.setSuccess(result.getCode() == 1);
            // Posted last, after result has its final value, so run delivers the body.
            handler.post(this);
        }

        /**
         * Transport-level failures such as no connection or DNS errors arrive here instead of in
         * onResponse.
         */
        @Override
        public void onFailure(Call<T> call, Throwable t) {

            t.printStackTrace();

            printMessageE("onResponse onFailure " + t.getMessage() + "  " + call.request().url());

            // Same silent ending as in onResponse when the response type could not be
            // instantiated.
            if (null == result) {

                printMessageE("onResponse T result is null");
                return;
            }

            // The message is set through the overload that takes the Throwable itself, and code -1
            // marks a local failure rather than a server code.
            result.setCode(-1)
                    .setMsg(t)
                    .setSuccess(false);

            // A failure whose text contains "Unable to resolve host" has its message replaced by
            // the fixed text below. Every other failure keeps the message derived from the
            // throwable.
            if (t.toString().contains("Unable to resolve host")) {

                result.setMsg("网络不佳,请稍后重试");
            }

            // Posted once, after the message has been settled.
            handler.post(this);
        }

        /**
         * Runs on the main thread through the handler and passes result to the wrapper, which
         * forwards it to the caller's callback if there is one.
         */
        @Override
        public void run() {

            if (null != callback) {

                callback.onCallback(result);
            }
        }
    }

    // Same flow as MyCallback, for BaseResponse2 types. The error paths set only code and message,
    // and a received body is passed on without deriving any success flag from its code.
    private class MyCallback2<T extends BaseResponse2> implements Callback<T>, Runnable {

        private IHttpCallback<T> callback;
        private Handler handler;

        /**
         * Pre-built default until a body arrives, as in MyCallback.
         */
        private T result;

        public MyCallback2(IHttpCallback<T> callback) {

            this.callback = callback;
            handler = new Handler(Looper.getMainLooper());

            // Instantiate the callback's response type so failures can still be reported through it
            try {

                ParameterizedType pType = (ParameterizedType) callback.getClass().getGenericInterfaces()[0];
                Class<T> clazz = (Class<T>) pType.getActualTypeArguments()[0];
                // Needs a public no-argument constructor on the response type. On failure result
                // stays null and the caller is never called back.
                result = clazz.newInstance();

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {

            // Nothing can be reported without the pre-built object, so only a log line is written.
            if (result == null) {

                printMessageE("onResponse T result is null " + call.request().url());
                return;
            }

            if (null == response) {

                printMessageE("onResponse response is null " + call.request().url());
                // A null response gives code -1 and a fixed message.
                result.setCode(-1)
                        .setMsg("onResponse response is null");
                handler.post(this);
                return;

            } else if (!response.isSuccessful()) {

                // A non-2xx status is copied through, for example 500 with its status message.
                result.setCode(response.code())
                        .setMsg(response.message());
                handler.post(this);
                printMessageE("onResponse fail code = " + response.code() + "  " + call.request().url());
                return;
            }

            T responseNow = response.body();

            if (null == responseNow) {

                // A 2xx reply with no body is reported with its HTTP status and message.
                result.setCode(response.code())
                        .setMsg(response.message());
                handler.post(this);
                printMessageE("onResponse result is null");
                return;
            }

            // The body is delivered exactly as parsed, with no success flag set on it here.
            result = responseNow;
            handler.post(this);
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {

            t.printStackTrace();

            printMessageE("onResponse onFailure " + t.getMessage() + "  " + call.request().url());

            if (null == result) {

                printMessageE("onResponse T result is null");
                return;
            }

            // Transport failures get code -1 and the throwable as the message.
            result.setCode(-1)
                    .setMsg(t);

            // The same host-resolution text check as in MyCallback swaps in the fixed message.
            if (t.toString().contains("Unable to resolve host")) {

                result.setMsg("网络不佳,请稍后重试");
            }

            handler.post(this);
        }

        /**
         * Delivers result on the main thread to the wrapper created in toLingTao.
         */
        @Override
        public void run() {

            if (null != callback) {

                callback.onCallback(result);
            }
        }
    }
}
