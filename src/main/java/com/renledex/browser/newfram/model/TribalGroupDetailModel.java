/*
 * Holds a group's detail: name, icon, background image, post and member totals as Strings, status,
 * a membership flag, the chief's nickname and an int id.
 */
package com.renledex.browser.newfram.model;

public class TribalGroupDetailModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Fields are public, so callers may read or write them directly as well as through the
         * getters; chief_nickname has no getter and is reached only that way.
         */
        public String is_member;
        public String status;
        public String group_name;
        public String group_icon;
        public String post_sum;
        public String group_bgimg;
        public String member_sum;
        public int group_id;
        public String chief_nickname;

        public String getIs_member() {
            return is_member;
        }

        public void setIs_member(String is_member) {
            this.is_member = is_member;
        }

        public String getStatus() {
            return status;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_icon() {
            return group_icon;
        }

        public String getPost_sum() {
            return post_sum;
        }

        public String getGroup_bgimg() {
            return group_bgimg;
        }

        public String getMember_sum() {
            return member_sum;
        }

        public int getGroup_id() {
            return group_id;
        }
    }
}
