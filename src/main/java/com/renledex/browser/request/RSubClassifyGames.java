/*
 * Response model for a list of games in a sub-category, and getData returns an empty list when the
 * payload is null. Each Data entry holds parsed game fields and exposes them to BaseApk consumers.
 * The flag, size and download URL come from wy_dj_flag, game_size and game_url_android. Only name,
 * logo, Android URL and bundle id are null-safe and trimmed; the other String getters return
 * stored values, which may be null. toString puts the superclass text first and then lists the raw
 * fields.
 */
package com.renledex.browser.request;

import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

public class RSubClassifyGames extends BaseResponse<List<RSubClassifyGames.Data>> {

    @Override
    public List<Data> getData() {
        // The empty list is created on each call when data is null and is not stored.
        return data == null ? new ArrayList<Data>() : data;
    }

    public static class Data extends BaseApk {
        private int game_id;
        private String game_name;
        private String game_url;
        private String game_logo;
        private String short_desc;
        private String ext_tag;
        private int total_visits;
        /**
         * An integer rating, unlike the float star_level in RShouyouNewgameCx and RShouyouYiqiwan.
         */
        private int star_level;
        /**
         * Defaults to 1 until setWy_dj_flag or a parser overwrites it; getWydjflag returns this
         * value.
         */
        private int wy_dj_flag = 1;
        private int style;
        private String game_url_android;
        private float game_size;
        private String game_type_name;
        private String tag_str;
        private String android_bundleid;
        /**
         * Starts at 0 until set, and only its own getter and setter touch it here.
         */
        private int is_jump = 0;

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
            return game_name == null ? "" : game_name.trim();
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGame_url() {
            return game_url;
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public String getGame_logo() {
            return game_logo == null ? "" : game_logo.trim();
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getShort_desc() {
            return short_desc;
        }

        public void setShort_desc(String short_desc) {
            this.short_desc = short_desc;
        }

        public String getExt_tag() {
            return ext_tag;
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        public int getTotal_visits() {
            return total_visits;
        }

        public void setTotal_visits(int total_visits) {
            this.total_visits = total_visits;
        }

        public int getStar_level() {
            return star_level;
        }

        public void setStar_level(int star_level) {
            this.star_level = star_level;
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

        /**
         * Null becomes "" and whitespace is trimmed, so getDownloadUrl never returns null here.
         */
        public String getGame_url_android() {
            return game_url_android == null ? "" : game_url_android.trim();
        }

        public void setGame_url_android(String game_url_android) {
            this.game_url_android = game_url_android;
        }

        public float getGame_size() {
            return game_size;
        }

        public void setGame_size(float game_size) {
            this.game_size = game_size;
        }

        public String getGame_type_name() {
            return game_type_name;
        }

        public void setGame_type_name(String game_type_name) {
            this.game_type_name = game_type_name;
        }

        public String getTag_str() {
            return tag_str;
        }

        public void setTag_str(String tag_str) {
            this.tag_str = tag_str;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }

        @Override
        public int getGameId() {
            return getGame_id();
        }

        @Override
        public int getWydjflag() {
            // Returns the stored flag, 1 by default, rather than a constant like the RShouyou list
            // models.
            return getWy_dj_flag();
        }

        @Override
        public String getDownloadUrl() {
            return getGame_url_android();
        }

        @Override
        public String getGameName() {
            return getGame_name();
        }

        @Override
        public String getGameLogo() {
            return getGame_logo();
        }

        @Override
        public float getSize() {
            // Reports game_size, which is 0 when never set.
            return getGame_size();
        }

        @Override
        public String toString() {
            // Raw field values are printed after super.toString(), so nulls appear as the text
            // null.
            return super.toString() + " Data{" +
                    "game_id=" + game_id +
                    ", game_name='" + game_name + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", game_logo='" + game_logo + '\'' +
                    ", short_desc='" + short_desc + '\'' +
                    ", ext_tag='" + ext_tag + '\'' +
                    ", total_visits=" + total_visits +
                    ", star_level=" + star_level +
                    ", wy_dj_flag=" + wy_dj_flag +
                    ", style=" + style +
                    ", game_url_android='" + game_url_android + '\'' +
                    ", game_size=" + game_size +
                    ", game_type_name='" + game_type_name + '\'' +
                    ", tag_str='" + tag_str + '\'' +
                    '}';
        }
    }
}
