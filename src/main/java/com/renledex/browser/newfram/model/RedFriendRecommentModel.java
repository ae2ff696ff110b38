/*
 * Holds a list of recommended users with uid, nickname, head image, sex, level and an apply
 * status. apply_status is the only field with a setter, so a caller can change that one value on
 * an entry while the rest stay as received.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedFriendRecommentModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String nickname;
        private int apply_status;
        private String head_img;
        private int sex;
        private String level;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public int getApply_status() {
            return apply_status;
        }

        public void setApply_status(int apply_status) {
            this.apply_status = apply_status;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getSex() {
            return sex;
        }

        public String getLevel() {
            return level;
        }
    }
}
