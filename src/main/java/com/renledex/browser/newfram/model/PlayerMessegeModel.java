/*
 * Holds a list of message entries with eight String fields: nickname, head_img, content,
 * createtime, post_title and three ids. There are no setters, so entries are read exactly as
 * filled.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class PlayerMessegeModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String content;
        private String head_img;
        private String createtime;
        private String post_title;
        /**
         * group_id and post_id are Strings here, while MyJoinGroupModel keeps group_id as an int.
         */
        private String group_id;
        private String post_id;
        private String id;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getId() {
            return id;
        }
    }
}
