/*
 * Extends BaseModel with a list of DataBean games. Each DataBean extends BaseApk and overrides its
 * accessors, so code that works with BaseApk reads this class's own fields. Several snake_case
 * getters return the same fields as the overrides, so getGameId and getGame_id give the same
 * value.
 */
package com.renledex.browser.newfram.model;

import com.renledex.browser.entity.BaseApk;
import java.util.List;

public class NewGameRecommendBean extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseApk {
        private int game_size;
        private String android_bundleid;
        private String game_logo;
        private String game_name;
        private String download_num;
        private String star;
        private int game_id;
        private String download_url;
        private int wy_dj_flag;

        @Override
        public int getGameId() {
            return game_id;
        }

        @Override
        public String getDownloadUrl() {
            return download_url;
        }

        @Override
        public String getGameName() {
            return game_name;
        }

        @Override
        public String getGameLogo() {
            return game_logo;
        }

        /**
         * Returns size, a field not declared in this class and so inherited from BaseApk; it does
         * not read game_size, which is an int with its own getter.
         */
        @Override
        public float getSize() {
            return size;
        }

        /**
         * Maps wy_dj_flag onto the getWydjflag accessor.
         */
        @Override
        public int getWydjflag() {
            return wy_dj_flag;
        }

        public int getGame_size() {
            return game_size;
        }

        public String getAndroid_bundleid() {
            return android_bundleid;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getDownload_num() {
            return download_num;
        }

        public String getStar() {
            return star;
        }

        public int getGame_id() {
            return game_id;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
