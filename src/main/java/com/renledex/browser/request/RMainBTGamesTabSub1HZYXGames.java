/*
 * Describes a response listing games whose entries extend BaseApk, so each Data can be passed to
 * code that works with that type. Data keeps bundle id, ids, name, type, logo, download link, open
 * time, rating, descriptions, media links, tag, size and gift and coupon flags. String getters
 * return trimmed text with null turned into an empty string, and the BaseApk overrides read the
 * same fields as the matching snake-case getters, so both paths give equal values.
 */
package com.renledex.browser.request;

import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

public class RMainBTGamesTabSub1HZYXGames extends BaseResponse<List<RMainBTGamesTabSub1HZYXGames.Data>> {
    @Override
    public List<Data> getData() {
        // A null list is replaced by a new empty list on each call.
        return data == null ? new ArrayList<Data>() : data;
    }


    public static class Data extends BaseApk {

        private String android_bundleid;

        private int game_id;
        /**
         * pid is read and written through getPid and setPid only; no other method here uses it.
         */
        private int pid;
        private String game_name;
        private String game_type;
        private String game_logo;
        private String download_url;
        private String kaifu_time;

        /**
         * star_level starts at 0, so an entry with no rating shows as 0.0分 through getStar_level.
         */
        private float star_level = 0f;
        /**
         * fen is kept as text, unlike the float star_level, and is read trimmed through getFen.
         */
        private String fen;
        private String short_desc;
        private String img;
        private String video_url;
        private String ext_tag;
        private float game_size;

        private boolean is_libao = false;
        private boolean is_coupon = false;

        /**
         * Trims inline instead of through trim, with the same result: null gives "".
         */
        public String getAndroid_bundleid() {
            String bundleId = android_bundleid;
            return bundleId == null ? "" : bundleId.trim();
        }

        public void setAndroid_bundleid(String android_bundleid) {
            this.android_bundleid = android_bundleid;
        }

        // 获取游戏ID
        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        // 获取游戏名称
        public String getGame_name() {
            return trim(game_name);
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        // 获取游戏类型
        public String getGame_type() {
            return trim(game_type);
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        // 获取游戏图标
        public String getGame_logo() {
            return trim(game_logo);
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        // 获取游戏下载地址
        public String getDownload_url() {
            return trim(download_url);
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        // 游戏开服时间
        public String getOpenTime() {
            return trim(kaifu_time);
        }

        public void setOpenTime(String kaifu_time) {
            this.kaifu_time = kaifu_time;
        }

        // 获取是否有礼包
        public boolean hasGift() {
            return is_libao;
        }

        public void setHasGiftFlag(boolean hasGiftFlag) {
            is_libao = hasGiftFlag;
        }

        // 获取是否有代金券
        public boolean hasDjj() {
            return is_coupon;
        }

        public void setHasDjjFlag(boolean hasDjj) {
            is_coupon = hasDjj;
        }

        public String getFen() {
            return trim(fen);
        }

        public void setFen(String fen) {
            this.fen = fen;
        }

        public String getShort_desc() {
            return trim(short_desc);
        }

        public void setShort_desc(String short_desc) {
            this.short_desc = short_desc;
        }

        public String getImg() {
            return trim(img);
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * The video link is stored in video_url but exposed under the shorter name video.
         */
        public String getVideo() {
            return trim(video_url);
        }

        public void setVideo(String video) {
            this.video_url = video;
        }

        /**
         * ext_tag is read and written under the name tag.
         */
        public String getTag() {
            return trim(ext_tag);
        }

        public void setTag(String tag) {
            this.ext_tag = tag;
        }

        /**
         * Appends 分 to the float value, e.g. 4.5f gives "4.5分"; whole numbers keep their decimal,
         * so 4f gives "4.0分".
         */
        public String getStar_level() {
            return star_level + "分";
        }

        public void setStar_level(float stars) {
            this.star_level = stars;
        }

        public float getGame_size() {
            return game_size;
        }

        public void setGame_size(float size) {
            game_size = size;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        /**
         * Maps null to "" and otherwise removes surrounding whitespace.
         */
        private String trim(String src) {
            return src == null ? "" : src.trim();
        }

        @Override
        public int getGameId() {
            return game_id;
        }

        /**
         * Same value as getDownload_url, so both names stay in step if the field changes.
         */
        @Override
        public String getDownloadUrl() {
            return trim(download_url);
        }

        @Override
        public String getGameName() {
            return trim(game_name);
        }

        @Override
        public String getGameLogo() {
            return trim(game_logo);
        }

        /**
         * Returns the raw game_size float with no unit or rounding applied.
         */
        @Override
        public float getSize() {
            return game_size;
        }

        /**
         * Always returns 5, whatever the entry's data.
         */
        @Override
        public int getWydjflag() {
            return 5;
        }
    }
}
