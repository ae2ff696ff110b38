package com.renledex.browser.request;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface IAppService {
    /**
     * 开关接口
     */
    @GET("app/v2/appgame/isopen")
    Call<RSwitch> getOpenData();

    /**
     * 关于页面信息
     */
    @GET("app/v2/hezi/copyright")
    Call<RAboutInfo> getAboutInfo();

    /**
     * 点击游戏点开弹窗图
     */
    @GET("app/v2/statistics/activityclick")
    Call<RNormal2> clickGameActDialogImage();

    /**
     * 启动图
     *
     * @param index 位置序列 ：0，1，2，3，从左到右顺序
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/startmap")
    Call<RLoading> getAdImgData(@Field("current_index") int index);

    /**
     * 查询最新版本
     *
     * @param type 渠道
     */
    @FormUrlEncoded
    @POST("app/api/version")
    Call<RCheckAppUpdate> checkAppUpdate(@Field("channel") String type);

    /**
     * 点击客服上传
     *
     * @param pid
     */
    @FormUrlEncoded
    @POST("app/v2/statistics/kefuclick")
    Call<RNormal3> clickCustomer(@Field("position") int pid);
    /*************************************        统一埋点开始        *************************************************/

    /**
     * 启动页 图片上传点击
     *
     * @param pid 启动轮播图区域0，1，2，3 顺序
     */
    @FormUrlEncoded
    @POST("app/v2/statistics/startupimgclick")
    Call<RNormal2> clickStartUpImage(@Field("pid") int pid);

    /**
     * 首页 图标点击
     *
     * @param pid     ID
     * @param game_id 游戏ID
     */
    @FormUrlEncoded
    @POST("app/v2/statistics/homeclick")
    Call<RNormal2> clickHome(@Field("position") int pid, @Field("game_id") int game_id);

    /**
     * 五大栏目 游戏图标点击
     *
     * @param cid     栏目ID
     * @param game_id 游戏ID
     */
    @FormUrlEncoded
    @POST("app/v2/statistics/fivemenuclick")
    Call<RNormal2> clickOnline(@Field("position") int cid, @Field("game_id") int game_id);

    /**
     * 底部菜单点击
     *
     * @param pid
     */
    @FormUrlEncoded
    @POST("app/v2/statistics/footmentclick")
    Call<RNormal2> clickFootMenu(@Field("position") int pid);

    /**
     * 礼包轮播点击（礼包的第一个轮播位置点击 pid = 下标0）
     *
     * @param pid 用0-样式1，用1-样式2
     */
    @FormUrlEncoded
    @POST("app/v2/statistics/packageslideclick")
    Call<RNormal2> clickGiftTopImage(@Field("position") int pid);

    /**
     * 福利专区游戏点击
     */
    @FormUrlEncoded
    @POST("app/v2/statistics/welfarezoneclick")
    Call<RNormal2> clickOnlineFuliGame(@Field("pid") int pid);

    /****************************************   新游上传   ***************************************************/
    @FormUrlEncoded
    @POST("app/v2/statistics/newgameclick")
    Call<RNormal2> clickOnlineNewGame(@Field("position") int pid, @Field("game_id") int game_id);

    /**
     * 游戏资讯--游戏推荐点击量
     *
     * @param id 游戏ID
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/HotGameRecommendClick")
    Call<RNormal3> clickShouyouHotGameRecommend(@Field("pid") int id);

    /**
     * 排行榜--最新排行--精品大作点击量
     *
     * @param cid     栏目ID
     * @param game_id 游戏ID
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/MasterpieceClick")
    Call<RNormal3> clickShouyouJinpingDazuo(@Field("position") int cid, @Field("game_id") int game_id);

    /**
     * 游戏栏目顶部菜单点击
     *
     * @param pid 顶部栏目菜单ID
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/MobileGamesMenuClick")
    Call<RNormal3> clickShouyouTopMenu(@Field("position") int pid);

    /**
     * 游戏栏目-------最新排行----最新榜单游戏点击量
     *
     * @param cid   栏目ID
     * @param pid   游戏ID
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/LatestlistClick")
    Call<RNormal3> clickShouyouZuixinBangdan(@Field("position") int cid, @Field("game_id") int pid);

    /**
     * 新游查看点击量
     * @param cid 栏目ID
     * @param pid 游戏ID
     */
    @FormUrlEncoded
    @POST("app/v47001/hezi/XinyouchaClick")
    Call<RNormal3> clickShouyouXinyouCX(@Field("position") int cid, @Field("game_id") int pid);



    /*************************************        统一埋点结束        *************************************************/


}
