/*
 * Holds game search results as data.result, a list of ResultBean entries with logo, bundle id, two
 * flags, type name, description, name, size, URLs, visit count, id, style and is_jump. The numeric
 * fields differ in type: size is a float, rand_visits a long, and the flags, game_id, style and
 * is_jump are ints.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class SearchGameModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String game_logo;
            private String android_bundleid;
            /**
             * wydjflag and wy_dj_flag are separate fields with separate getters; a value held in
             * one is not reflected in the other.
             */
            private int wydjflag;
            private int wy_dj_flag;
            private String game_type_name;
            private String short_desc;
            private String game_name;
            private float size;
            /**
             * Public and without a getter, unlike every other field here, so callers read it
             * directly as a field.
             */
            public String game_url_android;
            /**
             * A long, so visit counts above the int limit of 2147483647 still fit.
             */
            private long rand_visits;
            private int game_id;
            private String game_url;
            private int style;
            private int is_jump;

            public String getGame_logo() {
                return game_logo;
            }

            public String getAndroid_bundleid() {
                return android_bundleid;
            }

            public int getWydjflag() {
                return wydjflag;
            }

            public int getWy_dj_flag() {
                return wy_dj_flag;
            }

            public String getGame_type_name() {
                return game_type_name;
            }

            public String getShort_desc() {
                return short_desc;
            }

            public String getGame_name() {
                return game_name;
            }

            public float getSize() {
                return size;
            }

            public long getRand_visits() {
                return rand_visits;
            }

            public int getGame_id() {
                return game_id;
            }

            public String getGame_url() {
                return game_url;
            }

            public int getStyle() {
                return style;
            }

            public int getIs_jump() {
                return is_jump;
            }
        }
    }
}
