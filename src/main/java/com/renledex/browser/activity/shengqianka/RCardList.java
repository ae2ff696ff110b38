/*
 * Response model whose data carries two card offers, month and week, which share one CardInfo
 * shape: display text, value, validity date, sale price, name, card type and two integer status
 * fields. Nothing in this class sets the fields; they are only read through getters, and the
 * numeric codes are not interpreted here.
 */
package com.renledex.browser.activity.shengqianka;

import com.renledex.browser.request.BaseResponse;

public class RCardList extends BaseResponse<RCardList.Data> {
    public static class CardInfo {
        private String text;
        private String value;
        private String validity_date;
        private String sale_price;
        private int get_status;
        private int status;
        private String name;
        private int card_type;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public String getValidity_date() {
            return validity_date;
        }

        public String getSale_price() {
            return sale_price;
        }

        public int getGet_status() {
            return get_status;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public int getCard_type() {
            return card_type;
        }
    }

    public static class Data {
        private CardInfo month;
        private CardInfo week;

        public CardInfo getMonth() {
            return month;
        }

        public CardInfo getWeek() {
            return week;
        }
    }
}
