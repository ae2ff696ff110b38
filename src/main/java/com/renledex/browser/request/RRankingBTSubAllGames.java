/*
 * Wraps a server response whose payload is a list of game entries, each held in the nested Data
 * class. getData never returns null: a missing payload becomes a new empty list. Data stores the
 * raw fields and exposes them twice, through its own snake_case getters and through the BaseApk
 * overrides, which read the same fields so both views agree. Every String getter passes its field
 * through trim, turning null into an empty string and stripping surrounding whitespace.
 */
package com.renledex.browser.request;

import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回一个全部游戏列表
 *
 */

public class RRankingBTSubAllGames extends BaseResponse<List<RRankingBTSubAllGames.Data>> {


    @Override
    public List<Data> getData() {
        // A null payload yields a new empty list on each call, so anything a caller adds to it is
        // not kept; only a non-null list is the shared instance.
        if (this.data == null) {
            return new ArrayList<Data>();
        }
        return this.data;
    }

    public static class Data extends BaseApk {

        /**
         * Constant 5 for every entry regardless of its fields; the hot and new game lists return
         * the same value, while the recommend and jingpin lists return 4.
         */
        @Override
        public int getWydjflag() {
            return 5;
        }

        private int game_id;
        private String game_name;
        private String game_type;
        private String game_logo;
        private String download_url;
        /**
         * Read and written only through getOpenTime and setOpenTime, not through a getter named
         * after the field.
         */
        private String kaifu_time;
        private float game_size;
        private String ext_tag;
        private String android_bundleid;
        private int pid;

        /**
         * Both flags default to false when never set; they are read by hasGift and hasDjj.
         */
        private boolean is_libao = false;
        private boolean is_coupon = false;

        public String getAndroid_bundleid() {
            return android_bundleid == null ? "" : android_bundleid.trim();
        }

        public void setAndroid_bundleid(String android_bundleid) {
            this.android_bundleid = android_bundleid;
        }

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return trim(game_name);
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGame_type() {
            return trim(game_type);
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getGame_logo() {
            return trim(game_logo);
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getDownload_url() {
            return trim(download_url);
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getOpenTime() {
            return trim(kaifu_time);
        }

        public void setOpenTime(String open_time) {
            this.kaifu_time = open_time;
        }

        public boolean hasGift() {
            return this.is_libao;
        }

        public void setHasGiftFlag(boolean libao_flag) {
            this.is_libao = libao_flag;
        }

        public boolean hasDjj() {
            return this.is_coupon;
        }

        public void setHasDjjFlag(boolean djj_flag) {
            this.is_coupon = djj_flag;
        }

        public String getTag() {
            return trim(ext_tag);
        }

        public void setTag(String tag) {
            this.ext_tag = tag;
        }

        public float getGame_size() {
            return game_size;
        }

        public void setGame_size(float game_size) {
            this.game_size = game_size;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        /**
         * Shared null-to-empty rule for the String getters, e.g. null gives "" and "  Name " gives
         * "Name".
         */
        private String trim(String string) {
            return string == null ? "" : string.trim();
        }

        /**
         * Same field as getGame_id, so the BaseApk view and the snake_case view cannot diverge.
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


    }

}
