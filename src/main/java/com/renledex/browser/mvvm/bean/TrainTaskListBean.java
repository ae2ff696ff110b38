/*
 * Task list reply carrying its own code and msg next to a list of DataBean, instead of being
 * wrapped in BaseBean. Each DataBean has the fields of MyTaskListBean except status and
 * order_type, all as strings.
 */
package com.renledex.browser.mvvm.bean;

import java.util.List;

public class TrainTaskListBean {
    /**
     * Null when absent, so callers check it before iterating.
     */
    private List<DataBean> data;
    /**
     * An int that reads 0 when the reply has no code.
     */
    private int code;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One list entry. Prices, time limit and id are strings and need parsing for any numeric use.
     */
    public static class DataBean {
        private String time_limit;
        private String server;
        private String price;
        private String safe_price;
        private String efficiency_price;
        private String game_name;
        private String head_img;
        private String nickname;
        private String game_role;
        private String id;
        private String platform;

        public String getTime_limit() {
            return time_limit;
        }

        public String getServer() {
            return server;
        }

        public String getPrice() {
            return price;
        }

        public String getSafe_price() {
            return safe_price;
        }

        public String getEfficiency_price() {
            return efficiency_price;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGame_role() {
            return game_role;
        }

        public String getId() {
            return id;
        }

        public String getPlatform() {
            return platform;
        }
    }
}
