/*
 * Declares the Retrofit endpoints for login, registration, phone binding, coupons, points, cards
 * and mini-game requests. Retrofit builds an implementation in which each method becomes an HTTP
 * request to a path resolved against the base URL of the Retrofit instance that creates it. @Field
 * values go into a form-encoded body, so every method that uses them also needs @FormUrlEncoded;
 * without it, Retrofit rejects the method when it parses it. @Query values are added to the URL.
 * Each method returns a Call that sends nothing until execute() or enqueue() runs, and a Call runs
 * only once, so a retry needs clone(). Replies are parsed into typed response classes, except in
 * the sdk_ variants.
 */
package com.renledex.browser.request;

import com.renledex.browser.activity.shengqianka.RCardInfo;
import com.renledex.browser.activity.shengqianka.RCardList;
import com.renledex.browser.activity.shengqianka.RNotSupportGame;
import com.renledex.browser.newfram.model.CoinCenterInfoModel;
import com.renledex.browser.newfram.model.CoinRechargeModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface IUserService {

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     * @param type     默认3 (3:用户名登录,5:手机验证码登录)
     * @return Call
     */
    @POST("app/v2/hezi/login")
    @FormUrlEncoded
    Call<RLogin> login(@Field("username") String username, @Field("password") String password,
                       @Field("game_id") int gameId, @Field("gtype") String type);

    /**
     * This goes to the same oauth path as sdk_login3, but the reply is parsed into RLogin instead
     * of returned raw. key and data are passed through exactly as the caller supplies them.
     */
    @POST("app/v2/hezi/oauth")
    @FormUrlEncoded
    Call<RLogin> login3(@Field("key") String key, @Field("data") String data);

    /**
     * This uses the same path and fields as login, but returns the unparsed ResponseBody. The
     * caller must read and close that body itself, or the underlying connection is not released.
     */
    @POST("app/v2/hezi/login")
    @FormUrlEncoded
    Call<ResponseBody> sdk_login(@Field("username") String username, @Field("password") String password,
                                 @Field("game_id") int gameId, @Field("gtype") String type);

    /**
     * This is the raw-body twin of login3. Its reply must be read and closed by the caller, just
     * as with sdk_login.
     */
    @POST("app/v2/hezi/oauth")
    @FormUrlEncoded
    Call<ResponseBody> sdk_login3(@Field("key") String key, @Field("data") String data);

    /**
     * 手机APP验证码
     *
     * @param mobile 手机号
     * @param captcha (注册验证码获取接口获取)
     * @param flag 是否忽略手机验证码校验(默认:0; 忽略:1)
     * @return Call
     */
    @POST("app/v2/hezi/mobilecode")
    @FormUrlEncoded
    Call<RSmsCode> getSmsCode(@Field("mobile") String mobile,
                              @Field("code") String captcha, @Field("flag") String flag);

    /**
     * 获取注册的图片验证码
     *
     * @return Call
     */
    @GET("app/hezi/Getimagecode")
    Call<RImageCode> getRegImageCode();

    /**
     * 授权注册
     *
     * @param username 手机号
     * @param password 密码
     * @param sex      性别(1:男 2:女 0:保密)
     * @param yzm      图片验证码
     * @param regType  注册默认:0  传递:1
     * @return Call
     */
    @POST("app/v2/hezi/register")
    @FormUrlEncoded
    Call<RReg> register(@Field("username") String username, @Field("password") String password,
                        @Field("sex") String sex, @Field("yzm") String yzm, @Field("reg_type") String regType);

    /**
     * No query or form field is sent. The reply lands in RCheckIsThirdUser, whose
     * Data.isThirdUser() is true only when the flag equals 1.
     */
    @GET("app/v2/hezi/checkisthirduser")
    Call<RCheckIsThirdUser> checkIsThirdUser();

    /**
     * No parameters are sent. The parsed RCheckBindPhone.Data reports true from isBind() only for
     * a bind value of 1, and returns its mobile numbers trimmed, or "" when they are missing.
     */
    @GET("app/v2/hezi/checkbind")
    Call<RCheckBindPhone> checkBindPhone();

    /**
     * The first argument goes out as bind_mobile and the second as mobile, so swapping mobile1 and
     * mobile2 at a call site silently swaps their meaning on the server.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/unbindmobile")
    Call<RNormal> changeBindPhone(@Field("bind_mobile") String mobile1, @Field("mobile") String mobile2,
                                  @Field("code") String code);

    /**
     * The password travels in the form body beside the mobile number and code. All three keys are
     * dropped if their argument is null.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/bindmobile")
    Call<RNormal> bindPhone(@Field("mobile") String mobile, @Field("code") String code,
                            @Field("password") String password);

    /**
     * 老手机之后绑定验证
     *
     * @param mobile 旧手机号
     * @param code   验证码
     * @return Call
     */
    @POST("app/v2/hezi/checkchangbind")
    @FormUrlEncoded
    Call<RNormal> checkModifyBind(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * 上传头像
     */
    @Multipart
    @POST("app/hezi/Usereditheadlogo")
    Call<RUpdateAvatar> updateAvatar(@Part("head_logo\"; filename=\"modidy_user.jpg\"") RequestBody file,
                                     @Part("uid") RequestBody uid);

    /**
     * 修改昵称
     *
     * @param uid         用户id
     * @param newNickName newNickName
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/edituser")
    Call<RNormal> modifyNickName(@Field("uid") String uid, @Field("newNickName") String newNickName);

    /**
     * 修改密码
     *
     * @param uid    uid
     * @param oldPwd oldPwd
     * @param newPwd newPwd
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/changepwd")
    Call<RNormal> modifyPassword(@Field("uid") String uid, @Field("oldPwd") String oldPwd,
                                 @Field("newPwd") String newPwd);


    /* ----------------------------------------优惠券模块--------------------------------- */

    /**
     * 获取用户的总优惠券数
     */
    @FormUrlEncoded
    @POST("app/v2/cashcoupon/mycashcouponcount")
    Call<RCouponNum> getMyCouponNum(@Field("uid") String uid);

    /**
     * 我的优惠券列表
     */
    @FormUrlEncoded
    @POST("app/v2/cashcoupon/mycashcoupon")
    Call<RMyCoupon> getMyCoupon(@Field("uid") String uid, @Field("from") int from,
                                @Field("page") int page, @Field("page_size") int page_size);

    /**
     * 优惠券领取/兑换
     */
    @FormUrlEncoded
    @POST("app/v2/cashcoupon/Receivecashcoupon")
    Call<RReceiveCoupon> receiveCoupon(@Field("uid") String uid, @Field("code") String code, @Field("number") String number);

    /**
     * 手机游戏预约 (same endpoint as ApiStores.postGameservice)
     */
    @FormUrlEncoded
    @POST("app/v2/mobilegame/gamereserve")
    Call<ROrderGame> orderGame(@Field("uid") String uid, @Field("game_id") int gameId, @Field("mobile") String mobile);

    /**
     * This posts only uid and code, unlike receiveCoupon, which also sends a number field.
     */
    @FormUrlEncoded
    @POST("app/v2/cashcoupon/GetXinRenFuliCoupon")
    Call<RDialogReceiveCoupon> receiveDialogCoupons(@Field("uid") String uid, @Field("code") String code);

    /**
     * Only uid is posted, and the reply is parsed into CoinCenterInfoModel rather than a
     * BaseResponse subclass.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/qibiindex")
    Call<CoinCenterInfoModel> getCoinCenterInfoData(@Field("uid") String uid);

    /**
     * type is appended as ?type=… on a GET. Passing null removes the parameter entirely rather
     * than sending an empty one.
     */
    @GET("app/v2/hezi/getrecharge")
    Call<CoinRechargeModel> getCoinRechargeData(@Query("type") String type);


    /* --------------------------------------积分任务模块------------------------------ */
    @FormUrlEncoded
    @POST("app/v2/my/signstatus")
    Call<RSignStatus> getSignDayStatus(@Field("uid") String uid);

    /**
     * 获取用户签到详情
     *
     * @param uid uid
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/v2/my/signdetail")
    Call<RSignDetail> getSignDayDetail(@Field("uid") String uid);

    /**
     * 获取积分任务列表
     *
     * @return Call
     */
    @GET("app/v2/my/PointsTask")
    Call<RJifenTask> getJifenTaskList();

    /**
     * 获取积分总数和剩余签到天数
     *
     * @param uid uid
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/v2/my/mypoints")
    Call<RMyScore> getJifenCount(@Field("uid") String uid);

    /**
     * 获取所有积分商品
     *
     * @return Call
     */
    @GET("app/v47001/hezi/TypeAndGoods")
    Call<RScoreGoods> getScoreGoodsList();

    /**
     * 获取积分商品详情
     *
     * @param typeId 积分商品typeId
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/GoodsDetail")
    Call<RScoreGoodsDetail> getScoreGoodsDetail(@Field("id") int typeId);

    /**
     * 获取用户的积分日志并翻页返回
     *
     * @param uid      用户id
     * @param type     1--已领取 2--已兑换
     * @param page     比如1
     * @param pageSize 比如10
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/Integrallog")
    Call<RScoreRecord> getScoreRecordList(@Field("uid") String uid, @Field("type") int type,
                                          @Field("page") int page, @Field("page_size") int pageSize);

    /**
     * 获取用户的兑换记录并翻页返回
     *
     * @param uid  用户id
     * @param type 积分类型：1--积分 2--券花
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/ExchangeRecord")
    Call<RExchangeScoreRecord> getExchangeScoreRecord(@Field("uid") String uid, @Field("type") int type,
                                                      @Field("page") int page, @Field("page_size") int pageSize);

    /**
     * A POST with no form fields, so Retrofit sends an empty request body.
     */
    @POST("app/v2/my/appshareinfo")
    Call<RShareAppInfo> getShareAppInfo();

    /**
     * scoreGoodsId is sent under the key "id", the same key getScoreGoodsDetail uses for a goods
     * type id. fullname, mobile and address carry the delivery details alongside it.
     */
    @FormUrlEncoded
    @POST("app/v2/my/PointsGoodsExchange")
    Call<RExchangeGoodsByScore> exchangeGoodsByScore(@Field("uid") String uid, @Field("id") int scoreGoodsId,
                                                     @Field("fullname") String fullname, @Field("mobile") String mobile,
                                                     @Field("address") String address);

    /**
     * timestamps is an int and signs is a String; both are posted as text next to name and idcard.
     * The reply is RCertificate, whose data is a plain String.
     */
    @FormUrlEncoded
    @POST("app/v2/my/realnameauth")
    Call<RCertificate> realNameAuthData(@Field("uid") String uid, @Field("name") String name,
                                        @Field("idcard") String idCardNo, @Field("timestamps") int timestamps,
                                        @Field("signs") String signs);

    /**
     * 检查用户是否可以领取礼包
     *
     * @param gameId gameId
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/checkgamepackage")
    Call<RCustomers> getCustomers(@Field("gameId") String gameId);

    /**
     * Four string fields are posted, and any of them is omitted when it is null.
     */
    @FormUrlEncoded
    @POST("app/hezi/receivepackage")
    Call<RLingTao> toLingTao(@Field("uid") String uid, @Field("get_status") String getStatus,
                             @Field("package_id") String packageId, @Field("tpyzm") String tpyzm);

    /**
     * This is a GET without parameters. RCheckRealNameChange.Data.getRealName() turns a missing
     * realname into "" and trims the rest.
     */
    @GET("app/v2/my/realnamechanger")
    Call<RCheckRealNameChange> checkRealNameChange();

    /**
     * This POST has no fields, so the body is empty. The reply is read into RCardInfo.
     */
    @POST("app/v50003/hezi/CardStatus")
    Call<RCardInfo> getSqkCardInfo();

    /**
     * Like getSqkCardInfo, this posts an empty body, but its reply is read into RCardList.
     */
    @POST("app/v50003/hezi/CardWeekMonth")
    Call<RCardList> getSqkCardList();

    /**
     * gameName is posted as game_name, and a null name drops the field.
     */
    @FormUrlEncoded
    @POST("app/v50003/hezi/CardSearchGame")
    Call<RNotSupportGame> getSqkNotSupportGames(@Field("game_name") String gameName);

    /**
     * cardType is an int, so it is always sent, even when it is 0.
     */
    @FormUrlEncoded
    @POST("app/v50003/hezi/CardReceiveQibi")
    Call<RNormal3> getLingquCardQibi(@Field("card_type") int cardType);

    /**
     * from is an int and is always sent as decimal text.
     */
    @FormUrlEncoded
    @POST("app/hezi/searchhot")
    Call<RHotSearch> getHotSearchData(@Field("from") int from);

    /**
     * expires_in is a long sent as decimal text. The three token strings are posted as given, and
     * each is omitted when null.
     */
    @FormUrlEncoded
    @POST("app/qqgame/getwxaccesstoken")
    Call<RRefreshWeixinToken> refreshWeixinToken(@Field("access_token") String accessToken, @Field("openid") String openId
            , @Field("refresh_token") String refreshToken, @Field("expires_in") long expireTime);

    /**
     * Only uid is posted, and the answer is read into RCanPlayGame.
     */
    @FormUrlEncoded
    @POST("app/qqgame/CanPlayGame")
    Call<RCanPlayGame> canPlayQQMiniGame(@Field("uid") String uid);

    /**
     * Four string fields are posted and the reply is read into RNormal. Any argument that is null
     * leaves its key out of the form.
     */
    @FormUrlEncoded
    @POST("app/qqgame/UserPlayGame")
    Call<RNormal> uploadQQMiniGameInfo(@Field("uid") String uid, @Field("appid") String appId, @Field("appName") String appName,
                                       @Field("appIcon") String appIcon);

}
