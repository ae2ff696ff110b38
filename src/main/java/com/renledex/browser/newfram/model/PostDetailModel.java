/*
 * Extends BaseModel with one data object describing a post: title, nickname, head_img, posttime,
 * comment_sum, group name, a content_url and a list of id/value tag pairs. Flags such as
 * is_report, is_fav, is_del and is_top are kept as Strings, so callers compare them as text.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class PostDetailModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * fake_fav is the only int field; fake_click, though its name is similar, is a String.
         */
        private int fake_fav;
        private String is_report;
        private String is_fav;
        private String is_del;
        private String comment_sum;
        private String posttime;
        private String nickname;
        private String head_img;
        private String fake_click;
        private String content_url;
        private String group_name;
        private String is_top;
        private String post_title;
        private List<TagBean> tag;

        public int getFake_fav() {
            return fake_fav;
        }

        public String getIs_report() {
            return is_report;
        }

        public String getIs_fav() {
            return is_fav;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getComment_sum() {
            return comment_sum;
        }

        /**
         * The only setter, so comment_sum can be overwritten on a loaded detail. It stays a
         * String, so a caller changing the count must format it as text itself.
         */
        public void setComment_sum(String comment_sum) {
            this.comment_sum = comment_sum;
        }

        public String getPosttime() {
            return posttime;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getFake_click() {
            return fake_click;
        }

        public String getContent_url() {
            return content_url;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getIs_top() {
            return is_top;
        }

        public String getPost_title() {
            return post_title;
        }

        public List<TagBean> getTag() {
            return tag;
        }

        /**
         * One tag, with id and value both held as Strings.
         */
        public static class TagBean {
            private String id;
            private String value;

            public String getId() {
                return id;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
