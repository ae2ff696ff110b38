/*
 * Holds a group's member list: ordinary members, one admin entry, an is_admin flag and a member
 * total. The admin is a single Admin_listBean, not a list, although the field is named admin_list,
 * and it has no id field, unlike member_list_id in MemberListBean.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class TribalGroupMemberListModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Returned as is by getMember_list, null or empty included.
         */
        private List<MemberListBean> member_list;
        private Admin_listBean admin_list;
        /**
         * is_admin and member_sum are Strings, so callers compare or parse them rather than using
         * them as a boolean or a number.
         */
        private String is_admin;
        private String member_sum;

        public List<MemberListBean> getMember_list() {
            return member_list;
        }

        public Admin_listBean getAdmin_list() {
            return admin_list;
        }

        public String getIs_admin() {
            return is_admin;
        }

        public String getMember_sum() {
            return member_sum;
        }

        public static class MemberListBean {
            private String nickname;
            private String head_img;
            private String member_list_id;
            private String post_sum;

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getMember_list_id() {
                return member_list_id;
            }

            public String getPost_sum() {
                return post_sum;
            }
        }

        public static class Admin_listBean {
            private String nickname;
            private String head_img;
            private String post_sum;

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getPost_sum() {
                return post_sum;
            }
        }
    }
}
