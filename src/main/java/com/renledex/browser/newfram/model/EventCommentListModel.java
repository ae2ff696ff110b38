/*
 * A reply carrying the BaseModel code and message, plus a list of comments, each with its own list
 * of replies. Comments and replies implement Serializable, so a whole comment can be put into a
 * Bundle or Intent as a Serializable extra.
 */
package com.renledex.browser.newfram.model;

import java.io.Serializable;
import java.util.List;

public class EventCommentListModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Any field added here must also be serializable. Otherwise writing the comment out fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String building_num;
        /**
         * ding and ding_status are the only fields with setters, so they are the only ones a
         * screen can change after parsing. The rest stay as the reply gave them.
         */
        private int ding;
        private List<String> img;
        private String content;
        private String create_time_str;
        private String user_avatar;
        private int ding_status;
        private String tid;
        /**
         * Replies sit one level below each comment, as ReplyBean entries.
         */
        private List<ReplyBean> reply;
        private String username;
        /**
         * id, like tid and building_num, is a string, not a number.
         */
        private String id;

        public String getBuilding_num() {
            return building_num;
        }

        public int getDing() {
            return ding;
        }

        public void setDing(int ding) {
            this.ding = ding;
        }

        public List<String> getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time_str() {
            return create_time_str;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public int getDing_status() {
            return ding_status;
        }

        public void setDing_status(int ding_status) {
            this.ding_status = ding_status;
        }

        public String getTid() {
            return tid;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public String getUsername() {
            return username;
        }

        public String getId() {
            return id;
        }

        /**
         * A reply has getters only, so it is read as given. It carries both username and
         * reply_username, so each reply names two users.
         */
        public static class ReplyBean implements Serializable {
            private String id;
            private String content;
            private String reply_username;
            private String user_avatar;
            private String create_time_str;
            private String username;
            private String pid;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getReply_username() {
                return reply_username;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getCreate_time_str() {
                return create_time_str;
            }

            public String getUsername() {
                return username;
            }

            public String getPid() {
                return pid;
            }
        }
    }
}
