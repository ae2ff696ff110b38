/*
 * Models a game-category reply. data is a Datas holding a category name and a list of game
 * entries, each a BaseApk subclass. Datas guards its list against null in both directions: the
 * getter hands back an empty list, and the setter ignores null. Each Data keeps snake_case fields
 * with matching getters and setters. It also overrides BaseApk's getters so generic code reads the
 * same id, url, name, logo, size and flag values.
 */
package com.renledex.browser.request;

import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏分类游戏数据
 */
public class RClassifyMobileGame extends BaseResponse<RClassifyMobileGame.Datas> {

    /**
     * Groups one category's name with its games. name has no accessor here.
     */
    public static class Datas {
        /**
         * name : MRPG
         * game : [{"game_id":1826,"game_name":"沉默传奇","game_type":"热门游戏","game_logo":"...","game_size":101.2,"download_url":"...","download_num":"0","star":"10","collect":0}]
         */

        private String name;
        /**
         * This can be null until setGame stores a non-null list.
         */
        private List<Data> game;

        /**
         * When the field is null, a fresh empty ArrayList is created on every call. Anything added
         * to that list is not stored, so a later call again returns an empty list.
         */
        public List<Data> getGame() {
            return game == null ? new ArrayList<Data>() : game;
        }

        /**
         * A null argument is ignored and the current list stays as it was. That means a list, once
         * set, cannot be cleared through this method. Returning this lets calls be chained.
         */
        public Datas setGame(List<Data> game) {
            if (game == null) return this;
            this.game = game;
            return this;
        }

        /**
         * game_id : 1826
         * game_name : 沉默传奇
         * game_type : 热门游戏
         * game_size : 101.2
         * download_num : 0
         * star : 10
         * collect : 0
         * status : 1  0待开，1测试
         */

        public static class Data extends BaseApk {
            private int game_id;
            private String game_name;
            private String game_type;
            private String game_logo;
            /**
             * This holds the size as a float, such as 101.2 in the sample above. getSize exposes
             * the same value to BaseApk callers.
             */
            private float game_size;
            private String download_url;
            /**
             * download_num and star are Strings, not numbers, so callers must parse them before
             * doing any arithmetic.
             */
            private String download_num;
            private String star;
            private int collect;
            private String android_bundleid;
            private int status;

            /**
             * This has no setter. Its only reader is the getWydjflag override, so it keeps
             * whatever value it receives at construction or by reflection.
             */
            private int wy_dj_flag;

            /**
             * A null bundle id becomes "", and any other value is trimmed. This differs from the
             * other String getters, which return their field as is.
             */
            public String getAndroid_bundleid() {
                return android_bundleid == null ? "" : android_bundleid.trim();
            }

            public void setAndroid_bundleid(String android_bundleid) {
                this.android_bundleid = android_bundleid;
            }

            public String getDownload_num() {
                return download_num;
            }

            public void setDownload_num(String download_num) {
                this.download_num = download_num;
            }

            public String getDownload_url() {
                return download_url;
            }

            public void setDownload_url(String download_url) {
                this.download_url = download_url;
            }

            public int getGame_id() {
                return game_id;
            }

            public void setGame_id(int game_id) {
                this.game_id = game_id;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public void setGame_logo(String game_logo) {
                this.game_logo = game_logo;
            }

            public String getGame_type() {
                return game_type;
            }

            public void setGame_type(String game_type) {
                this.game_type = game_type;
            }

            public String getGame_name() {
                return game_name;
            }

            public void setGame_name(String game_name) {
                this.game_name = game_name;
            }

            public float getGame_size() {
                return game_size;
            }

            public void setGame_size(float game_size) {
                this.game_size = game_size;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public int getCollect() {
                return collect;
            }

            public void setCollect(int collect) {
                this.collect = collect;
            }

            /**
             * This returns the same field as getGame_id. The BaseApk view and the snake_case view
             * therefore always agree and cannot drift apart.
             */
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Passes game_size through unchanged, so 101.2 stays 101.2 with no unit conversion.
             */
            @Override
            public float getSize() {
                return game_size;
            }

            @Override
            public int getWydjflag() {
                return wy_dj_flag;
            }

            @Override
            public String toString() {
                // Prefixes whatever BaseApk.toString() produces. It lists the fields from game_id
                // to status but leaves out android_bundleid and wy_dj_flag.
                return super.toString() + " DataBeans{" +
                        "game_id=" + game_id +
                        ", game_name='" + game_name + '\'' +
                        ", game_type='" + game_type + '\'' +
                        ", game_logo='" + game_logo + '\'' +
                        ", game_size=" + game_size +
                        ", download_url='" + download_url + '\'' +
                        ", download_num='" + download_num + '\'' +
                        ", star='" + star + '\'' +
                        ", collect=" + collect +
                        ", status=" + status +
                        '}';
            }
        }
    }
}
