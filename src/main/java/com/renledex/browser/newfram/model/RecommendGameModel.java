/*
 * Extends BaseModel with a list of game entries carrying text, URL and numeric fields. Every field
 * except game_url_android is private and has a getter only.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RecommendGameModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ext_tag;
        private String short_desc;
        private String game_logo;
        private String android_bundleid;
        private String game_url;
        /**
         * A long, unlike the int fields around it, so values beyond the int range fit.
         */
        private long rand_visits;
        private int is_jump;
        private String game_name;
        /**
         * size is a float; this class does not extend BaseApk, so getSize here overrides nothing.
         */
        private float size;
        /**
         * The only public field, and it has no getter, so callers read it directly.
         */
        public String game_url_android;
        private int style;
        /**
         * wydjflag and wy_dj_flag are separate fields with separate getters; filling one does not
         * fill the other, so the two may differ.
         */
        private int wydjflag;
        private String game_type;
        private int game_id;
        private int wy_dj_flag;

        public String getExt_tag() {
            return ext_tag;
        }

        public String getShort_desc() {
            return short_desc;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getAndroid_bundleid() {
            return android_bundleid;
        }

        public String getGame_url() {
            return game_url;
        }

        public long getRand_visits() {
            return rand_visits;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public String getGame_name() {
            return game_name;
        }

        public float getSize() {
            return size;
        }

        public int getStyle() {
            return style;
        }

        public int getWydjflag() {
            return wydjflag;
        }

        public String getGame_type() {
            return game_type;
        }

        public int getGame_id() {
            return game_id;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }
    }
}
