/*
 * Holds who took an item: fetch_uid, nickname and head image. This class does not extend
 * BaseModel, so it has only the data field and none of BaseModel's members.
 */
package com.renledex.browser.newfram.model;

public class RedRobbedModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String fetch_uid;
        private String nickname;
        private String head_img;

        public String getFetch_uid() {
            return fetch_uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
