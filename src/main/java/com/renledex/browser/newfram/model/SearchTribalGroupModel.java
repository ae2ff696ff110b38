/*
 * Holds a list of group search entries: post and member counts as strings, a name, an int group_id
 * and an icon string. The class does not extend BaseModel, and data stays null unless filled, so
 * check it before iterating.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class SearchTribalGroupModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String post_sum;
        private String group_name;
        private String member_sum;
        private int group_id;
        private String group_icon;

        public String getPost_sum() {
            return post_sum;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getMember_sum() {
            return member_sum;
        }

        public int getGroup_id() {
            return group_id;
        }

        public String getGroup_icon() {
            return group_icon;
        }
    }
}
