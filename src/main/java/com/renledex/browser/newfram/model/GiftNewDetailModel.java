/*
 * Wraps one gift's detail: description, notice, gift code, game id and logo, gift name, surplus,
 * points, status, expiry date and id. Every field is a String, numbers included, and none has a
 * setter, so values stay as filled or null.
 */
package com.renledex.browser.newfram.model;

public class GiftNewDetailModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gift_detail;
        private String notice;
        /**
         * Null until filled; callers must check it before showing or copying it.
         */
        private String gift_code;
        private String game_id;
        private String game_logo;
        private String gift_name;
        private String surplus;
        private String points;
        private String status;
        /**
         * expire_date is plain text; no date parsing happens in this class.
         */
        private String expire_date;
        private String id;

        public String getGift_detail() {
            return gift_detail;
        }

        public String getNotice() {
            return notice;
        }

        public String getGift_code() {
            return gift_code;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getSurplus() {
            return surplus;
        }

        public String getPoints() {
            return points;
        }

        public String getStatus() {
            return status;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public String getId() {
            return id;
        }
    }
}
