/*
 * Holds a group's intro data: intro text, name, icon, background image, the game name and a
 * creation time, all as Strings; getData returns null when data is unset.
 */
package com.renledex.browser.newfram.model;

public class TribalGroupIntroModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String group_intro;
        private String group_bgimg;
        private String group_name;
        private String game_name;
        private String createtime;
        private String group_icon;

        public String getGroup_intro() {
            return group_intro;
        }

        public String getGroup_bgimg() {
            return group_bgimg;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getGroup_icon() {
            return group_icon;
        }
    }
}
