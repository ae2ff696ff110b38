/*
 * Models a response whose payload is one recommended game entry, carrying its name, images, link,
 * rating, play count, gift count and click behaviour. Data exposes several fields under different
 * accessor names, such as getStar for score, getPlayNum for rand_visits and getTag for game_type,
 * so searches by field name miss them. Every string getter except getTag maps null to an empty
 * string and trims.
 */
package com.renledex.browser.request;

/**
 * 推荐栏目的游戏列表
 */
public class ROnlineVGameRecommend extends BaseResponse<ROnlineVGameRecommend.Data> {

    /**
     * There is no getData override here, so this class applies no null or empty filtering to the
     * payload.
     */
    public static class Data { // 推荐栏目的游戏列表

        private int game_id; //游戏id
        private String game_name; //游戏名称
        private String game_logo; //游戏logo名称
        private String img; //游戏logo图片
        private String game_url; //游戏链接
        private String game_type; //游戏分类的名称
        /**
         * Read and written through getStar and setStar; as a float, a score such as 4.5 is exact
         * but 4.3 is not.
         */
        private float score; //游戏评分
        private String title; //游戏简介，标题
        private String video_url; //游戏介绍的视频url，可为空
        /**
         * Read through getPlayNum; it is held as a long, so counts above the int limit of
         * 2147483647 still fit.
         */
        private long rand_visits; //游戏的热度，点击数量
        private int gift_num; //游戏礼包数量
        private int pid; //游戏属于哪个分类大图【如：分类大图（网游人气榜）”。返回：”人气榜游戏”，如果找不到分类大图就直接返回：”人气榜游戏”】
        /**
         * isBt returns true only for exactly 1, so 0 and any other value read as false; there is
         * no plain getter for the raw number.
         */
        private int is_bt = 0; //0表示非变态, 1表示变态游戏
        private int style = 1; //点击事件是否跳转 1表示跳转，0表示不跳转
        private int is_jump = 0; //是否跳转链接 1表示跳转，如果为1，配置图片点击跳转所配置的链接

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name == null ? "" : game_name.trim();
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGame_logo() {
            return game_logo == null ? "" : game_logo.trim();
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getImg() {
            return img == null ? "" : img.trim();
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getGameUrl() {
            return game_url == null ? "" : game_url.trim();
        }

        public void setGameUrl(String game_url) {
            this.game_url = game_url;
        }

        public long getPlayNum() {
            return rand_visits;
        }

        public void setPlayNum(long rand_visits) {
            this.rand_visits = rand_visits;
        }

        public float getStar() {
            return score;
        }

        public void setStar(float score) {
            this.score = score;
        }

        /**
         * Returns the title field, trimmed and null-safe, under a short-description name.
         */
        public String getShort_desc() {
            return title == null ? "" : title.trim();
        }

        public void setShort_desc(String title) {
            this.title = title;
        }

        public String getTag() {
            return game_type;
        }

        public void setTag(String tag) {
            this.game_type = tag;
        }

        public int getGift_count() {
            return gift_num;
        }

        public void setGift_count(int gift_num) {
            this.gift_num = gift_num;
        }

        /**
         * Gives "" when no video URL is set, so callers test isEmpty() rather than null before
         * showing a player.
         */
        public String getVideo() {
            return video_url == null ? "" : video_url.trim();
        }

        public void setVideo(String video) {
            this.video_url = video;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public boolean isBt() {
            return is_bt == 1;
        }

        public void setIs_bt(int is_bt) {
            this.is_bt = is_bt;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }

        /**
         * Prints the real field names and raw values, so it shows which field each renamed
         * accessor reads, with nulls and untrimmed text left as stored.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "game_id=" + game_id +
                    ", game_name='" + game_name + '\'' +
                    ", game_logo='" + game_logo + '\'' +
                    ", game_type='" + game_type + '\'' +
                    ", score=" + score +
                    ", title='" + title + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", img='" + img + '\'' +
                    ", video_url='" + video_url + '\'' +
                    ", rand_visits=" + rand_visits +
                    ", gift_num=" + gift_num +
                    ", pid=" + pid +
                    ", is_bt=" + is_bt +
                    ", style=" + style +
                    ", is_jump=" + is_jump +
                    '}';
        }
    }
}
