/*
 * Holds one special-topic detail: a DataBean with title, description, image and a list of GameBean
 * rows. Each GameBean also fills the BaseApk getters through its overrides, so code written
 * against BaseApk can show or download a row from this list.
 */
package com.renledex.browser.newfram.model;

import com.renledex.browser.entity.BaseApk;
import java.util.List;

public class SpecialDetailModel extends BaseModel {
    /**
     * Stays null unless filled; getData returns it as is, so callers must check for null before
     * reading the detail.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String desc;
        private String img;
        /**
         * Returned as is by getGame, null or empty included.
         */
        private List<GameBean> game;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public List<GameBean> getGame() {
            return game;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The overrides map BaseApk getters onto this row's fields: game id to game_id, download
         * URL to game_url_android, name to game_name, logo to game_icon and the flag to
         * wy_dj_flag.
         */
        public static class GameBean extends BaseApk {
            /**
             * The one field with a setter, so it can change on a loaded row while all others keep
             * their loaded values.
             */
            private int is_subscribe;
            private int style;
            private String game_url_h5;
            private String download_num;
            private String type_name;
            private int wy_dj_flag;
            private String short_desc;
            private String game_name;
            private String game_url_android;
            private int is_jump;
            private String game_icon;
            private int game_id;

            @Override
            public int getGameId() {
                return game_id;
            }

            @Override
            public String getDownloadUrl() {
                // game_url_h5 is kept apart and read only through getGame_url_h5.
                return game_url_android;
            }

            @Override
            public String getGameName() {
                return game_name;
            }

            @Override
            public String getGameLogo() {
                return game_icon;
            }

            @Override
            public float getSize() {
                // size is not declared in this class, so this returns the field inherited from
                // BaseApk.
                return size;
            }

            @Override
            public int getWydjflag() {
                return wy_dj_flag;
            }

            public int getIs_subscribe() {
                return is_subscribe;
            }

            public void setIs_subscribe(int is_subscribe) {
                this.is_subscribe = is_subscribe;
            }

            public int getStyle() {
                return style;
            }

            public String getGame_url_h5() {
                return game_url_h5;
            }

            public String getDownload_num() {
                return download_num;
            }

            public String getType_name() {
                return type_name;
            }

            /**
             * Reads the same field as getWydjflag.
             */
            public int getWy_dj_flag() {
                return wy_dj_flag;
            }

            public String getShort_desc() {
                return short_desc;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getGame_url_android() {
                return game_url_android;
            }

            public int getIs_jump() {
                return is_jump;
            }

            public String getGame_icon() {
                return game_icon;
            }

            public int getGame_id() {
                return game_id;
            }
        }
    }
}
