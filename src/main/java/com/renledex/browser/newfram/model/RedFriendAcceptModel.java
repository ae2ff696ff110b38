/*
 * Holds the data part of an accept response for a friend entry: user status, online flag, apply
 * id, offline text, open time and level. Nothing in the class assigns these fields, so they keep
 * whatever is set from outside; is_online and level are strings, not numbers.
 */
package com.renledex.browser.newfram.model;

public class RedFriendAcceptModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int user_status;
        private String is_online;
        private String apply_id;
        private String offline_content;
        private int open_time;
        private String level;

        public int getUser_status() {
            return user_status;
        }

        public String getIs_online() {
            return is_online;
        }

        public String getApply_id() {
            return apply_id;
        }

        public String getOffline_content() {
            return offline_content;
        }

        public int getOpen_time() {
            return open_time;
        }

        public String getLevel() {
            return level;
        }
    }
}
