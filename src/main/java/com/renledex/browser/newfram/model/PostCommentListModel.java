/*
 * Extends BaseModel with one page of comments: DataBean holds the comment list and an int
 * sum_page. Each ListBean is one comment with its own nested list of ReplyBean replies, an image
 * list, author fields and a content_check String. The image list is the only field with a setter,
 * so callers can swap it after loading while the rest stays as filled.
 */
package com.renledex.browser.newfram.model;

import java.util.ArrayList;
import java.util.List;

public class PostCommentListModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * An int, so it reads 0 when absent.
         */
        private int sum_page;

        public List<ListBean> getList() {
            return list;
        }

        public int getSum_page() {
            return sum_page;
        }

        public static class ListBean {
            private List<ReplyBean> reply;
            /**
             * Declared as ArrayList rather than List, so the getter hands out and the setter takes
             * that concrete type; a null means no list was filled.
             */
            private ArrayList<String> image;
            private String head_img;
            private String comment_id;
            private String member_id;
            private String nickname;
            private String content;
            private String createtime;
            private String resultmsg;
            private String content_check;

            public List<ReplyBean> getReply() {
                return reply;
            }

            public ArrayList<String> getImage() {
                return image;
            }

            /**
             * Replaces the whole list reference; the previous list is not copied or merged.
             */
            public void setImage(ArrayList<String> image) {
                this.image = image;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getComment_id() {
                return comment_id;
            }

            public String getMember_id() {
                return member_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getResultmsg() {
                return resultmsg;
            }

            public String getContent_check() {
                return content_check;
            }

            /**
             * A reply carries nickname, reply_nickname, reply_uid and its own comment_id, all as
             * Strings with getters only.
             */
            public static class ReplyBean {
                private String reply_uid;
                private String content;
                private String head_img;
                private String createtime;
                private String comment_id;
                private String reply_nickname;
                private String nickname;

                public String getReply_uid() {
                    return reply_uid;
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

                public String getComment_id() {
                    return comment_id;
                }

                public String getReply_nickname() {
                    return reply_nickname;
                }

                public String getNickname() {
                    return nickname;
                }
            }
        }
    }
}
