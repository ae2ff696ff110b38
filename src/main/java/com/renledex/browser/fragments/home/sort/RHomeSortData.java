/*
 * Holds the response for the sorted home list: a BaseResponse whose payload is a list of Data
 * entries. getData swaps a null payload for an empty list, so callers can check size without a
 * null test. Each Data entry keeps its fields in snake_case with matching getters and setters.
 * Several string getters turn null into an empty string and trim the rest. A second set of
 * camelCase getters delegates to the snake_case ones, so both names return the same value.
 */
package com.renledex.browser.fragments.home.sort;

import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RHomeSortData extends BaseResponse<List<RHomeSortData.Data>> {

    @Override
    public List<RHomeSortData.Data> getData() {
        // A null payload yields a new empty list on each call, so items added to that list are not
        // kept in the response.
        return data == null ? new ArrayList<RHomeSortData.Data>() : data;
    }

    public static class Data extends BaseApk {
        private int game_id;
        private String game_logo;
        private String game_name;
        private String game_url;
        private String ext_tag;
        private int style;
        private int wy_dj_flag;
        private String game_type;
        private String game_url_android;
        private String android_bundleid;
        private float game_size;
        private int is_jump;

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public String getGame_logo() {
            // A null logo becomes an empty string and other values are trimmed; for example, "
            // a.png " is returned as "a.png".
            return game_logo == null ? "" : game_logo.trim();
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getGame_name() {
            // Unlike the logo, the name comes back unchanged and may be null.
            return game_name;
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

        public String getExt_tag() {
            return ext_tag == null ? "" : ext_tag.trim();
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public void setWy_dj_flag(int wy_dj_flag) {
            this.wy_dj_flag = wy_dj_flag;
        }


        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getGame_url_android() {
            // getDownloadUrl reads through this getter, so the download URL is either trimmed or
            // an empty string, never null.
            return game_url_android == null ? "" : game_url_android.trim();
        }

        public void setGame_url_android(String game_url_android) {
            this.game_url_android = game_url_android;
        }

        public String getAndroid_bundleid() {
            return android_bundleid == null ? "" : android_bundleid.trim();
        }

        public void setAndroid_bundleid(String android_bundleid) {
            this.android_bundleid = android_bundleid;
        }

        public float getGame_size() {
            return game_size;
        }

        public void setGame_size(float game_size) {
            this.game_size = game_size;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }

        /**
         * This alias and the ones below add no logic; each returns exactly what its snake_case
         * getter returns, including the trimming.
         */
        public int getGameId() {
            return getGame_id();
        }

        public int getWydjflag() {
            return getWy_dj_flag();
        }

        /**
         * The download URL comes from game_url_android, not game_url.
         */
        public String getDownloadUrl() {
            return getGame_url_android();
        }

        public String getGameName() {
            return getGame_name();
        }

        public String getGameLogo() {
            return getGame_logo();
        }

        public float getSize() {
            return getGame_size();
        }

        @Override
        public String toString() {
            // Prints the raw fields rather than the getters, so a null logo shows as null here and
            // untrimmed spaces stay visible.
            return "Data{" +
                    "game_id=" + game_id +
                    ", game_logo='" + game_logo + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", ext_tag='" + ext_tag + '\'' +
                    ", style=" + style +
                    ", wy_dj_flag=" + wy_dj_flag +
                    ", game_type='" + game_type + '\'' +
                    ", game_url_android='" + game_url_android + '\'' +
                    ", android_bundleid='" + android_bundleid + '\'' +
                    ", game_size=" + game_size +
                    ", is_jump=" + is_jump +
                    '}';
        }
    }
}
