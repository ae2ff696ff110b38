/*
 * A list of entries, each holding addtime, title and qibi as strings. It has no code or message,
 * since it does not extend BaseModel.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class CoinGetModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String addtime;
        private String title;
        private String qibi;

        public String getAddtime() {
            return addtime;
        }

        public String getTitle() {
            return title;
        }

        public String getQibi() {
            return qibi;
        }
    }
}
