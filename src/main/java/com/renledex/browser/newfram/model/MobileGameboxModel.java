/*
 * Holds a list of code entries, each with a code id, game logo, gift id, name, expiry date and the
 * code itself, all strings; it extends no BaseModel and has no setters.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MobileGameboxModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code_id;
        private String game_logo;
        private String gift_id;
        private String name;
        private String expire_date;
        /**
         * Null when unset, so callers must check it before copying or showing it.
         */
        private String code;

        public String getCode_id() {
            return code_id;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGift_id() {
            return gift_id;
        }

        public String getName() {
            return name;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public String getCode() {
            return code;
        }
    }
}
