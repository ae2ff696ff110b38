/*
 * Wraps a single count in data.num alongside an act string; num is 0 unless assigned.
 */
package com.renledex.browser.newfram.model;

public class RedFriendCountModel extends BaseModel {
    private String act;
    private DataBean data;

    public String getAct() {
        return act;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int num;

        public int getNum() {
            return num;
        }
    }
}
