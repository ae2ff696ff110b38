/*
 * Extends BaseModel with a data object holding a comment_id String and two ints, ding and
 * ding_status, which read 0 when not set.
 */
package com.renledex.browser.newfram.model;

public class PraiseCommentModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int ding;
        private String comment_id;
        private int ding_status;

        public int getDing() {
            return ding;
        }

        public String getComment_id() {
            return comment_id;
        }

        public int getDing_status() {
            return ding_status;
        }
    }
}
