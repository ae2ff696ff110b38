package com.renledex.browser.request;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BTGameService {
    /**
     *获取bt推荐 分类
     */
    @POST("app/v2/gamebt/getgametypes")
    Call<BTClassifys> getGameTypes();

    /**
     *获取BT分类 详细游戏
     * @param type_id 分类 id
     * @param order 排序规则
     *              hot 下载量
     *              new 新游
     *              default 默认
     */
    @POST("app/v2/gamebt/gettypegame")
    @FormUrlEncoded
    Call<BTGames> getGames(@Field("page") int page, @Field("page_size") int page_size
            , @Field("type_id") int type_id, @Field("order") String order);

    /**
    *获取所有分类 和 游戏
    */
    @POST("app/v2/gamebt/getalltypegame")
    Call<AllClassifyGames> getAllTypeGames();

    /**
     * 上报 首页广告滚动点击量
     * @param pid 广告ID
     * @param timestamp UNIX 时间戳
     * @param sign 验证MD5
     */
    @POST("app/v2/appgame/positionclick")
    @FormUrlEncoded
    Call<RNormal> clickAdvertGame(@Field("pid") int pid, @Field("timestamps") int timestamp
            , @Field("sign") String sign);


    /**
     * 游戏资讯 推荐游戏点击量上报
     * @param id 游戏ID
     * @param timestamp UNIX 时间戳
     * @param sign 验证MD5
     */
    @POST("app/v2/appgame/gametuijianclick")
    @FormUrlEncoded
    Call<RNormal> clickRecommendGame(@Field("id") int id, @Field("timestamps") int timestamp
            , @Field("sign") String sign);

    /**
     * 游戏资讯 资讯点击量上报
     * @param pid 广告ID
     * @param timestamp UNIX 时间戳
     * @param sign 验证MD5
     */
    @POST("app/v2/appgame/gamebannerclick")
    @FormUrlEncoded
    Call<RNormal> clickPRecommendGame(@Field("pid") int pid, @Field("timestamps") int timestamp
            , @Field("sign") String sign);

    /**
     * 获取精品攻略（资讯）
     */
    @POST("app/v2/mobilegame/getppwbtnews")
    @FormUrlEncoded
    Call<RInformations> getInformations(@Field("type") int type,@Field("page") int page,@Field("page_size") int pageSize);

    /**
     * BT游戏tab1 床头精品推荐（头部广告）（1）
     */
    @FormUrlEncoded
    @POST("app/v2/gamebt/banner")
    Call<RTopBTGames> getMainBTGameTabSub1HeadGames(@Field("page") int page, @Field("page_size") int page_size);


    /**
     *BT游戏tab1 为你推荐（2）
     */
    @FormUrlEncoded
    @POST("app/v2/gamebt/hotrecommendlist")
    Call<RMainBTGamesTabSub1HotGameRecommend> getMainBTGameTabSub1HotRecommend(@Field("page") int page, @Field("page_size") int page_size);


    /**
     * BT游戏tab1 本周值得玩游戏（7）
     */
    @FormUrlEncoded
    @POST("app/v2/gamebt/weekrecommendlist")
    Call<RMainBTGamesTabSub1BZNewGames> getMainBTGameTabSub1BZNewGames(@Field("page") int page, @Field("page_size") int page_size);


    /**
     *BT游戏tab1 汉字有爱看游戏（8 ） 合字有爱一起玩游戏
     */
    @FormUrlEncoded
    @POST("app/v2/gamebt/picrecommendlist")
    Call<RMainBTGamesTabSub1HZYXGames> getMainBTGameTabSub1HZYXGames(@Field("page") int page, @Field("page_size") int page_size);


    /**
     * BT游戏tab1 经典巨制 推荐游戏（10）
     */
    @FormUrlEncoded
    @POST("app/v2/gamebt/jingpingamelist")
    Call<RMainBTGamesTabSub1JinpingGames> getMainBTGameTabSub1JinpingGames(@Field("page") int page, @Field("page_size") int page_size);


    /**
     * BT游戏tab4 排行榜（3）
     */
    @FormUrlEncoded
    @POST("app/v2/gamebt/topindex")
    Call<RRankingBTSubAllGames> getRankingBTSubAllGames(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * BT游戏tab4 BT游戏热度排行 (4)
     */
    @FormUrlEncoded
    @POST("app/v2/gamebt/tophotgamelist")
    Call<RRankingBTSubHotGames> getRankingBTSubHotGames(@Field("page") int page, @Field("page_size") int page_size);


    /**
     *BT游戏tab4 BT新游排行 (6)
     */
    @FormUrlEncoded
    @POST("app/v2/gamebt/topnewgamelist")
    Call<RRankingBTSubNewGames> getRankingBTSubNewGames(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * 公用的BT游戏一键上传点击量的接口
     * @param position 位置
     * @param id 游戏ID
     */
    @POST("app/v2/gamebt/visitsclick")
    @FormUrlEncoded
    Call<RNormal> clickBZXYGame(@Field("position") int position, @Field("game_id") int id);
}
