/*
 * Holds a list of group entries with name, tag and icon Strings plus an int group_id, all
 * read-only.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MyJoinGroupModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String group_name;
        private String group_tag;
        /**
         * Kept as an int, unlike the String fields beside it, so it reads 0 when never set.
         */
        private int group_id;
        private String group_icon;

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_tag() {
            return group_tag;
        }

        public int getGroup_id() {
            return group_id;
        }

        public String getGroup_icon() {
            return group_icon;
        }
    }
}
