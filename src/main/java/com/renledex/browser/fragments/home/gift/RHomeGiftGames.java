/*
 * Wraps a server response whose payload is a list of game records, and turns each record's raw
 * fields into the BaseApk accessors, so other code can treat it as a generic downloadable item.
 * getData never returns null. Every string getter except getGame_name maps null to "" and trims
 * whitespace. The BaseApk overrides only forward to those getters, so both naming styles give the
 * same values.
 */
package com.renledex.browser.fragments.home.gift;

import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RHomeGiftGames extends BaseResponse<List<RHomeGiftGames.Data>> {
    @Override
    public List<Data> getData() {
        // When data is null a new empty list is built on each call, so anything added to it is
        // lost and two calls never return the same object. A non-null data list is returned as is.
        return data == null ? new ArrayList<Data>() : data;
    }

    public static class Data extends BaseApk {
        private int game_id;
        private String game_icon;
        private String game_name;
        private String game_desc;
        private String game_url;
        /**
         * These initializers give wy_dj_flag 2 and style 1 until a setter assigns another value.
         */
        private int wy_dj_flag = 2;
        private int style = 1;
        private String download_url;
        private float game_size;
        private String android_bundleid;    //apk包名
        private int is_jump;

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public String getGame_icon() {
            // Null becomes "" and surrounding whitespace is removed, e.g. "  a.png " gives
            // "a.png". The stored field keeps the value exactly as it was set.
            return game_icon == null ? "" : game_icon.trim();
        }

        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }

        public String getGame_name() {
            // Unlike the other string getters, the name comes back as stored: untrimmed and
            // possibly null. getGameName passes that on unchanged.
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGame_desc() {
            return game_desc == null ? "" : game_desc.trim();
        }

        public void setGame_desc(String game_desc) {
            this.game_desc = game_desc;
        }

        public String getGame_url() {
            return game_url == null ? "" : game_url.trim();
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public void setWy_dj_flag(int wy_dj_flag) {
            this.wy_dj_flag = wy_dj_flag;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getDownload_url() {
            return download_url == null ? "" : download_url.trim();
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

        public String getAndroid_bundleid() {
            return android_bundleid == null ? "" : android_bundleid.trim();
        }

        public void setAndroid_bundleid(String android_bundleid) {
            this.android_bundleid = android_bundleid;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }

        @Override
        public int getGameId() {
            // The BaseApk overrides add no logic of their own. Each forwards to a snake_case
            // getter, so getGameLogo yields the trimmed icon and getDownloadUrl the trimmed
            // download_url.
            return getGame_id();
        }

        @Override
        public int getWydjflag() {
            return getWy_dj_flag();
        }

        @Override
        public String getDownloadUrl() {
            return getDownload_url();
        }

        @Override
        public String getGameName() {
            return getGame_name();
        }

        @Override
        public String getGameLogo() {
            return getGame_icon();
        }

        @Override
        public float getSize() {
            return getGame_size();
        }

        @Override
        public String toString() {
            // Prints the raw fields, not the getter results, so a null string shows as null and
            // untrimmed whitespace is kept.
            return "Data{" +
                    "game_id=" + game_id +
                    ", game_icon='" + game_icon + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", game_desc='" + game_desc + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", wy_dj_flag=" + wy_dj_flag +
                    ", style=" + style +
                    ", download_url='" + download_url + '\'' +
                    ", game_size=" + game_size +
                    ", android_bundleid='" + android_bundleid + '\'' +
                    ", is_jump=" + is_jump +
                    '}';
        }
    }
}
