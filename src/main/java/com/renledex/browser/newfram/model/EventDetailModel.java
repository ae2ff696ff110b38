/*
 * A reply carrying the BaseModel code and message, plus one event's detail with the game it
 * belongs to embedded. Every field is read-only after parsing. The field types do not follow the
 * meaning of the values. comment_count is an int while click_num is a string, and the event id is
 * a string while both game_id fields are ints.
 */
package com.renledex.browser.newfram.model;

public class EventDetailModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int comment_count;
        /**
         * end_time and start_time are plain strings, not parsed dates.
         */
        private String end_time;
        private String descript;
        private GameBean game;
        private String click_num;
        private String img;
        private String start_time;
        private String title;
        /**
         * This game_id sits beside the nested game's own game_id, and nothing here checks that the
         * two agree.
         */
        private int game_id;
        private String id;

        public int getComment_count() {
            return comment_count;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDescript() {
            return descript;
        }

        public GameBean getGame() {
            return game;
        }

        public String getClick_num() {
            return click_num;
        }

        public String getImg() {
            return img;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTitle() {
            return title;
        }

        public int getGame_id() {
            return game_id;
        }

        public String getId() {
            return id;
        }

        /**
         * GameBean mixes strings, ints, a float and a long. style, wy_dj_flag and is_jump are ints
         * kept as given.
         */
        public static class GameBean {
            private String game_logo;
            private String game_url;
            private int style;
            private String android_bundleid;
            private int wy_dj_flag;
            private int is_jump;
            private String short_desc;
            private String game_name;
            private String game_type_name;
            private String android_download_url;
            /**
             * size is a float, so a fractional value survives parsing.
             */
            private float size;
            /**
             * rand_visits is a long, so counts beyond the int range fit.
             */
            private long rand_visits;
            private int game_id;

            public String getGame_logo() {
                return game_logo;
            }

            public String getGame_url() {
                return game_url;
            }

            public int getStyle() {
                return style;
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
