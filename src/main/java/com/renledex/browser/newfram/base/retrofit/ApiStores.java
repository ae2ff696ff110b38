/*
 * Declares the app's HTTP API as a Retrofit service: each method maps one relative path to one
 * request, and Retrofit generates the implementation at runtime, so the interface holds no state
 * and needs no call order. @Query values go into the URL, @Field values into a url-encoded body
 * and @Part values into a multipart body. Null @Query or @Field values are skipped, while
 * primitive ints are always sent. Each method returns a cold RxJava 2 Observable: every
 * subscription performs a fresh request, emits the converted body once and completes, or signals
 * onError on an I/O failure or a non-2xx status.
 */
package com.renledex.browser.newfram.base.retrofit;

import com.renledex.browser.Ipaynow.game7724.model.ClassifyModel;
import com.renledex.browser.Ipaynow.game7724.model.CollectionModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftBanner;
import com.renledex.browser.Ipaynow.game7724.model.GiftDetailModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.Ipaynow.game7724.model.MyboxModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.CashDataBean;
import com.renledex.browser.mvvm.bean.CreatTaskBean;
import com.renledex.browser.mvvm.bean.MoneyLogTypeBean;
import com.renledex.browser.mvvm.bean.MyMoneyBean;
import com.renledex.browser.mvvm.bean.MyMoneyLogItemBean;
import com.renledex.browser.mvvm.bean.MyOderListRedPointBean;
import com.renledex.browser.mvvm.bean.MyTaskListBean;
import com.renledex.browser.mvvm.bean.ReceiptTaskBean;
import com.renledex.browser.mvvm.bean.ReleaseTaskBean;
import com.renledex.browser.mvvm.bean.RevokeBean;
import com.renledex.browser.mvvm.bean.RevokeReasonBean;
import com.renledex.browser.mvvm.bean.TaksDetailDataBean;
import com.renledex.browser.mvvm.bean.TaskSelectBean;
import com.renledex.browser.mvvm.bean.TaskShareInfoBean;
import com.renledex.browser.mvvm.bean.TrainGameBean;
import com.renledex.browser.mvvm.bean.TrainTaskListBean;
import com.renledex.browser.mvvm.bean.UsercountandnoticeData;
import com.renledex.browser.newfram.model.UpdateAvatarModel;
import com.renledex.browser.newfram.model.CheckIsThirdUserModel;
import com.renledex.browser.newfram.model.CheckIsBindPhoneModel;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.BlockModel;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;
import com.renledex.browser.newfram.model.CoinGetModel;
import com.renledex.browser.newfram.model.CreateMyTribalGroupModel;
import com.renledex.browser.newfram.model.DeleteMsgModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.EventDetailModel;
import com.renledex.browser.newfram.model.EventListModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.GameDetailServiceModel;
import com.renledex.browser.newfram.model.GameGiftModel;
import com.renledex.browser.newfram.model.GameGroupListModel;
import com.renledex.browser.newfram.model.GameNewModel;
import com.renledex.browser.newfram.model.GameRecommendBean;
import com.renledex.browser.newfram.model.GameRecommendModel;
import com.renledex.browser.newfram.model.GameServiceModel;
import com.renledex.browser.newfram.model.GameStrategyModel;
import com.renledex.browser.newfram.model.GamesTandAloneModel;
import com.renledex.browser.newfram.model.GametypeModel;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.GiftListModel;
import com.renledex.browser.newfram.model.GiftNewDetailModel;
import com.renledex.browser.newfram.model.GoodType;
import com.renledex.browser.newfram.model.H5AndAppSearch;
import com.renledex.browser.newfram.model.HadVipGiftModel;
import com.renledex.browser.newfram.model.HeadViewPagerData;
import com.renledex.browser.newfram.model.HomeGameSerciceModel;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.model.IsShowScoreModel;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.model.MainBannerNewModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.MemberScoreListModel;
import com.renledex.browser.newfram.model.MemberScoreModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.model.MobileGameboxModel;
import com.renledex.browser.newfram.model.MobileGiftModel;
import com.renledex.browser.newfram.model.MyBaseColletModel;
import com.renledex.browser.newfram.model.MyBaseModel;
import com.renledex.browser.newfram.model.MyCommentModel;
import com.renledex.browser.newfram.model.MyFeedbackModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.model.NewGameListModel;
import com.renledex.browser.newfram.model.NewGameRecommendBean;
import com.renledex.browser.newfram.model.NewHomeBannerModel;
import com.renledex.browser.newfram.model.PaySuccessDetailModel;
import com.renledex.browser.newfram.model.PlayerMessegeModel;
import com.renledex.browser.newfram.model.PostCommModel;
import com.renledex.browser.newfram.model.PostCommentListModel;
import com.renledex.browser.newfram.model.PostCommentNewModel;
import com.renledex.browser.newfram.model.PostDetailModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostGameServiceModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.PostPostData;
import com.renledex.browser.newfram.model.PostShareResultModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.ReceivePayRewardModel;
import com.renledex.browser.newfram.model.RecommendGameModel;
import com.renledex.browser.newfram.model.RecommendGroupModel;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.model.RedCardNewBagModel;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedCashRecordListModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.RedFriendAcceptModel;
import com.renledex.browser.newfram.model.RedFriendCountModel;
import com.renledex.browser.newfram.model.RedFriendDetailModel;
import com.renledex.browser.newfram.model.RedFriendListModel;
import com.renledex.browser.newfram.model.RedFriendRecommentModel;
import com.renledex.browser.newfram.model.RedFriendearchModel;
import com.renledex.browser.newfram.model.RedMyCashDetailModel;
import com.renledex.browser.newfram.model.RedNoticeModel;
import com.renledex.browser.newfram.model.RedRankRichModel;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.ScoreGoodModel;
import com.renledex.browser.newfram.model.ScoreTaskModel;
import com.renledex.browser.newfram.model.SearchGameModel;
import com.renledex.browser.newfram.model.SearchGiftModel;
import com.renledex.browser.newfram.model.SearchMobileGameModel;
import com.renledex.browser.newfram.model.SearchTribalGroupModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.model.ShareAppInfoModel;
import com.renledex.browser.newfram.model.SignStatusModel;
import com.renledex.browser.newfram.model.SpecialDetailModel;
import com.renledex.browser.newfram.model.SpecialTopicModel;
import com.renledex.browser.newfram.model.StrategyDetailModel;
import com.renledex.browser.newfram.model.SystemNoticeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupIntroModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;
import com.renledex.browser.newfram.model.UpImageListModel;
import com.renledex.browser.newfram.model.UpLoadImageModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;
import com.renledex.browser.newfram.model.VipGiftModel;
import com.renledex.browser.newfram.module.download.Gift.GiftModel;
import com.renledex.browser.request.RExchangeGoodsByScore;
import com.renledex.browser.request.RScoreGoodsDetail;
import com.renledex.browser.request.RSignDetail;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 请求访问Api
 */
public interface ApiStores {


    /**
     * 获取收藏游戏大礼包
     * @param uid
     * @return
     */
    @GET("app/hezi/getcollectpackage")
    Observable<List<GiftGameModel>> getCollectGameGiftListData(@Query("uid") String uid, @Query("pageindex") int pageIndex);


    /**
     * 获取app活动
     * @param page
     * @return
     */
    @GET("app/v2/hezi/activity")
    Observable<EventListModel> getEventListData(@Query("page") int page,@Query("from") int from);

    /**
     * 获取活动详情
     * @param id
     * @return
     */
    @GET("app/v2/hezi/activityDetail")
    Observable<EventDetailModel> getEventDetailData(@Query("id") String id);

    /**
     * 获取活动评论列表
     * @param gid
     * @param tid
     * @param page
     * @param pageSize
     * @return
     */
    @GET("app/v2/hezi/commentlist")
    Observable<EventCommentListModel> getEventCommentListData(@Query("gid") String gid,@Query("tid") String tid,
                                                         @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 获取活动评论列表
     * @param comment_id
     * @param gid
     * @param tid
     * @param page
     * @param pageSize
     * @return
     */
    @GET("app/v2/hezi/commentlist")
    Observable<EventCommentListModel> getEventCommentListData(@Query("comment_id") String comment_id,
                                                              @Query("gid") String gid,@Query("tid") String tid,
                                                              @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 获取游戏详情
     * @param gid
     * @param uid
     * @return
     */
    @GET("app/v2/hezi/gamedetail")
    Observable<GameDetailModel> getGameDetailData(@Query("gid") String gid, @Query("uid") String uid);



    /**
     * 取消收藏游戏
     * @param gid
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/destroycollectiongame")
    Observable<BaseModel> cancelCollectionGames(@Field("gid") String gid);


    /**
     * 用户反馈
     */
    @Multipart
    @POST("app/v2/hezi/feedback")
    Observable<BaseModel> customerFeedback(@Part("content") RequestBody content,
                                           @Part("contact") RequestBody contact,
                                           @Part List<MultipartBody.Part> image,

                                           @Part("mobile_type") RequestBody mobile_type);


   /*     *********************************************************
     ******************  我的盒子相关接口*************************
     *********************************************************
     */

    /**
     * 获取我的游戏列表
     * @param uid
     * @param page
     * @return
     */
    @GET("app/v2/hezi/collectiongamelist")
    Observable<MainGameModel> getMyGameListData(@Query("username") String uid, @Query("page") int page);


    /**
     * 获取主游戏2.0红点
     * @return
     */
    @GET("app/v2/hezi/usermsgredpoint")
    Observable<RedDotModel> getRedDotData();

    /*********************************************************
     ******************  游戏资讯相关接口*************************
     *********************************************************
     */

    /**
     * 提交评论（带图片）
     * @param gid
     * @param tid
     * @param uid
     * @param pid
     * @param content
     * @return
     */
    @Multipart
    @POST("app/v2/hezi/comment")
    Observable<SendCommentModel> sendCommentData(@Part("gid") RequestBody gid,
                                                 @Part("tid") RequestBody tid,
                                                 @Part("uid") RequestBody uid,

                                                 @Part("username") RequestBody username,
                                                 @Part("pid") RequestBody pid,
                                                 @Part("reply_uid") RequestBody reply_uid,

                                                 @Part("reply_username") RequestBody reply_username,
                                                 @Part("content") RequestBody content,
                                                 @Part List<MultipartBody.Part> image);

    /**
     * 提交评论
     * @param gid
     * @param tid
     * @param uid
     * @param pid
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/comment")
    Observable<SendCommentModel> sendCommentData(@Field("gid") String gid, @Field("tid") String tid,
                                                 @Field("uid") String uid, @Field("username") String username,
                                                 @Field("pid") String pid,@Field("reply_uid") String reply_uid,
                                                 @Field("reply_username") String reply_username,
                                                 @Field("img") String img, @Field("content") String content);

    /**
     * 游戏资讯列表
     * @param id
     * @param page
     * @return
     */
    @GET("app/v2/hezi/informationlist")
    Observable<GameStrategyModel> getGameStrategydata(@Query("gid") String id,@Query("type") String type, @Query("page") int page);

    /**
     * 获取游戏资讯详情
     * @param sid
     * @return
     */
    @GET("app/v2/hezi/informationdetail")
    Observable<StrategyDetailModel> getStrategyDetailData(@Query("id") String sid);

    /*********************************************************
     ******************  游戏礼包相关接口*************************
     *********************************************************
     */
    /**
     * 获取游戏轮播大礼包
     * @return
     */
    @GET("app/hezi/getpackageslide")
    Observable<List<GiftBanner>> getMainGiftBannerData();


    /**
     * 获取最新大礼包
     * @param pageIndex
     * @return
     */
    @GET("app/hezi/getnewpackagelist")
    Observable<List<GiftNewModel>> getMainGiftNewestGiftData(@Query("pageindex") int pageIndex,@Query("wy_app") int wy_app);

    /**
     * 获取游戏专题收藏游戏礼包
     * @param uid
     * @return
     */
    @GET("app/hezi/getcollectpackage")
    Observable<List<GiftGameModel>> getMainGiftCollectData(@Query("uid") String uid);

    /**
     * 获取VIP游戏礼包列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/vippackageinfo")
    Observable<VipGiftModel> getVipGiftData(@Field("gameId") String gameId);

    /**
     * 获取游戏礼包列表
     * @param gameId
     * @return
     */
    @GET("app/hezi/searchgamepackage")
    Observable<List<GiftNewModel>> getGameGiftListData(@Query("game_id") String gameId,@Query("pageindex") int pageIndex);

    /**
     * 获取游戏礼包列表
     * @param gameId
     * @return
     */
    @GET("app/hezi/searchgamepackage")
    Observable<List<GiftNewModel>> getGameGiftdata(@Query("game_id") String gameId,@Query("pageindex") int pageIndex);


    /**
     * 删除手游盒子之中的收藏礼包
     **/
    @FormUrlEncoded
    @POST("app/v2/my/delmygift")
    Observable<GetColletModel> DeleteMobileGiftListData(@Field("code_id") String id);

    /**
     * 探测是否是vip游戏礼包
     * @param gameId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/checkgamepackage")
    Observable<HadVipGiftModel> hadVipGiftData(@Field("gameId") String gameId);
    /********************************************************
     ******************  游戏新中的礼包接口*********************
     *********************************************************
     */
    /**
     * 获取新游礼包
     *
     * @param platform
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/allgamegift")
    Observable<GiftModel> getGiftData(@Field("platform") int platform, @Field("page") int page, @Field("page_size") int page_size);
    /*********************************************************
     ******************  游戏攻略相关接口*************************
     *********************************************************
     */

    @GET("app/hezi/gamestandalone")
    Observable<GamesTandAloneModel> getGamesTandAlone();

    /*********************************************************
     ******************  游戏专题*******************************
     *********************************************************
     */
    /**
     * 获取主游戏专题banner列表
     * @param page
     * @param page_size
     * @return
     */
    @GET("app/v2/hezi/carousel")
    Observable<MainBannerModel> getMainGameTurnData(@Query("page") int page, @Query("page_size") int page_size);

    /*
     ******************  游戏分类*****************
     */
    /**
     * 获取分类下类型的列表
     * @return
     */
    @GET("app/hezi/gametype")
    Observable<List<ClassifyModel>> getMainClassifyData();

    /**
     * 获取推荐游戏列表
     * @param page
     * @param page_size
     * @return
     */

    @FormUrlEncoded
    @POST("app/v2/hezi/recommended")
    Observable<MainGameModel> getMainGameRecommendData(@Field("page") int page, @Field("page_size") int page_size);


    /*
     ******************  新游中的游戏接口*****************
     */

    /**
     * 获取主轮播图
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/indexbanner")
    Observable<MainBannerNewModel> getMainGameNewBannerData(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * 游戏中心顶部ViewPager的接口
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/topsliderbanner")
    Observable<HeadViewPagerData> getHeadViewPagerData(@Field("page") int page,@Field("page_size") int page_size);
    /**
     * 获取新游中的游戏分类
     *
     * @param platform
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/gametype")
    Observable<NewGameListModel> getNewGameListData(@Field("platform") int platform, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * 新游中的游戏排行推荐列表
     *
     * @param type
     * @param page
     * @param page_size
     * @param platform
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/rankingreclist")
    Observable<GameRecommendModel> rankLoadData(@Field("type") int type, @Field("platform") int platform, @Field("page") int page, @Field("page_size") int page_size);


    /**
     * 我的盒子 手游收藏/下载  列表
     *
     * @param platform
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/my/mygamecollect")
    Observable<GameRecommendBean> getMobileGameListData(@Field("platform") int platform, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * 我的盒子 礼包收藏/领取  列表
     *
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/my/mygamegift")
    Observable<MobileGameboxModel> getMobileGiftListData(@Field("page") int page, @Field("page_size") int page_size);


    /**
     * Form-encoded POST whose only field is game_id. The parameter is a primitive int, so it is
     * always sent as its decimal text (id 42 goes out as game_id=42) and can never be left out the
     * way a null String field would be. The reply is parsed into GetColletModel, the same type
     * that getGameCollect, getGameCollects and DeleteMobileGiftListData return, so one handler
     * shape can read the status reply and the collect replies.
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/gamecollectstatus")
    Observable<GetColletModel> getGameCollectStatus(@Field("game_id") int id);
    /**
     * 游戏收藏
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/gamecollect")
    Observable<GetColletModel> getGameCollect(@Field("game_id") int id);
    /**
     * 游戏收藏
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/gamecollect")
    Observable<GetColletModel> getGameCollects(@Field("game_id") String id);

    /**
     * 游戏下载次数
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/gamedownloadcount")
    Observable<GetGameDownLaodCountModel> getGameDownLoadCountClick(@Field("game_id") int id, @Field("platform") int platform, @Field("android_click") int android_click);
    /**
     * 游戏下载次数
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/gamedownloadcount")
    Observable<GetGameDownLaodCountModel> getGameDownLoadCount(@Field("game_id") int id, @Field("platform") int platform);
    /**
     * 获取游戏的列表以及分页
     *
     * @param type
     * @param platform
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/gametypelist")
    Observable<ClassifiMobileGameModel> getClassifiGameData(@Field("type_id") int type, @Field("platform") int platform, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * 获取分类下的热门
     * @param page
     * @param cateId
     * @return
     */
    @GET("app/v2/hezi/toptypegames")
    Observable<MainGameModel> getClassifyListHotData(@Query("cate_id") String cateId, @Query("page") int page);
    /**
     * 获取分类下的最新
     * @param page
     * @param cateId
     * @return
     */
    @GET("app/v2/hezi/newtypegames")
    Observable<MainGameModel> getClassifyListNewestData(@Query("cate_id") String cateId, @Query("page") int page);
    /**
     * 获取新游戏列表
     * @return
     */
    @GET("app/v2/hezi/newgames")
    Observable<MainGameModel> getMainGameNewData(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * 猜你喜欢的游戏
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/maylikegames")
    Observable<MainGameModel> getMainGameGuessData(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * 排行榜热评
     *
     * @param page
     * @return
     */
    @GET("app/v2/hezi/praised")
    Observable<MainGameModel> getGameRankCommentData(@Query("page") int page);

    /**
     * 排行榜新游
     *
     * @param rank_type
     * @param page
     * @return
     */
    @GET("app/v2/hezi/rankgames")
    Observable<MainGameModel> getGameRankNewData(@Query("rank_type") int rank_type, @Query("page") int page);

    /**
     * 最新游戏
     *
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/newgamenewest")
    Observable<GameNewModel> getGameNewData(@Field("page") int page);

    /**
     * 即将上线游戏
     * @return
     */
    @GET("app/v2/hezi/newgametimeline")
    Observable<GameNewModel> getGameNewSoonData();

    /**
     * 开服表今日开服
     * @return
     */
    @GET("app/v2/hezi/gamekaifutoday")
    Observable<GameServiceModel> getGameServiceTodayData();

    /**
     * 开服表即将开服
     * @return
     */
    @GET("app/v2/hezi/gamekaifuatonce")
    Observable<GameServiceModel> getGameServiceSoonData();

    /**
     * 搜索游戏
     * @param keywords
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/searchgame")
    Observable<SearchGameModel> getGameSearchData(@Field("keyword") String keywords,@Field("count_flag") String count_flag,
                                                  @Field("page") int page);

    /**
     * 搜索游戏
     * @param keywords
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/index/searchgame")
    Observable<H5AndAppSearch> getGameSearchDataH5AndApp(@Field("keywords") String keywords, @Field("page_size") int page_size,
                                                  @Field("page") int page);

    /*********************************************************
     ******************  游戏开服相关接口*************************
     *********************************************************
     */
    /**
     * 获取游戏开服列表
     *
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/gamereservelist")
    Observable<HomeGameSerciceModel> getGameService(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * 获取游戏开服详情
     * @param gameid
     * @param page
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/gamekaifulist")
    Observable<GameDetailServiceModel> getGameDetailServiceData(@Field("gameId") String gameid, @Field("page") int page,
                                                                @Field("pageSize") int pageSize);

    /**
     * 删除信息
     *
     * @param uid
     * @param id
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/my/delmymsg")
    Observable<DeleteMsgModel> deleteMsg(@Field("uid") String uid, @Field("id") String id, @Field("type") int type);

    /**
     * 意见反馈列表
     *
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/FeedbackMsg")
    Observable<MyFeedbackModel> getMyFeedbackData(@Field("page") int page);

    /**
     * 我的评论
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/commentmsg")
    Observable<MyCommentModel> getMyCommentData(@Field("page") int page);

    /**
     * 获取手游礼包详情接口
     *
     * @param id
     * @param platform
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/gamegiftdetail")
    Observable<GiftNewDetailModel> getNewGiftInfo(@Field("gift_id") int id, @Field("platform") int platform);

    /**
     * 获取游戏详情接口
     *
     * @param user_id
     * @param platform
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/gamedetail")
    Observable<MobileGameDetailModel> getGameDetail(@Field("uid") String user_id, @Field("platform") int platform, @Field("game_id") int id);

    /**
     * 加入群组
     *
     * @param groupId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/entergroup")
    Observable<EnterGroupModel> getEnterGroupData(@Field("group_id") int groupId);

    /**
     * 删除群成员
     *
     * @param groupId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/delgroupmember")
    Observable<EnterGroupModel> getDeleteGroupMemberData(@Field("group_id") int groupId, @Field("member_list_id") String member_list_id);

    /**
     * 解散群组
     *
     * @param groupId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/dissolvegroup")
    Observable<EnterGroupModel> getDissolveGroup(@Field("group_id") int groupId);

    /**
     * 退出群组
     *
     * @param groupId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/quitgroup")
    Observable<EnterGroupModel> getQiutGroup(@Field("group_id") int groupId);

    /**
     * 创建按钮状态
     *
     * @return
     */
    @GET("app/v2/group/createbuttonstatus")
    Observable<EnterGroupModel> getCreateButtonStatus();

    /**
     * 检测群名称是否可以创建
     *
     * @param groupName
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/iscancreate")
    Observable<EnterGroupModel> getIsCreateTribalGroupName(@Field("group_name") String groupName);

    /**
     * 获取部落游戏类型接口
     *
     * @param page
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/gametype")
    Observable<GametypeModel> getGameType(@Field("page") int page, @Field("page_size") int pageSize);

    /**
     * 创建我的部落
     *
     * @param groupName
     * @param groupIcon
     * @param groupBgimg
     * @param groupIntro
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/creategroup")
    Observable<CreateMyTribalGroupModel> getCreateMyTribalGroup(@Field("group_name") String groupName, @Field("group_icon") String groupIcon, @Field("group_bgimg") String groupBgimg, @Field("group_intro") String groupIntro);

    /**
     * 编辑部落
     *
     * @param groupId
     * @param groupName
     * @param groupIcon
     * @param groupBgimg
     * @param groupIntro
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/editgroup")
    Observable<EnterGroupModel> getEditMyTribalGroup(@Field("group_id") int groupId, @Field("group_name") String groupName, @Field("group_icon") String groupIcon, @Field("group_bgimg") String groupBgimg, @Field("group_intro") String groupIntro);

    /**
     * 绑定手游
     *
     * @param groupId
     * @param gameId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/groupbindgame")
    Observable<EnterGroupModel> getGroupBindGame(@Field("group_id") int groupId, @Field("game_id") int gameId);

    /**
     * 获取群组详细信息
     *
     * @param groupId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/groupdata")
    Observable<TribalGroupIntroModel> getGroupData(@Field("group_id") int groupId);

    /**
     * 获取药水数量
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/my/myqibisum")
    Observable<MyBaseModel> getMyCoinCountData(@Field("uid") String uid);

    /**
     * 领取记录
     *
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/getqibirecharge")
    Observable<CoinGetModel> getCoinGetData(@Field("page") int page);

    /**
     * 药水消耗记录
     *
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/getqibispend")
    Observable<CoinGetModel> getCoinSpendData(@Field("page") int page);



    /**
     * 我加入的群组
     *
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/myjoingroup")
    Observable<MyJoinGroupModel> getMyJoinGroupData(@Field("page") int page, @Field("page_size") int page_size);

    @GET("app/v2/my/realnameinfo")
    Observable<RealNameInfoModel> getRealNameInfo();

    /**
     * 积分商品详情
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/GoodsDetail")
    Observable<RScoreGoodsDetail> getScoreDetail(@Field("id")int id);



    /**
     * 积分获取
     *
     * @param uid
     * @param type
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/my/PointsTask")
    Observable<ScoreTaskModel> getTaskList(@Field("uid") String uid, @Field("type") int type, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * 积分兑换记录接口
     *
     * @param uid
     * @param page
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/Integrallog")
    Observable<MemberScoreListModel> getMemberScoreList(@Field("uid") String uid, @Field("type") int type, @Field("page") int page, @Field("page_size") int pageSize);

    /**
     * 会员积分接口
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/my/mypoints")
    Observable<MemberScoreModel> getMemberScore(@Field("uid") String uid);

    /**
     * 是否显示积分商城
     * @return
     */
    @GET("app/v2/hezi/mallinfo")
    Observable<IsShowScoreModel> isShowScoreData();

    /**
     * 积分商品
     * @param type
     * @param page_size
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/my/pointsgoods")
    Observable<ScoreGoodModel> getGoods(@Field("type") int type, @Field("page_size") int page_size,
                                        @Field("page") int page);

    /**
     * 积分商品分类
     * @return
     */
    @GET("app/v2/my/pointsgoodstype")
    Observable<GoodType> getGoodTyep();

    /**
     * 积分兑换商品接口
     *
     * @param uid
     * @param id
     * @param fullname
     * @param mobile
     * @param address
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/my/PointsGoodsExchange")
    Observable<RExchangeGoodsByScore> pointsgoodsexchange(@Field("uid") int uid, @Field("id") int id, @Field("fullname") String fullname, @Field("mobile") String mobile, @Field("address") String address);

    /**
     * 游戏分享统计
     *
     * @param uid
     * @param type
     * @param game_id
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/my/appsharecallback")
    Observable<PostShareResultModel> postShareeResult(@Field("uid") String uid, @Field("type") int type, @Field("game_id") String game_id);

    /**
     * 获取分享信息
     *
     * @return
     */
    @GET("app/v2/my/appshareinfo")
    Observable<ShareAppInfoModel> getShareAppInfo();


    /**
     * 手机游戏预定
     *
     * @param uid
     * @param game_id
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/gamereserve")
    Observable<PostGameServiceModel> postGameservice(@Field("uid") String uid, @Field("game_id") String game_id, @Field("mobile") String mobile);

    /**
     * Posts the user id as uid and parses the reply into SignStatusModel. The neighbouring
     * getSignDayList posts the same single field to signdetail and returns RSignDetail. The two
     * share an argument but are separate requests, so reading both costs two round trips, and
     * nothing here keeps their replies consistent with each other. A null uid makes Retrofit drop
     * the field, which leaves an empty form body.
     */
    @FormUrlEncoded
    @POST("app/v2/my/signstatus")
    Observable<SignStatusModel> getSignStatus(@Field("uid") String uid);
    /**
     * 签到
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/my/signdetail")
    Observable<RSignDetail> getSignDayList(@Field("uid") String uid);

    /**
     * 特辑专题
     *
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/specialtopic")
    Observable<SpecialTopicModel> getSpecialTopic(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * 特辑专题详情
     *
     * @param specialid
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/specialtopicdetail")
    Observable<SpecialDetailModel> getSpecialTopicDetail(@Field("id") int specialid);
    
    
    /**
     * 游戏礼包列表
     *
     * @param gameId
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/gamegift")
    Observable<GameGiftModel> getGameGift(@Field("game_id") int gameId, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * 首页轮播图
     *
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/banner")
    Observable<NewHomeBannerModel> getNewHomeBannerDatas(@Field("type") int type, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * The gift count comes from a path under mobilegame, yet the reply is parsed into MyBaseModel,
     * the same type that getMyCoinCountData and getPostCommentImg use. Whatever fields MyBaseModel
     * exposes must therefore cover all three replies. The uid is a String, and passing null
     * removes the field from the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/mygiftsum")
    Observable<MyBaseModel> getMyGiftCountData(@Field("uid") String uid);

    /**
     * 应用市场中游戏截图
     * @param gameid
     * @return
     */
    @GET("app/hezi/GetGameInfo")
    Observable<RecommendationModel> getGameInfoData(@Query("gameid") String gameid);

    /*********************************************************
     ******************  我的商城盒子相关接口*************************
     *********************************************************
     */

    /**
     * 获取我的礼包列表
     * @param uid
     * @param status
     * @param pageIndex
     * @return
     */
    @GET("app/hezi/userpackagecard")
    Observable<List<MyboxModel>> getMyGiftData(@Query("uid") String uid, @Query("get_status") String status, @Query("pageindex") int pageIndex, @Query("wy_app") int wy_app);

    /*********************************************************
     ******************  游戏收藏相关接口*************************
     *********************************************************
     */

    /**
     * 收藏游戏
     * @param gameid
     * @param username
     * @return
     */
    @GET("app/hezi/collectiongame")
    Observable<CollectionModel> collectGame(@Query("gameid") String gameid, @Query("username") String username);

    /**
     * 取消收藏游戏
     * @param gameid
     * @param username
     * @return
     */
    @GET("app/hezi/delcollectiongame")
    Observable<CollectionModel> cancelcCollectGame(@Query("gameid") String gameid, @Query("username") String username);

    /**
     * 获取收藏游戏个数
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/my/mycollectsum")
    Observable<MyBaseColletModel> getMyGameCountData(@Field("uid") String uid);

    /**
     * 删除礼包
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/destroypackage")
    Observable<BaseModel> deleteGifts(@Field("id") String id);

    /**
     * 获取礼包详情
     * @param uid
     * @param package_id
     * @return
     */
    @GET("app/hezi/getpackageinfo")
    Observable<GiftDetailModel> getGiftInfo(@Query("uid") String uid, @Query("package_id") String package_id);

    /**
     * 礼包列表
     * @param type
     * @param page
     * @param page_size
     * @param wy_app
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/giftlist")
    Observable<GiftListModel> getMainGiftBannerDataNew(@Field("type") int type, @Field("page") int page,
                                                       @Field("page_size") int page_size, @Field("wy_app") int wy_app);

    /**
     * 手游礼包轮播
     * @param type
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/giftbanner")
    Observable<GiftListModel> getMainMobileGiftBannerDataNew(@Field("type") int type, @Field("page") int page,
                                                             @Field("page_size") int page_size);

    /**
     * 搜索礼包
     * @param keyword
     * @param count_flag
     * @param page
     * @param page_size
     * @param from
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/searchpackage")
    Observable<SearchGiftModel> searchGameGiftData(@Field("keyword") String keyword, @Field("count_flag") String count_flag,
                                                   @Field("page") int page, @Field("page_size") int page_size,
                                                   @Field("from") int from);

    /*********************************************************
     ******************  搜索与推荐相关接口*************************
     *********************************************************
     */

    /**
     * 推荐游戏
     * @param page
     * @param page_size
     * @param cate_id
     * @return
     */
    @FormUrlEncoded
    @POST("app/hezi/recommendgame")
    Observable<RecommendGameModel> getAuthorsRecommendData(@Field("page") int page, @Field("page_size") int page_size,
                                                           @Field("cate_id") int cate_id);

    /**
     * 新游排行推荐列表
     * @param type
     * @param platform
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/rankingreclist")
    Observable<NewGameRecommendBean> newGameLoadData(@Field("type") int type, @Field("platform") int platform,
                                                     @Field("page") int page, @Field("page_size") int page_size);

    /**
     * 搜索手游
     * @param keywords
     * @param type
     * @param platform
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/search")
    Observable<SearchMobileGameModel> getSearchMobileGameData(@Field("keywords") String keywords, @Field("type") int type,
                                                              @Field("platform") int platform);

    /**
     * 搜索手游礼包
     * @param page
     * @param page_size
     * @param keywords
     * @param type
     * @param platform
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/search")
    Observable<MobileGiftModel> getSearchMobileGiftData(@Field("page") int page, @Field("page_size") int page_size,
                                                        @Field("keywords") String keywords, @Field("type") int type,
                                                        @Field("platform") int platform);

    /**
     * 搜索游戏
     * @param keywords
     * @param page
     * @param page_size
     * @param from
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/index/searchgame")
    Observable<H5AndAppSearch> searchGames(@Field("keywords") String keywords, @Field("page") int page,
                                           @Field("page_size") int page_size, @Field("from") int from);

    /**
     * 评论点赞
     * @param cid
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/ding")
    Observable<PraiseCommentModel> praiseCommentData(@Field("cid") String cid, @Field("uid") String uid);

    /**
     * 系统通知
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/sysmsg")
    Observable<SystemNoticeModel> getSystemNoticeData(@Field("page") int page);

    /*********************************************************
     ******************  部落相关接口*************************
     *********************************************************
     */

    /**
     * 游戏绑定的群组列表
     * @param gameId
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/gamegrouplist")
    Observable<GameGroupListModel> getGameGroupList(@Field("game_id") int gameId, @Field("page") int page,
                                                    @Field("page_size") int page_size);

    /**
     * 群组列表
     * @param type
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/grouplist")
    Observable<HotGroupModel> getGroupListData(@Field("type") int type, @Field("page") int page,
                                               @Field("page_size") int page_size);

    /**
     * 推荐群组列表
     * @param type
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/grouplist")
    Observable<RecommendGroupModel> getrecommendGroupListData(@Field("type") int type, @Field("page") int page,
                                                              @Field("page_size") int page_size);

    /**
     * 群成员列表
     * @param groupId
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/groupmember")
    Observable<TribalGroupMemberListModel> getGroupMemberData(@Field("group_id") int groupId, @Field("page") int page,
                                                              @Field("page_size") int page_size);

    /**
     * 群组详情
     * @param groupId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/groupdetail")
    Observable<TribalGroupDetailModel> getTribalGroupDetailData(@Field("group_id") int groupId);

    /**
     * 搜索群组
     * @param keyword
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/groupsearch")
    Observable<SearchTribalGroupModel> getSearchTribalGroupData(@Field("keyword") String keyword, @Field("page") int page,
                                                                @Field("page_size") int page_size);

    /**
     * 群组版块
     * @param groupId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/block")
    Observable<BlockModel> getPostBlock(@Field("group_id") int groupId);

    /**
     * 上传图片
     * @param type
     * @param image_content
     * @param hash
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/uploadimage")
    Observable<UpLoadImageModel> getUpLoadImage(@Field("type") int type, @Field("image_content") String image_content,
                                                @Field("hash") String hash);

    /**
     * 批量上传图片
     * @param image_content
     * @param hash
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/group/uploadimages")
    Observable<UpImageListModel> getUpLoadListImage(@Field("image_content") String image_content, @Field("hash") String hash);

    /**
     * 群组帖子列表
     * @param block
     * @param groupId
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/post/grouppost")
    Observable<TribalGrouppostListModel> getGroupPostListData(@Field("block") int block, @Field("group_id") int groupId,
                                                              @Field("page") int page, @Field("page_size") int page_size);

    /**
     * 群组置顶帖子
     * @param groupId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/post/grouptoppost")
    Observable<TribalGroupTopListModel> getGroupToPostListData(@Field("group_id") int groupId);

    /**
     * 举报类型列表
     * @return
     */
    @GET("app/v2/post/reporttype")
    Observable<ReportTypeModel> getGroupReportTypeListData();

    /**
     * 帖子操作
     * @param groupId
     * @param postId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/post/posthandel")
    Observable<PostHandleModel> PostHandelData(@Field("group_id") int groupId, @Field("post_id") int postId,
                                               @Field("type") int type);

    /**
     * 举报帖子
     * @param groupId
     * @param postId
     * @param typeId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/post/postreport")
    Observable<EnterGroupModel> PostReportData(@Field("group_id") int groupId, @Field("post_id") int postId,
                                               @Field("type_id") int typeId);

    /**
     * 发帖
     * @param groupId
     * @param post_title
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/post/createpost")
    Observable<PostPostData> postPost(@Field("group_id") int groupId, @Field("post_title") String post_title,
                                      @Field("content") String content);

    /**
     * 帖子详情
     * @param postId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/post/postdetail")
    Observable<PostDetailModel> getPostDetailData(@Field("post_id") int postId);

    /**
     * 帖子点赞
     * @param groupId
     * @param postId
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/post/postfav")
    Observable<PostFavModel> getPostFavData(@Field("group_id") int groupId, @Field("post_id") int postId);

    /**
     * 帖子评论列表
     * @param postId
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/post/postcommentlist")
    Observable<PostCommentListModel> getPostCommentListData(@Field("post_id") int postId, @Field("page") int page,
                                                            @Field("page_size") int page_size);

    /**
     * 帖子文字评论
     * @param groupId
     * @param postId
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/post/postcommenttext")
    Observable<PostCommentNewModel> getPostCommentData(@Field("group_id") int groupId, @Field("post_id") int postId,
                                                       @Field("content") String content);

    /**
     * 帖子评论图片
     * @param commentId
     * @param img
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/post/postcommentimg")
    Observable<MyBaseModel> getPostCommentImg(@Field("comment_id") int commentId, @Field("img") String img);

    /**
     * 帖子评论回复
     * @param groupId
     * @param pid
     * @param replyId
     * @param replyUid
     * @param postId
     * @param content
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/post/postcomment")
    Observable<PostCommModel> postComment(@Field("group_id") int groupId, @Field("pid") int pid, @Field("reply_id") int replyId,
                                          @Field("reply_uid") int replyUid, @Field("post_id") int postId,
                                          @Field("content") String content, @Field("uid") String uid);

    /**
     * 玩家消息
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/post/playermessage")
    Observable<PlayerMessegeModel> getPlayerMessegeData(@Field("page") int page, @Field("page_size") int page_size);

    /*********************************************************
     ******************  支付密码相关接口*************************
     *********************************************************
     */

    /**
     * 设置支付密码
     * @param password
     * @param repassword
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/setpaypwd")
    Observable<BaseModel> setPayPwd(@Field("password") String password, @Field("repassword") String repassword);

    /**
     * 修改支付密码
     * @param oldpassword
     * @param newpassword
     * @param renewpassword
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/changepaypwd")
    Observable<BaseModel> modifyPayPwd(@Field("oldpassword") String oldpassword, @Field("newpassword") String newpassword,
                                       @Field("renewpassword") String renewpassword);

    /**
     * 忘记支付密码
     * @param mobile
     * @param code
     * @param password
     * @param repassword
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/forgotpaypwd")
    Observable<BaseModel> forgetPayPwd(@Field("mobile") String mobile, @Field("code") String code,
                                       @Field("password") String password, @Field("repassword") String repassword);

    /*********************************************************
     ******************  红包相关接口*************************
     *********************************************************
     */

    @FormUrlEncoded
    @POST("app/hongbao/v1/friendaudit")
    Observable<RedFriendAcceptModel> acceptFriendData(@Field("applyId") String applyId, @Field("status") int status);

    /**
     * The red-packet endpoints from here on live under app/hongbao/v1 rather than app/v2. This
     * call sends the target user id in toUid, and its reply is only the generic BaseModel, so a
     * caller learns whether the call was accepted but gets no new record back. The reply side of a
     * request is acceptFriendData, which takes an applyId and an int status.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/friendapply")
    Observable<BaseModel> addFriendRedData(@Field("toUid") String toUid);

    /**
     * Posts three strings: friendUid plus a key and data pair. bindWeixinData uses the same key
     * and data field names, so both calls pass a caller-supplied pair through unchanged. Apart
     * from normal form URL encoding of reserved characters, this interface does not build, encode
     * or check either value.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/sharefriend")
    Observable<BaseModel> addShareFriendData(@Field("friendUid") String friendUid, @Field("key") String key,
                                             @Field("data") String data);

    /**
     * Posts the same key and data pair used by addShareFriendData to the depositbindweixin path.
     * Both strings are form-encoded as given. The reply is BaseModel, so no binding details come
     * back, and a caller that needs updated state must fetch it with a separate request.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/depositbindweixin")
    Observable<BaseModel> bindWeixinData(@Field("key") String key, @Field("data") String data);

    /**
     * Buys the card identified by cardId and parses the reply into RedCardBuyModel. cardId is a
     * String, so a numeric id must be turned into text before the call. A null id is dropped by
     * Retrofit, and the server then receives an empty form. Card listings come from
     * getRedCardListData, which posts to cardlist.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/buycard")
    Observable<RedCardBuyModel> buyRedCardData(@Field("cardId") String cardId);

    /**
     * Posts the amount in money as a String, so the caller controls its formatting. For example,
     * 12.5 goes out exactly as money=12.5, with no rounding or range check here. Only BaseModel
     * comes back. The related records are read through the depositlist path
     * (getRedMyCashRecordListData) and the depositdetail path (getMyCashDetailData).
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/depositapply")
    Observable<BaseModel> cashMyRedMoneyData(@Field("money") String money);

    /**
     * Removes the friend named by friendUid and returns only BaseModel. getFriendDetailData,
     * getFriendRedCardListData, receiveFriendRedCardData and addShareFriendData use the same
     * friendUid field name, so one id string can feed all of these calls.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/frienddel")
    Observable<BaseModel> deleteRedFriendData(@Field("friendUid") String friendUid);

    /**
     * GET without parameters whose reply is parsed into RedNoticeModel. getNoticeData returns the
     * same model from the plain notice path, so one parser or view can handle both replies.
     */
    @GET("app/hongbao/v1/depositnotice")
    Observable<RedNoticeModel> getCashNoticeData();

    /**
     * Reads one friend's details by friendUid into RedFriendDetailModel. Although it only reads,
     * it is a form POST like most calls here, so the id travels in the request body rather than
     * the URL. OkHttp's response cache, if one is installed, stores only GET responses, so this
     * reply is never served from it.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/frienddetail")
    Observable<RedFriendDetailModel> getFriendDetailData(@Field("friendUid") String friendUid);

    /**
     * Lists the cards of the friend named by friendUid. The reply type RedCardFriendModel is
     * shared with getMyRedCardListData, which takes no argument. The two requests differ only in
     * whether a friend id is sent, so code that renders one reply can render the other.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/friendcard")
    Observable<RedCardFriendModel> getFriendRedCardListData(@Field("friendUid") String friendUid);

    /**
     * Loads a single record from depositdetail by id, a String, into RedMyCashDetailModel. This
     * interface does not tie the id to any earlier reply; whatever string is passed is sent, and a
     * null id is omitted, leaving an empty form.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/depositdetail")
    Observable<RedMyCashDetailModel> getMyCashDetailData(@Field("id") String id);

    /**
     * GET with no arguments whose reply is parsed into RedCardFriendModel, the same model
     * getFriendRedCardListData uses. The request carries no user id of its own, unlike the friend
     * variant, which names a friend explicitly.
     */
    @GET("app/hongbao/v1/mycard")
    Observable<RedCardFriendModel> getMyRedCardListData();

    /**
     * Plain GET of the notice path, sharing RedNoticeModel with getCashNoticeData. It has no
     * paging parameters, so this method cannot ask for further pages of notices.
     */
    @GET("app/hongbao/v1/notice")
    Observable<RedNoticeModel> getNoticeData();

    /**
     * GET of paydetail with no arguments, parsed into PaySuccessDetailModel. The related write
     * call is receivePayRewardData, which posts a send_id to FetchPaySend. This method sends
     * nothing but the path.
     */
    @GET("app/hongbao/v1/paydetail")
    Observable<PaySuccessDetailModel> getPaySuccessRewardDetailData();

    /**
     * Lists cards filtered by type. Unlike most type parameters in this interface, which are ints,
     * this one is a String, so an int value must be converted first; type 2 goes out as type=2
     * either way. A null type drops the filter field entirely rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/cardlist")
    Observable<RedCardListModel> getRedCardListData(@Field("type") String type);

    /**
     * Posts uid to fetchbag and parses the reply into RedCardNewBagModel. Here the uid is passed
     * explicitly, while several other hongbao calls, such as getRedUserInfoData and
     * getMyRedCardListData, take no user id at all. A null uid is omitted from the body.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/fetchbag")
    Observable<RedCardNewBagModel> getRedCardNewBagData(@Field("uid") String uid);

    /**
     * Reads one card by rid into RedDetailModel. receiveRedCardData and shareRedData send the same
     * rid field name, so a single rid string identifies the card across the view, receive and
     * share calls.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/carddetail")
    Observable<RedDetailModel> getRedDetailData(@Field("rid") String rid);

    /**
     * Parameterless GET of friendapplynum parsed into RedFriendCountModel. This interface does no
     * caching, so each subscription performs a fresh request and returns whatever count the server
     * reports at that moment.
     */
    @GET("app/hongbao/v1/friendapplynum")
    Observable<RedFriendCountModel> getRedFriendCountData();

    /**
     * Pages through friends with page and pageSize. The field name is the camel-case pageSize,
     * sent exactly as written, while most v2 list calls here send page_size, so copying parameters
     * between the two styles changes the request. For example, page 2 with pageSize 20 posts
     * page=2&pageSize=20.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/friendlist")
    Observable<RedFriendListModel> getRedFriendListData(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * GET returning RedFriendRecommentModel. It takes no arguments, so a caller cannot page
     * through the recommendations or filter them through this method.
     */
    @GET("app/hongbao/v1/recommendfriends")
    Observable<RedFriendRecommentModel> getRedFriendRecommendListData();

    /**
     * Pages through the depositlist path with page and pageSize, camel-cased like
     * getRedFriendListData. Both are ints and so are always sent, including a zero or negative
     * value if the caller passes one, because nothing here checks the range.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/depositlist")
    Observable<RedCashRecordListModel> getRedMyCashRecordListData(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Posts to the same friendlist path as getRedFriendListData, but sends page and rank_type
     * instead of pageSize, and parses the reply into RedRankRichModel rather than
     * RedFriendListModel. The reply shape for this path therefore depends on which fields are
     * sent, and both methods must stay in step with how the server handles that path.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/friendlist")
    Observable<RedRankRichModel> getRedRankRichData(@Field("page") int page, @Field("rank_type") int rank_type);

    /**
     * Parameterless GET of userinfo whose reply is parsed into RedUserInfoModel. No uid is sent,
     * in contrast to getRedCardNewBagData, which names the user explicitly.
     */
    @GET("app/hongbao/v1/userinfo")
    Observable<RedUserInfoModel> getRedUserInfoData();

    /**
     * Posts a String type to usertime and returns BaseModel. The accepted values are not defined
     * in this interface, so the string is passed through unchanged, and the reply only tells
     * whether the call was accepted.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/usertime")
    Observable<BaseModel> onOrOffLineFriendRedData(@Field("type") String type);

    /**
     * Posts friendUid to onekeyfetch and parses the reply into ReceiveFriendRedCardModel. It takes
     * a friend id rather than a card id, in contrast to receiveRedCardData, which sends a single
     * rid.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/onekeyfetch")
    Observable<ReceiveFriendRedCardModel> receiveFriendRedCardData(@Field("friendUid") String friendUid);

    /**
     * Posts send_id to the FetchPaySend path and parses the reply into ReceivePayRewardModel.
     * Retrofit does not change the case of relative paths, so the mixed-case segment is requested
     * exactly as written. The matching read call is getPaySuccessRewardDetailData.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/FetchPaySend")
    Observable<ReceivePayRewardModel> receivePayRewardData(@Field("send_id") String send_id);

    /**
     * Posts the single rid to fetchcard and parses the reply into RedCardReceiveModel. Each
     * subscription to the returned Observable issues the POST again, so resubscribing, or applying
     * a retry operator, repeats the request with the same rid.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/fetchcard")
    Observable<RedCardReceiveModel> receiveRedCardData(@Field("rid") String rid);

    /**
     * Searches by searchUid and parses the reply into RedFriendearchModel. The term is
     * form-encoded, so characters such as spaces or & are escaped and cannot split the body into
     * extra fields.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/friendsearch")
    Observable<RedFriendearchModel> searchFriendRedData(@Field("searchUid") String searchUid);

    /**
     * Reports a share with the rid and kid strings and parses the reply into RedShareModel. Both
     * are sent as given. A null kid is omitted from the form, so the server would then receive
     * only rid.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/sharesuccess")
    Observable<RedShareModel> shareRedData(@Field("rid") String rid, @Field("kid") String kid);

    /**
     * GET of popupposition with no arguments, parsed into UpdateAppPositionModel. As with the
     * other parameterless GETs, the URL is only the relative path resolved against the base URL.
     */
    @GET("app/hongbao/v1/popupposition")
    Observable<UpdateAppPositionModel> updateAppPositionData();

    /*********************************************************
     ******************  代练任务相关接口*************************
     *********************************************************
     */

    @FormUrlEncoded
    @POST("app/v2/train/agreerevoketask")
    Observable<BaseBean<ReceiptTaskBean>> agreerevoketask(@Field("taskid") String taskid);

    /**
     * Posts only the taskid and, like agreerevoketask above, wraps its reply as
     * BaseBean<ReceiptTaskBean>. Most task actions in this group share that wrapper and payload,
     * so handling written for one applies to the rest. Only methods that declare a different bean
     * return another payload.
     */
    @FormUrlEncoded
    @POST("app/v2/train/cancelrevoketask")
    Observable<BaseBean<ReceiptTaskBean>> cancelrevoketask(@Field("taskid") String taskid);

    /**
     * Sends taskid together with pay_password as form fields. Apart from URL encoding, the
     * password string goes into the body unchanged; this interface does not hash or transform it,
     * so any such step must happen before the call.
     */
    @FormUrlEncoded
    @POST("app/v2/train/confirmreceipttask")
    Observable<BaseBean<ReceiptTaskBean>> confirmReceiptTask(@Field("taskid") String taskid,
                                                             @Field("pay_password") String pay_password);

    /**
     * Sends six strings: taskid, pay_password, price, payfor, reason and note. Because all are
     * Strings, a price such as 30.00 goes out exactly as the caller formatted it. A null in any
     * field drops that field from the body, so an unset note is left out rather than sent as
     * note=. getRevokereason supplies a separate reason reply, and this interface does not link
     * the two values.
     */
    @FormUrlEncoded
    @POST("app/v2/train/confirmrevoketask")
    Observable<BaseBean<ReceiptTaskBean>> confirmrevoketask(@Field("taskid") String taskid,
                                                            @Field("pay_password") String pay_password,
                                                            @Field("price") String price, @Field("payfor") String payfor,
                                                            @Field("reason") String reason, @Field("note") String note);

    /**
     * 创建代练任务
     */
    @FormUrlEncoded
    @POST("app/v2/train/createtask")
    Observable<BaseBean<CreatTaskBean>> creatTask(@Field("taskid") String taskid, @Field("game_id") String game_id,
                                                  @Field("game_name") String game_name, @Field("type") String type,
                                                  @Field("type_name") String type_name, @Field("platform") String platform,
                                                  @Field("server") String server, @Field("mingwen_level") String mingwen_level,
                                                  @Field("zero_count") String zero_count,
                                                  @Field("current_duanwei_name") String current_duanwei_name,
                                                  @Field("current_duanwei_star") String current_duanwei_star,
                                                  @Field("target_duanwei_name") String target_duanwei_name,
                                                  @Field("target_duanwei_star") String target_duanwei_star,
                                                  @Field("price") String price, @Field("time_limit") String time_limit,
                                                  @Field("game_username") String game_username,
                                                  @Field("game_password") String game_password,
                                                  @Field("game_role") String game_role, @Field("game_verify") String game_verify,
                                                  @Field("mobile") String mobile, @Field("qq") String qq,
                                                  @Field("safe_price") String safe_price,
                                                  @Field("efficiency_price") String efficiency_price,
                                                  @Field("requirement") String requirement,
                                                  @Field("indulgence") String indulgence,
                                                  @Field("appoint_zero") String appoint_zero,
                                                  @Field("zero_name") String zero_name);

    /**
     * Sends taskid, type and content, all Strings, and wraps the reply as
     * BaseBean<ReceiptTaskBean>. The content may be free text; form encoding escapes reserved
     * characters such as & and =, so the text reaches the server as one field value.
     */
    @FormUrlEncoded
    @POST("app/v2/train/customerservice")
    Observable<BaseBean<ReceiptTaskBean>> customerService(@Field("taskid") String taskid, @Field("type") String type,
                                                          @Field("content") String content);

    /**
     * Posts taskid and a standard string, both unchanged, to finishtask. This is a separate
     * endpoint from submitTask, which sends only taskid. This interface imposes no order between
     * the two; any required sequence must be kept by the code that calls them.
     */
    @FormUrlEncoded
    @POST("app/v2/train/finishtask")
    Observable<BaseBean<ReceiptTaskBean>> finishTask(@Field("taskid") String taskid, @Field("standard") String standard);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("app/v2/train/withdrawal")
    Observable<BaseBean<CashDataBean>> getCashPost(@Field("price") String price, @Field("method") String method,
                                                   @Field("bank_name") String bank_name,
                                                   @Field("account_number") String account_number,
                                                   @Field("real_name") String real_name);

    /**
     * GET with no parameters whose reply is a BaseBean wrapping a List<MoneyLogTypeBean>. Retrofit
     * reads the method's generic return type through reflection and hands the full parameterized
     * type to the converter, so the list's element type is known when the body is parsed.
     */
    @GET("app/v2/train/moneylogtype")
    Observable<BaseBean<List<MoneyLogTypeBean>>> getMoneyLogTypes();

    /**
     * Pages the money log with a String type and int page and page_size. Retrofit adds the fields
     * in parameter order, so type "2", page 1 and page_size 10 post type=2&page=1&page_size=10. A
     * null type is dropped, and the element type MyMoneyLogItemBean comes from the generic return
     * type, as in getMoneyLogTypes.
     */
    @FormUrlEncoded
    @POST("app/v2/train/mymoneylog")
    Observable<BaseBean<List<MyMoneyLogItemBean>>> getMoneyLogs(@Field("type") String type, @Field("page") int page,
                                                                @Field("page_size") int page_size);

    /**
     * GET with no arguments whose reply is wrapped as BaseBean<MyMoneyBean>. It sits beside
     * getMoneyLogs and getCashPost under app/v2/train, but its request carries nothing beyond the
     * path.
     */
    @GET("app/v2/train/mymoney")
    Observable<BaseBean<MyMoneyBean>> getMyMoney();

    /**
     * Parameterless GET of myredpoint wrapped as BaseBean<MyOderListRedPointBean>. It returns an
     * RxJava Observable, and each subscription issues a fresh request, so refreshing the value
     * means subscribing again.
     */
    @GET("app/v2/train/myredpoint")
    Observable<BaseBean<MyOderListRedPointBean>> getMyOrderListRedPointLiveData();

    /**
     * Lists the user's tasks with page, page_size and a String type; the fields appear in the body
     * in that parameter order. The reply wraps a List<MyTaskListBean>. A null type is omitted,
     * while the two ints are always sent.
     */
    @FormUrlEncoded
    @POST("app/v2/train/mytasklist")
    Observable<BaseBean<List<MyTaskListBean>>> getMyTaskListData(@Field("page") int page, @Field("page_size") int page_size,
                                                                 @Field("type") String type);

    /**
     * Posts the taskid to receipttask and wraps the reply as BaseBean<ReceiptTaskBean>, like the
     * other taskid-only actions submitTask, urgetask and cancelrevoketask. Each subscription
     * issues a new POST, so a retry applied by the caller resends the request.
     */
    @FormUrlEncoded
    @POST("app/v2/train/receipttask")
    Observable<BaseBean<ReceiptTaskBean>> getReceiptTask(@Field("taskid") String taskid);

    /**
     * Sends taskid and pay_password, as confirmReceiptTask and confirmrevoketask also do. The
     * reply type here is BaseBean<ReleaseTaskBean>, which differs from the ReceiptTaskBean most
     * other task actions return, so it needs its own handling of the payload.
     */
    @FormUrlEncoded
    @POST("app/v2/train/releasetask")
    Observable<BaseBean<ReleaseTaskBean>> getReleaseTask(@Field("taskid") String taskid,
                                                         @Field("pay_password") String pay_password);

    /**
     * Posts taskid to revoketask and wraps the reply as BaseBean<RevokeBean>. This payload differs
     * from the ReceiptTaskBean that agreerevoketask, cancelrevoketask and confirmrevoketask
     * return. This interface enforces no order among these revoke calls.
     */
    @FormUrlEncoded
    @POST("app/v2/train/revoketask")
    Observable<BaseBean<RevokeBean>> getRevokeTask(@Field("taskid") String taskid);

    /**
     * Posts a String type to revokereason and wraps the reply as BaseBean<RevokeReasonBean>.
     * confirmrevoketask has a reason field of its own, and this interface does not connect the two
     * values.
     */
    @FormUrlEncoded
    @POST("app/v2/train/revokereason")
    Observable<BaseBean<RevokeReasonBean>> getRevokereason(@Field("type") String type);

    /**
     * Posts taskid to getshareinfo and wraps the reply as BaseBean<TaskShareInfoBean>. It is a
     * different request from getShareAppInfo, which uses a GET with no id and returns
     * ShareAppInfoModel.
     */
    @FormUrlEncoded
    @POST("app/v2/train/getshareinfo")
    Observable<BaseBean<TaskShareInfoBean>> getShareInfo(@Field("taskid") String taskid);

    /**
     * One-argument overload of getTaskDetail that posts only taskid. Java chooses between this and
     * the two-argument version at compile time by the number of arguments. Both hit the taskdetail
     * path with the same BaseBean<TaksDetailDataBean> reply type, so the server sees them differ
     * only by the presence of the from field.
     */
    @FormUrlEncoded
    @POST("app/v2/train/taskdetail")
    Observable<BaseBean<TaksDetailDataBean>> getTaskDetail(@Field("taskid") String taskid);

    @FormUrlEncoded
    @POST("app/v2/train/taskdetail")
    Observable<BaseBean<TaksDetailDataBean>> getTaskDetail(@Field("taskid") String taskid, @Field("from") String from);

    /**
     * Parameterless GET of gettaskselect, wrapped as BaseBean<TaskSelectBean>. It takes no filter
     * itself, and this interface does not tie its reply to the filter fields of
     * getTrainTaskListData.
     */
    @GET("app/v2/train/gettaskselect")
    Observable<BaseBean<TaskSelectBean>> getTaskSelectDatas();

    /**
     * GET of gamelist whose reply is BaseBean<List<TrainGameBean>>. As with getMoneyLogTypes, the
     * list's element type reaches the converter through the method's generic return type.
     */
    @GET("app/v2/train/gamelist")
    Observable<BaseBean<List<TrainGameBean>>> getTrainGameListData();

    /**
     * page and page_size are ints and always sent. The six filters (platform, price, orderby,
     * current_duanwei_name, target_duanwei_name and keywords) are Strings, and any that is null is
     * left out of the body. For example, page 1, page_size 20 and only keywords abc post
     * page=1&page_size=20&keywords=abc, while an empty string is still sent as an empty value. The
     * reply is the bare TrainTaskListBean, not a BaseBean wrapper.
     */
    @FormUrlEncoded
    @POST("app/v2/train/tasklist")
    Observable<TrainTaskListBean> getTrainTaskListData(@Field("page") int page, @Field("page_size") int page_size,
                                                       @Field("platform") String platform, @Field("price") String price,
                                                       @Field("orderby") String orderby,
                                                       @Field("current_duanwei_name") String current_duanwei_name,
                                                       @Field("target_duanwei_name") String target_duanwei_name,
                                                       @Field("keywords") String keywords);

    /**
     * Parameterless GET of usercountandnotice wrapped as BaseBean<UsercountandnoticeData>. Each
     * subscription re-reads the values from the server, because nothing is cached here.
     */
    @GET("app/v2/train/usercountandnotice")
    Observable<BaseBean<UsercountandnoticeData>> getUsercountandnoticeData();

    /**
     * Posts only taskid to submittask, with the shared BaseBean<ReceiptTaskBean> reply. finishTask
     * also sends a standard string, and uploadimgtask also sends an image URL and a note.
     */
    @FormUrlEncoded
    @POST("app/v2/train/submittask")
    Observable<BaseBean<ReceiptTaskBean>> submitTask(@Field("taskid") String taskid);

    /**
     * This call sends no file: imgurl is a String form field, so the image has to be stored
     * beforehand and only its URL passed in. The parameter order is imgurl, taskid, note, which
     * differs from the task calls that put taskid first. Because all three are Strings, swapping
     * them by position still compiles.
     */
    @FormUrlEncoded
    @POST("app/v2/train/uploadimgtask")
    Observable<BaseBean<ReceiptTaskBean>> uploadimgtask(@Field("imgurl") String imgurl, @Field("taskid") String taskid,
                                                        @Field("note") String note);

    /**
     * Posts taskid to urgetask with the shared BaseBean<ReceiptTaskBean> reply. Each subscription
     * sends the POST again, so repeated subscriptions repeat the request unless the caller
     * prevents them.
     */
    @FormUrlEncoded
    @POST("app/v2/train/urgetask")
    Observable<BaseBean<ReceiptTaskBean>> urgetask(@Field("taskid") String taskid);

    /*     *********************************************************
     ******************  修改资料（用户资料页）*******************
     *********************************************************
     */

    @GET("app/v2/hezi/checkisthirduser")
    Observable<CheckIsThirdUserModel> checkIsThirdUser();

    /**
     * Parameterless GET of checkbind parsed into CheckIsBindPhoneModel. checkIsThirdUser above is
     * a separate request, and nothing here combines the two replies.
     */
    @GET("app/v2/hezi/checkbind")
    Observable<CheckIsBindPhoneModel> checkIsBindPhone();

    /**
     * Multipart upload. The part name embeds a closing quote and a filename attribute, so
     * Retrofit's Content-Disposition header becomes form-data; name="head_logo";
     * filename="modidy_user.jpg". The server therefore receives the body as a file under that
     * fixed name, whatever the real image is called, and with the RequestBody's own media type.
     * The uid is its own part and must also be wrapped in a RequestBody.
     */
    @Multipart
    @POST("app/hezi/Usereditheadlogo")
    Observable<UpdateAvatarModel> updateAvatarData(@Part("head_logo\"; filename=\"modidy_user.jpg\"") RequestBody file,
                                                   @Part("uid") RequestBody uid);

    /**
     * Sends uid and newNickName as form fields, unchanged apart from URL encoding; OkHttp's form
     * body encodes them as UTF-8, so non-ASCII nicknames arrive percent-encoded. The reply is only
     * BaseModel, so no updated profile comes back.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/edituser")
    Observable<BaseModel> editNicknameData(@Field("uid") String uid, @Field("newNickName") String newNickName);

    /**
     * Sends uid, oldPwd and newPwd exactly as given in the form body. Unlike setPayPwd and
     * forgetPayPwd, there is no repeat-password field, so any check that the new password was
     * entered twice must happen before this call.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/changepwd")
    Observable<BaseModel> editPwdData(@Field("uid") String uid, @Field("oldPwd") String oldPwd,
                                      @Field("newPwd") String newPwd);

}
