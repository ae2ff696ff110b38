/*
 * Holds one strategy article: author, publish-time text, content, title and one attached GameBean.
 * Unlike the GameBean in SpecialDetailModel, this one does not extend BaseApk, so it carries its
 * own logo, download URL, size and bundle id fields and cannot be passed where a BaseApk is
 * expected.
 */
package com.renledex.browser.newfram.model;

public class StrategyDetailModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String author;
        /**
         * Publish time is held as ready text, not a number, so it is shown as is and cannot be
         * sorted by value.
         */
        private String publictime_str;
        /**
         * A single game, not a list; getGame returns null when it is unset.
         */
        private GameBean game;
        private String content;
        private String title;

        public String getAuthor() {
            return author;
        }

        public String getPublictime_str() {
            return publictime_str;
        }

        public GameBean getGame() {
            return game;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public static class GameBean {
            /**
             * The only field with a setter, so subscription state can change on a loaded game
             * while the rest stay as loaded.
             */
            private int is_subscribe;
            private String game_logo;
            private String game_url;
            private String android_bundleid;
            private int wy_dj_flag;
            private int is_jump;
            private String short_desc;
            private String game_name;
            private String game_type_name;
            /**
             * The Android download link; game_url is a separate field with its own getter.
             */
            private String android_download_url;
            /**
             * size as float and rand_visits as long are returned straight from the fields; no unit
             * conversion happens here.
             */
            private float size;
            private long rand_visits;
            private int game_id;

            public int getIs_subscribe() {
                return is_subscribe;
            }

            public void setIs_subscribe(int is_subscribe) {
                this.is_subscribe = is_subscribe;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public String getGame_url() {
                return game_url;
            }

            public String getAndroid_bundleid() {
                return android_bundleid;
            }

            public int getWy_dj_flag() {
                return wy_dj_flag;
            }

            public int getIs_jump() {
                return is_jump;
            }

            public String getShort_desc() {
                return short_desc;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getGame_type_name() {
                return game_type_name;
            }

            public String getAndroid_download_url() {
                return android_download_url;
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
        }
    }
}
