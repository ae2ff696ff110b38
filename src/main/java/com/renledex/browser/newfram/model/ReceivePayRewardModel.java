/*
 * Extends BaseModel with a data object holding one int, fetch_gold, which reads 0 if not set.
 */
package com.renledex.browser.newfram.model;

public class ReceivePayRewardModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int fetch_gold;

        public int getFetch_gold() {
            return fetch_gold;
        }
    }
}
