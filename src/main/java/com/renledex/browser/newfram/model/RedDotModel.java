package com.renledex.browser.newfram.model;

import java.io.Serializable;

public class RedDotModel extends BaseModel implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String lastFeedbackMsgTime;
        private String lastCommentMsgTime;
        private String lastSysMsgTime;
        private int lastGroupMsgTime;

        public String getLastFeedbackMsgTime() {
            return lastFeedbackMsgTime;
        }

        public void setLastFeedbackMsgTime(String lastFeedbackMsgTime) {
            this.lastFeedbackMsgTime = lastFeedbackMsgTime;
        }

        public String getLastCommentMsgTime() {
            return lastCommentMsgTime;
        }

        public void setLastCommentMsgTime(String lastCommentMsgTime) {
            this.lastCommentMsgTime = lastCommentMsgTime;
        }

        public String getLastSysMsgTime() {
            return lastSysMsgTime;
        }

        public void setLastSysMsgTime(String lastSysMsgTime) {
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
