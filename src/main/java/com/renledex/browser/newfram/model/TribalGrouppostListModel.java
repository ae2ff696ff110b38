/*
 * Holds one page of group posts, each DataBean carrying text, images or a video, author, group,
 * tags and flags. Three fields have setters (is_fav, fake_fav, is_top), so these can change on a
 * loaded post while the rest keep their loaded values.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class TribalGrouppostListModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String post_des;
        private String comment_sum;
        /**
         * is_fav, is_report, is_del and is_top are Strings, so a check compares text, not a
         * boolean.
         */
        private String is_fav;
        private String video_img;
        /**
         * post_id is int here, while TribalGroupTopListModel keeps its post_id as a String.
         */
        private int post_id;
        /**
         * List of image strings, returned as is, null or empty included.
         */
        private List<String> post_img;
        /**
         * fake_fav is an int with a setter while fake_click is a String with none, so only the
         * first can be changed on a loaded post.
         */
        private int fake_fav;
        private String is_report;
        private String is_del;
        private String nickname;
        private String head_img;
        private String group_name;
        /**
         * Tags as id and value pairs in TagBean, both Strings.
         */
        private List<TagBean> tag;
        private String is_top;
        private int group_id;
        private String posttime;
        private String fake_click;
        private String video_url;
        private String post_title;

        public String getPost_des() {
            return post_des;
        }

        public String getComment_sum() {
            return comment_sum;
        }

        public String getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(String is_fav) {
            this.is_fav = is_fav;
        }

        public String getVideo_img() {
            return video_img;
        }

        public int getPost_id() {
            return post_id;
        }

        public List<String> getPost_img() {
            return post_img;
        }

        public int getFake_fav() {
            return fake_fav;
        }

        public void setFake_fav(int fake_fav) {
            this.fake_fav = fake_fav;
        }

        public String getIs_report() {
            return is_report;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getGroup_name() {
            return group_name;
        }

        public List<TagBean> getTag() {
            return tag;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public int getGroup_id() {
            return group_id;
        }

        public String getPosttime() {
            return posttime;
        }

        public String getFake_click() {
            return fake_click;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getPost_title() {
            return post_title;
        }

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
