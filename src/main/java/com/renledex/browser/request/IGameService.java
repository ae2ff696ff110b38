/*
 * Retrofit service for game lists, gifts, coupons, rankings, task-center data and click or
 * download statistics. Each method returns an unexecuted Call, and the response body is converted
 * into the named response type. Relative paths resolve against the Retrofit instance's base URL.
 * getChannelApk declares an absolute URL, which Retrofit uses in place of that base. Methods
 * marked FormUrlEncoded send their Field parameters as a form body. GET methods send Query
 * parameters or nothing, and the unannotated POST methods send no parameters.
 */
package com.renledex.browser.request;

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
import com.renledex.browser.newfram.model.MainGameModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Some paths back two methods. The same recommended path serves getH5RecommendGames and
 * getH5NewgameRecommendGames, the second adding cat_id. indexbannercat is parsed into both
 * RH5OnlineKoubeiGame and ROnlineHeji. Fields such as timestamps and sign are sent exactly as the
 * caller computes them. Form-encoded methods must keep at least one Field, because Retrofit
 * rejects a FormUrlEncoded method without one when the method is first used.
 */
public interface IGameService {
    /**
     * 启动弹窗的活动
     */
    @FormUrlEncoded
    @POST("app/v2/index/ActivityAlert")
    Call<RGActivity> getGameActivity(@Field("uid") String uid, @Field("current_index") int index);

    /**
     * 礼包游戏列表
     */
    @FormUrlEncoded
    @POST("app/v2/gift/getallgamelist")
    Call<RGGames> getGGames(@Field("wy_app") int wyApp, @Field("page") int page
            , @Field("page_size") int pageSize);

    /**
     * 最热游戏
     */
    @GET("app/v2/hezi/topgames")
    Call<RMainHotGame> getMainGameHotGames(@Query("page") int currentPage, @Query("page_size") int pageNum);


    /**
     * 礼包
     */
    @FormUrlEncoded
    @POST("app/v2/gift/getnewlist")
    Call<RGameGifts> getGameGifts(@Field("page") int currentPage,
                                  @Field("page_size") int pageSize, @Field("wy_app") int wyApp);

    /**
     * 根据游戏id显示礼包
     */
    @FormUrlEncoded
    @POST("app/v2/gift/getgiftbygameid")
    Call<RGameGift> getGameGiftsByGameId(@Field("game_id") int gameId);

    /**
     * 登陆后 请求优惠券列表
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/CouponList")
    Call<RCoupon> getCoupons(@Field("uid") String uid, @Field("from") int from,
                             @Field("page") int page, @Field("page_size") int pageSize);

    /**
     * 推荐优惠券列表
     */
    @FormUrlEncoded
    @POST("app/hezi/CouponListrecommend")
    Call<RCoupon648> getCoupons648(@Field("uid") String uid, @Field("from") int from,
                                   @Field("page") int page, @Field("page_size") int pageSize);

    /**
     * 返回优惠券列表
     *
     * @param uid
     */
    @FormUrlEncoded
    @POST("app/v2/cashcoupon/gameCouponList")
    Call<RCoupon2> getFloatCoupons(@Field("uid") String uid, @Field("game_id") int game_id, @Field("page") int currentPage,
                                   @Field("page_size") int pageNum);

    /*************************************** 新游模式 开始  ********************************************/
    /**
     * 游戏栏目 查询新版分类游戏列表
     *
     * @param type_id  游戏分类
     * @param platform 平台
     * @param page     页数
     * @param pageSize 行数
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/gametypelist")
    Call<RClassifyMobileGame> getClassifyMobileGames(@Field("type_id") int type_id, @Field("platform") int platform, @Field("page") int page, @Field("page_size") int pageSize, @Field("type") int type);

    /**
     * 游戏资讯 查询福利专区游戏列表
     */
    @GET("app/v2/index/welfarezone")
    Call<RFuliGames> getFuliGames();

    /**
     * 游戏资讯 查询推荐游戏列表
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/recommended")
    Call<RH5RecommendGames> getH5RecommendGames(@Field("page") int page, @Field("page_size") int pageSize);

    /**
     * 游戏资讯 新游推荐游戏列表
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/recommended")
    Call<RH5NewgameRecommendGames> getH5NewgameRecommendGames(@Field("page") int page, @Field("page_size") int pageSize, @Field("cat_id") int cat_id);

    /**
     * BT 游戏推荐  首页接口
     */
    @FormUrlEncoded
    @POST("app/v2/gamebt/getbtgamerecommendtwo")
    Call<RBTH5AdvertGames> getH5BTBannerGames(@Field("page") int page, @Field("page_size") int pageSize);

    /**
     * BT 游戏推荐  接口
     */
    @FormUrlEncoded
    @POST("app/v2/gamebt/getbtgamerecommend")
    Call<RH5RecommendGames> getH5BTRecommendGames(@Field("page") int page, @Field("page_size") int pageSize);

    /**
     * 游戏资讯 在线游戏 口碑佳作 列表
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/indexbannercat")
    Call<RH5OnlineKoubeiGame> getH5OnlineKoubeiGames(@Field("cat_id") int cat_id);

    /**
     * 游戏资讯 在线游戏 折扣游戏 列表
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/indexbannerzhekou")
    Call<ROnline01Game> getOnlineGame01(@Field("cat_id") int cat_id);

    /*************************************** 新游模式 结束  ********************************************/

    /**
     * 游戏资讯 查询在线推荐
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/topplay")
    Call<ROnlineRewanGames> getOnlineRewanGames(@Field("page") int page, @Field("page_size") int pageSize);

    /**
     * 游戏资讯 一起玩游戏
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/HangOutTogether")
    Call<RShouyouYiqiwan> getShouyouYiqiwan(@Field("page") int page, @Field("page_size") int pageSize);


    /**
     * 游戏栏目 查询在线游戏 口碑佳作列表
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/indexbannercat")
    Call<ROnlineHeji> getOnlineActivityHeji(@Field("cat_id") int cat_id);


    /**
     * 首页---游戏尺寸页--游戏上传--下拉游戏
     *
     * @param page      页码
     * @param pageSize  页数
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/maylikegames")
    Call<MainGameModel> getOnlineAllGames(@Field("page") int page, @Field("page_size") int pageSize);
    /**
     * 游戏资讯 口碑佳作 推广首页 横向列表
     */
    @POST("app/v2/hezi/Indexrecommendcat")
    Call<RH5OnlineHeji> getOnlineHeji();


    /**
     * 游戏资讯 两排游戏列表 GG
     */
    @POST("app/v2/hezi/IndexMiddleRecommend")
    Call<ROnlineVGameRecommend> getOnlineVGames();



    /**
     * 折扣游戏列表
     *
     * @param from      来源
     * @param page      页码
     * @param pageSize  页数
     */
    @FormUrlEncoded
    @POST("app/v50001/hezi/discountgamelist")
    Call<RGame01zk> getGame01zkData(@Field("from") int from, @Field("page") int page, @Field("page_size") int pageSize);




    /**
     * Biwan====热门游戏
     *
     * @param page      页码
     * @param pageSize  页数
     */
    @FormUrlEncoded
    @POST("app/v50001/hezi/hotlist")
    Call<RHotGameData> getHomeHotGameData(@Field("page") int page, @Field("page_size") int pageSize);


    /**
     * Biwan====热门游戏====顶部轮播
     */
    @GET("app/v50001/hezi/hotbanner")
    Call<RHotHeadData> getHomeHotTopData();


    /**
     * Biwan====顶部轮播
     */
    @GET("app/v50001/hezi/carousel")
    Call<RCarousel> getHomeTopCarousel();

    /**
     * Biwan====口碑佳作
     */
    @GET("app/v50001/hezi/publicpraise")
    Call<RKouBeijiazuo> getHomeBiwanKoubeijiazuo();

    /**
     * Biwan====大家都在玩
     */
    @FormUrlEncoded
    @POST("app/v50001/hezi/everyoneplaying")
    Call<RAllPlay> getHomeBiwanAllPlay(@Field("type") int type);

    /**
     * Biwan====人气排行榜
     */
    @GET("app/v50001/hezi/popularityranking")
    Call<RRenqiSort> getHomeBiwanRenqiSort();

    /**
     * Biwan====每周热门
     */
    @GET("app/v50001/hezi/weekhot")
    Call<RWeekHot> getHomeBiwanWeekhot();

    /**
     * Biwan====推荐
     */
    @GET("app/v50001/hezi/recommend")
    Call<RSowgrass> getHomeBiwanSowgrass();

    /**
     * Biwan====新游体验
     */
    @GET("app/v50001/hezi/newgame")
    Call<RNewgameTiyan> getHomeBiwanNewgameTiyan();

    /**
     * Biwan====安利墙
     */
    @GET("app/v50001/hezi/anliwall")
    Call<RAnliwall> getHomeBiwanAnliwall();


    /**
     * Biwan====分类排行榜单
     *
     * @param page      页码
     * @param pageSize  页数
     * @param sort_type 分类
     */
    @FormUrlEncoded
    @POST("app/v50001/hezi/rankinglist")
    Call<RHomeSortData> getHomeSortData(@Field("page") int page, @Field("page_size") int pageSize, @Field("type") int sort_type);



    /**
     * Biwan====首页游戏礼包====所有游戏列表
     *
     * @param page      页码
     * @param pageSize  页数
     */
    @FormUrlEncoded
    @POST("app/v2/gift/getallgamelistv5")
    Call<RHomeGiftGames> getHomeGiftGames(@Field("wy_app") int wy_app, @Field("page") int page, @Field("page_size") int pageSize);


    /**
     * Biwan====首页游戏礼包====所有游戏列表====礼包列表
     *
     * @param page      页码
     * @param pageSize  页数
     */
    @FormUrlEncoded
    @POST("app/v2/gift/getnewlistv5")
    Call<RHomeGifts> getHomeGifts(@Field("page") int page, @Field("page_size") int pageSize, @Field("wy_app") int wy_app);



    /**
     * Biwan====首页游戏礼包====游戏的礼包列表
     *
     * @param game_id  游戏ID
     */
    @FormUrlEncoded
    @POST("app/v2/gift/getgiftbygameidv5")
    Call<RHomeGameGifts> getHomeGameGiftsByGameId(@Field("game_id") int game_id);
    /**
     * 获取所有游戏名称
     */
    @POST("app/hezi/getallgame")
    Call<RGetAllGameNames> getAllGameNames();

    /*************************************          GMAE 统一埋点     *********************************************************/

    /**
     * 游戏分类点击量上传
     * @param typeId 分类ID
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/MobileGamesTypeClick")
    Call<RNormal3> clickGameClassify(@Field("type_id") String typeId);

    /**
     * 新游抢先试玩点击量
     * @param game_id
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/NewTourTastingFirstClick")
    Call<RNormal3> clickNewGameCx(@Field("pid") int game_id);

    /**
     * 游戏尺寸页--游戏上传--精品大作顶部栏目点击量
     * @param game_id
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/MasterpiecesClick")
    Call<RNormal3> clickJingpinGame(@Field("pid") int game_id);

    /**
     * 游戏尺寸页--游戏上传--一起玩游戏顶部栏目点击量
     * @param game_id
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/HangOutTogetherClick")
    Call<RNormal3> clickYiqiwanGame(@Field("pid") int game_id);

    /**
     * 首页图标点击
     * @param catid 分类ID
     * @param pid  DId
     */
    @FormUrlEncoded
    @POST("app/v2/gamebt/positiongamecount")
    Call<RNormal> clickOnlineTopRecommendGame(@Field("catid") int catid, @Field("pid") int pid);



    /*************************************          GMAE 新增模块     *********************************************************/

    /**
     * 检查登陆用户是否有下载该游戏的领取礼包
     * @param gameIDs
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/CheckPlayGameHaveGift")
    Call<RCheckGameHasGift> checkGameHasGift(@Field("game_ids") String gameIDs);

    /**
     * 游戏下载量统计上传
     * @param gameID
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/Statistics")
    Call<RCountDownloadGame> countDownloadGame(@Field("game_id") int gameID,@Field("wy_dj_flag") int wyDjflag,@Field("source") int sourceCode,@Field("guid") String guid
            ,@Field("uid") String uid);

    /**
     * 按分类获取游戏列表
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/GetGameListByCat")
    Call<RSubClassifyGames> getGameByClassifySub(@Field("type") String typeID, @Field("attribute") int subClassifyID,
                                                 @Field("page") int page, @Field("page_size") int pagesize);


    /**
     * 获取分类筛选信息
     * @param typeID 分类类型 ID
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/GetGameCat")
    Call<RGameClassifySub> getGameClassifySub(@Field("type") String typeID);


    /**
     * 新游 抢先试玩
     */
    @GET("app/v47001/hezi/NewTourTastingFirst")
    Call<RShouyouNewgameCx> getShouyouNewgameCx();


    /***
     * 排行榜，新游排行
     * @param page
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/LatestList")
    Call<RShouyouNewbangdan> getShouyouNewbangdan(@Field("page") int page,@Field("page_size") int pageSize);


    /**
     * 首页推荐
     */
    @GET("app/v47001/hezi/HotGameRecommend")
    Call<RShouyouHotGameRecommend> getShouyouHotGameRecommends();


    /**
     * 精品大作
     * @param page
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/Masterpieces")
    Call<RShouyouJingpin> getShouyouJingpin(@Field("page") int page,@Field("page_size") int pageSize);

    /**
     * 任务中心 我的奖励
     * @param uid
     * @param timestamps
     * @param sign
     */
    @FormUrlEncoded
    @POST("app/v2/drawbt/getuserdraw")
    Call<RMyAwards> getRMyAwards(@Field("uid") String uid,@Field("timestamps") int timestamps,@Field("sign") String sign);

    /**
     * 任务中心 游戏活动
     * @param uid
     * @param timestamps
     * @param sign
     */
    @FormUrlEncoded
    @POST("app/v2/drawbt/getdraw")
    Call<RGameTasks> getRGameTasks(@Field("uid") String uid,@Field("timestamps") int timestamps,
                                   @Field("sign") String sign,@Field("pid") int pid);

    /**
     * 大转盘
     * @param uid
     * @param type
     * @param gameId
     * @param timestamps
     * @param sign
     */
    @FormUrlEncoded
    @POST("app/v2/drawbt/adddrawtimes")
    Call<RUploadDoTaskResult> uploadDoTaskResult(@Field("uid") String uid,@Field("type") int type,
                                                 @Field("game_id") int gameId,@Field("pid") int pid,
                                                 @Field("timestamps") int timestamps,@Field("sign") String sign);

    /**
     * 在线游戏 顶部推荐
     */
    @POST("app/v2/gamebt/recommendtop")
    Call<ROnLineRecommendGames> getROnLineTopRecommendGames();



    /**
     * 获取渠道服包
     * @param url
     * @param game_url_android
     */
    @FormUrlEncoded
    @POST("https://btsdk.gamebox.example/sdk/getgamepackage")
    Call<RGetChannelApk> getChannelApk(@Field("game_id") int game_id, @Field("game_url_android") String game_url_android,
                                       @Field("channel") String url, @Field("timestamp") int timestamp,
                                       @Field("sign") String sign);






    // ======================================   QQ游戏小窗   ================================================ //


    @GET("app/qqgame/RetainGame")
    Call<RDetainGames> getQQMiniGameDetainGames();

}
