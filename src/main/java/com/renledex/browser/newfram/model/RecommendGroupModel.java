/*
 * Holds a list of group entries with name, icon, an int group_id and an is_member String; only
 * is_member has a setter.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RecommendGroupModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String is_member;
        private String group_name;
        private int group_id;
        private String group_icon;

        public String getIs_member() {
            return is_member;
        }

        /**
         * Lets a caller overwrite is_member on a loaded entry; the value stays a String.
         */
        public void setIs_member(String is_member) {
            this.is_member = is_member;
        }

        public String getGroup_name() {
            return group_name;
        }

        public int getGroup_id() {
            return group_id;
        }

        public String getGroup_icon() {
            return group_icon;
        }
    }
}
