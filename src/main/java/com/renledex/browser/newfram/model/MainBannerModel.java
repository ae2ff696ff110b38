/*
 * Holds a list of entries that each combine game fields (name, logo, download and game urls,
 * visits, tag), group fields, display fields (image, colors, video) and jump fields (url, is_jump,
 * obj_id and obj_type). Field names mix camelCase and snake_case, and only bgColor has a setter.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MainBannerModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gameName;
        private String gameLogo;
        /**
         * A long, unlike the int ids, so large visit counts do not overflow.
         */
        private long rand_visits;
        private int pid;
        private int style;
        /**
         * bgColor and colors are separate strings; setting one leaves the other unchanged.
         */
        private String bgColor;
        private String downloadUrl;
        /**
         * A primitive boolean, so it reads false when never filled.
         */
        private boolean bt;
        private String gameUrl;
        private String img;
        private int groupId;
        private String groupTitle;
        private String tag;
        private int wy_dj_flag;
        private String colors;
        private int obj_id;
        private int obj_type;
        private String videoUrl;
        /**
         * An int, not a boolean, so callers compare it against numbers.
         */
        private int is_jump;
        private String url;
        private int game_id;

        public String getGameName() {
            return gameName;
        }

        public String getGameLogo() {
            return gameLogo;
        }

        public long getRand_visits() {
            return rand_visits;
        }

        public int getPid() {
            return pid;
        }

        public int getStyle() {
            return style;
        }

        public String getBgColor() {
            return bgColor;
        }

        /**
         * The only setter in the bean, so bgColor is the one value a caller can replace after the
         * list is filled.
         */
        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public boolean isBt() {
            return bt;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public String getImg() {
            return img;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getGroupTitle() {
            return groupTitle;
        }

        public String getTag() {
            return tag;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public String getColors() {
            return colors;
        }

        public int getObj_id() {
            return obj_id;
        }

        public int getObj_type() {
            return obj_type;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public String getUrl() {
            return url;
        }

        public int getGame_id() {
            return game_id;
        }
    }
}
