/*
 * Holds search results in which each ResultBean both stores game fields and fills the BaseApk
 * role. The model wraps one DataBean whose result list holds the entries; BaseApk's getters are
 * overridden to read this class's fields, so code written against BaseApk sees the same values as
 * the snake_case getters.
 */
package com.renledex.browser.newfram.model;

import com.renledex.browser.entity.BaseApk;
import java.util.List;

public class H5AndAppSearch extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * Each override below maps a BaseApk getter onto a field of this class, so getGameName()
         * and getGame_name() return the same value.
         */
        public static class ResultBean extends BaseApk {
            private int game_id;
            private String game_num;
            private int is_jump;
            private String game_name;
            /**
             * The one public field, so it can be read or written directly as well as through its
             * getters.
             */
            public String game_url_android;
            private String ext_tag;
            private String game_logo;
            private String game_url;
            private int style;
            private int is_subscribe;
            private String game_type_name;
            private String qQMiniGameAppId;
            private String android_bundleid;
            private int wy_dj_flag;

            @Override
            public int getGameId() {
                return game_id;
            }

            @Override
            public String getDownloadUrl() {
                return game_url_android;
            }

            @Override
            public String getGameName() {
                return game_name;
            }

            @Override
            public String getGameLogo() {
                return game_logo;
            }

            @Override
            public float getSize() {
                return size;
            }

            @Override
            public int getWydjflag() {
                return wy_dj_flag;
            }

            public int getGame_id() {
                return game_id;
            }

            public String getGame_num() {
                return game_num;
            }

            public int getIs_jump() {
                return is_jump;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getGame_url_android() {
                return game_url_android;
            }

            public String getExt_tag() {
                return ext_tag;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public String getGame_url() {
                return game_url;
            }

            public int getStyle() {
                return style;
            }

            public int getIs_subscribe() {
                return is_subscribe;
            }

            public String getGame_type_name() {
                return game_type_name;
            }

            public String getQQMiniGameAppId() {
                return qQMiniGameAppId;
            }

            public String getAndroid_bundleid() {
                return android_bundleid;
            }

            public int getWy_dj_flag() {
                return wy_dj_flag;
            }
        }
    }
}
