package com.renledex.browser.newfram.model;

public class ReceivePayRewardModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String fetch_gold;

        public String getFetch_gold() {
            return fetch_gold;
        }
    }
}
