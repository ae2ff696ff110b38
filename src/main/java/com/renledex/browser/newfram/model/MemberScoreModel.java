/*
 * Wraps one data object holding an int points value, 0 if never filled.
 */
package com.renledex.browser.newfram.model;

public class MemberScoreModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int points;

        public int getPoints() {
            return points;
        }
    }
}
