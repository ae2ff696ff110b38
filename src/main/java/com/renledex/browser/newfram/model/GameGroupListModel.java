/*
 * Wraps one data object whose list field holds group entries with member and post counts, name, id
 * and icon. The nesting runs model, then DataBean, then a list of LsitDataBean, so callers reach
 * entries through getData().getList() and must expect null at either step.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameGroupListModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LsitDataBean> list;

        public List<LsitDataBean> getList() {
            return list;
        }

        /**
         * Empty nested type; the list field's elements are LsitDataBean, not this class.
         */
        public static class ListBean {
        }

        public static class LsitDataBean {
            private String member_sum;
            private String group_name;
            private int group_id;
            private String post_sum;
            private String group_icon;

            public String getMember_sum() {
                return member_sum;
            }

            public String getGroup_name() {
                return group_name;
            }

            public int getGroup_id() {
                return group_id;
            }

            public String getPost_sum() {
                return post_sum;
            }

            public String getGroup_icon() {
                return group_icon;
            }
        }
    }
}
