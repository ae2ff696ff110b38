/*
 * Extends BaseModel and declares only a nested DataBean for one banner item, with text and image
 * Strings plus int pid and game_id. The outer class has no data field or getter of its own, so a
 * DataBean is not reached through an instance of this class.
 */
package com.renledex.browser.newfram.model;

public class NewHomeBannerModel extends BaseModel {
    public static class DataBean {
        private String short_desc;
        private String img;
        private String type;
        private String game_name;
        private String download_num;
        /**
         * pid and game_id are ints and read 0 when not set.
         */
        private int pid;
        private String star;
        private String tag;
        private int game_id;
        private String game_icon;

        public String getShort_desc() {
            return short_desc;
        }

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getDownload_num() {
            return download_num;
        }

        public int getPid() {
            return pid;
        }

        public String getStar() {
            return star;
        }

        public String getTag() {
            return tag;
        }

        public int getGame_id() {
            return game_id;
        }

        public String getGame_icon() {
            return game_icon;
        }
    }
}
