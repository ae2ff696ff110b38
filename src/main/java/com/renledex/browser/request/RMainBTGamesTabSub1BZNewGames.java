/*
 * Describes a response listing newly opened games, each Data carrying a position, game id, name,
 * type, logo, download link, open time and gift and coupon flags. Every string getter passes its
 * field through trim, so callers get an empty string instead of null and no surrounding spaces.
 * The flag setters have names unlike their fields: setHasGiftFlag writes is_libao and
 * setHasDjjFlag writes is_coupon.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

public class RMainBTGamesTabSub1BZNewGames extends BaseResponse<List<RMainBTGamesTabSub1BZNewGames.Data>> {

    @Override
    public List<Data> getData() {
        // Gives a new empty list when no data was parsed, so callers can iterate without a null
        // check.
        return data == null ? new ArrayList<Data>() : data;
    }

    public static class Data {

        private int position;
        private int game_id;
        private String game_name;
        private String game_type;
        private String game_logo;
        private String download_url;
        private String kaifu_time;

        /**
         * Both flags start false and stay so unless set through the setters or parsed data.
         */
        private boolean is_libao = false;
        private boolean is_coupon = false;

        //获取position
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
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
            // kaifu_time is exposed as getOpenTime; the setter of the same name writes that field.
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

        /**
         * Null becomes "" and other strings lose leading and trailing whitespace, e.g. " Foo "
         * gives "Foo".
         */
        private String trim(String src) {
            return src == null ? "" : src.trim();
        }

    }
}
