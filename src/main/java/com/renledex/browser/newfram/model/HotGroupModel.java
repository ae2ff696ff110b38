/*
 * Holds a list of groups with name, intro, icon, background image, post and member counts and id;
 * it extends no BaseModel.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class HotGroupModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Public, unlike most fields here, so callers can read or assign group_name directly as
         * well as through its getter.
         */
        public String group_name;
        private String group_intro;
        private String group_icon;
        private String post_sum;
        private String group_bgimg;
        /**
         * Also public, like group_name.
         */
        public int group_id;
        private String member_sum;

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_intro() {
            return group_intro;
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

        public int getGroup_id() {
            return group_id;
        }

        public String getMember_sum() {
            return member_sum;
        }
    }
}
