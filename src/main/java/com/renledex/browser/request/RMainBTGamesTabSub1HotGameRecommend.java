/*
 * Describes a response of recommended games whose entries extend BaseApk, each holding ids, name,
 * type, logo, download link, open time, size, tag and gift and coupon flags. String getters trim
 * their field and turn null into an empty string, and the BaseApk overrides read the same fields
 * as the snake-case getters. Two methods report the number 5: getWy_dj_flag returns the final
 * field and getWydjflag returns the literal.
 */
package com.renledex.browser.request;

import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

public class RMainBTGamesTabSub1HotGameRecommend extends BaseResponse<List<RMainBTGamesTabSub1HotGameRecommend.Data>> {

    @Override
    public List<Data> getData() {
        // Returns a new empty list when data is null, so the result is never null.
        return data == null ? new ArrayList<Data>() : data;
    }

    public static class Data extends BaseApk {
        private int game_id;
        private int pid;
        private String game_name;
        private String game_type;
        private String game_logo;
        private String download_url;
        private String kaifu_time;

        /**
         * Size stays a plain float; getGame_size and getSize both return it unchanged.
         */
        private float game_size;
        private String ext_tag;
        private boolean is_libao = false;
        private boolean is_coupon = false;
        /**
         * Final and set to 5, so every entry reports the same value and no setter can change it.
         */
        private final int wy_dj_flag = 5;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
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

        public float getGame_size() {
            return game_size;
        }

        public void setGame_size(float game_size) {
            this.game_size = game_size;
        }

        public String getExt_tag() {
            return trim(ext_tag);
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        /**
         * Null gives "" and surrounding whitespace is removed, e.g. "  abc" gives "abc".
         */
        private String trim(String src) {
            return src == null ? "" : src.trim();
        }

        /**
         * Returns the same field as getGame_id, so the two ids never differ.
         */
        @Override
        public int getGameId() {
            return game_id;
        }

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

        @Override
        public float getSize() {
            return game_size;
        }

        /**
         * kaifu_time is exposed as open time and trimmed like the other strings.
         */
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

        /**
         * The flag setters write is_libao and is_coupon, which hasGift and hasDjj read; both start
         * false.
         */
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

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        /**
         * Returns the literal 5 rather than wy_dj_flag, so changing that field's initializer would
         * not change this result.
         */
        @Override
        public int getWydjflag() {
            return 5;
        }
    }
}
