/*
 * Holds the data payload of a card-information response, carried as the typed payload of
 * BaseResponse. Its getters normalise some text fields, so callers never get null from
 * save_amount, img or pay_url. Blank amounts read as "0.00", and the image and payment URLs read
 * as trimmed strings or "".
 */
package com.renledex.browser.activity.shengqianka;

import com.renledex.browser.request.BaseResponse;

public class RCardInfo extends BaseResponse<RCardInfo.Data> {

    public static class Data{

        private String text;
        private int status;
        private String save_amount;
        private String rule;
        private String img;
        private String pay_url;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * A missing or whitespace-only amount becomes "0.00"; " 12.50 " is returned as "12.50".
         */
        public String getSave_amount() {
            if(save_amount == null || save_amount.trim().isEmpty()) return "0.00";
            return save_amount.trim();
        }

        public void setSave_amount(String save_amount) {
            this.save_amount = save_amount;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getImg() {
            if(img == null) return "";
            return img.trim();
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPay_url() {
            if(pay_url == null) return "";
            return pay_url.trim();
        }

        public void setPay_url(String pay_url) {
            this.pay_url = pay_url;
        }

        /**
         * Prints the raw stored fields, so it can show null or untrimmed values that the getters
         * would normalise.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "text='" + text + '\'' +
                    ", status=" + status +
                    ", save_amount='" + save_amount + '\'' +
                    ", rule='" + rule + '\'' +
                    ", img='" + img + '\'' +
                    ", pay_url='" + pay_url + '\'' +
                    '}';
        }
    }


}
