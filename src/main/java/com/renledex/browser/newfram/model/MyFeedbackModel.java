/*
 * Extends BaseModel with a list of feedback entries, each holding an id, a time, content text and
 * an avatar, all as read-only Strings.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MyFeedbackModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String feedback_id;
        /**
         * Stored as a String; no parsing into a date or number happens here.
         */
        private String feedback_time;
        private String content;
        private String avatar;

        public String getFeedback_id() {
            return feedback_id;
        }

        public String getFeedback_time() {
            return feedback_time;
        }

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
