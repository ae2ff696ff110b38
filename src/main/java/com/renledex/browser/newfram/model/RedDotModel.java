/*
 * Carries four last-message times as ints, and marks both the model and its DataBean Serializable
 * so the data object can go through Java serialization with the model. Each time has a setter, so
 * callers can overwrite a value on an existing instance.
 */
package com.renledex.browser.newfram.model;

import java.io.Serializable;

public class RedDotModel extends BaseModel implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int holds values only up to 2147483647; a larger time would not fit in these fields.
         */
        private int lastFeedbackMsgTime;
        private int lastCommentMsgTime;
        private int lastSysMsgTime;
        private int lastGroupMsgTime;

        public int getLastFeedbackMsgTime() {
            return lastFeedbackMsgTime;
        }

        public void setLastFeedbackMsgTime(int lastFeedbackMsgTime) {
            this.lastFeedbackMsgTime = lastFeedbackMsgTime;
        }

        public int getLastCommentMsgTime() {
            return lastCommentMsgTime;
        }

        public void setLastCommentMsgTime(int lastCommentMsgTime) {
            this.lastCommentMsgTime = lastCommentMsgTime;
        }

        public int getLastSysMsgTime() {
            return lastSysMsgTime;
        }

        public void setLastSysMsgTime(int lastSysMsgTime) {
            this.lastSysMsgTime = lastSysMsgTime;
        }

        public int getLastGroupMsgTime() {
            return lastGroupMsgTime;
        }

        public void setLastGroupMsgTime(int lastGroupMsgTime) {
            this.lastGroupMsgTime = lastGroupMsgTime;
        }
    }
}
