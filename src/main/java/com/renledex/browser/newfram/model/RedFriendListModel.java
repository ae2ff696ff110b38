/*
 * Holds a list of friend entries, each with status, remaining time, ids, profile fields and online
 * state. DataBean has setters for user_status, rest_time, apply_id, level, offline_content and
 * is_online, so those six can be changed on an existing entry, while uid, type, nickname, head_img
 * and sex can only be read.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedFriendListModel extends BaseModel {
    /**
     * Stays null unless filled, so callers must check for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int user_status;
        private int rest_time;
        private String apply_id;
        private String uid;
        private int type;
        private String nickname;
        private String head_img;
        private int sex;
        private String level;
        private String offline_content;
        private String is_online;

        public int getUser_status() {
            return user_status;
        }

        public void setUser_status(int user_status) {
            this.user_status = user_status;
        }

        public int getRest_time() {
            return rest_time;
        }

        public void setRest_time(int rest_time) {
            this.rest_time = rest_time;
        }

        public String getApply_id() {
            return apply_id;
        }

        public void setApply_id(String apply_id) {
            this.apply_id = apply_id;
        }

        public String getUid() {
            return uid;
        }

        public int getType() {
            return type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getSex() {
            return sex;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setOffline_content(String offline_content) {
            this.offline_content = offline_content;
        }

        public void setIs_online(String is_online) {
            this.is_online = is_online;
        }
    }
}
