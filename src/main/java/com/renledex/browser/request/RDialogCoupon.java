/*
 * Models a coupon-list response whose list payload holds Data entries with face value, threshold,
 * validity, game limits, button style and a from code for the coupon's source. getData never
 * returns null. The name and ignore_game_name getters turn null into trimmed empty text, while the
 * rest return fields as stored.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗优惠券
 */
public class RDialogCoupon extends BaseResponse<List<RDialogCoupon.Data>> {
    /*
    "from":"0h5优惠券；1领取福利优惠券"
     */
    @Override
    public List<Data> getData() {
        // Returns the list, or a new empty ArrayList when data is null, so callers can iterate
        // without a null check; the empty list is not stored back.
        return data == null ? new ArrayList<Data>() : data;
    }

    public static class Data {

        private String name;
        /**
         * Face value is an int here, whereas the other coupon beans use float, so only whole
         * amounts can be held and 20 reads back as 20, not 20.0.
         */
        private int amount;
        /**
         * Spending threshold is held as text, so parse it before comparing it with a number.
         */
        private String amount_can_use;
        private String amount_can_use_detail;

        private String des;
        private String tag;
        private int tag_style;        //1为通用类型代金券 2为游戏类型代金券
        /**
         * Set to 2 at construction, so an entry never given a button style reports 2.
         */
        private int btn_style = 2;
        private String validity;      //有效期
        private String validity1;     //有效期
        private String ignore_game_name;
        private String ignore_game_name_all;
        /**
         * obj_type and obj_id are ints that stay 0 until set.
         */
        private int obj_type;
        private int obj_id;
        private String direct_url;
        private String number;
        private String code;
        /**
         * Claimable count as an int, 0 until set.
         */
        private int surplus;
        /**
         * Starts at 0, so isH5Game is true for any entry whose source is never set.
         */
        private int from = 0;//0h5优惠券；1领取福利优惠券

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getIgnore_game_name() {
            // Null reads as an empty string and whitespace is trimmed, so an empty result means no
            // names were given.
            return null == ignore_game_name ? "" : ignore_game_name.trim();
        }

        public void setIgnore_game_name(String ignore_game_name) {
            this.ignore_game_name = ignore_game_name;
        }

        public String getIgnore_game_name_all() {
            // Returned as stored and may be null.
            return ignore_game_name_all;
        }

        public void setIgnore_game_name_all(String ignore_game_name_all) {
            this.ignore_game_name_all = ignore_game_name_all;
        }

        public String getAmount_can_use() {
            return amount_can_use;
        }

        public void setAmount_can_use(String amount_can_use) {
            this.amount_can_use = amount_can_use;
        }

        public String getAmount_can_use_detail() {
            return amount_can_use_detail;
        }

        public void setAmount_can_use_detail(String amount_can_use_detail) {
            this.amount_can_use_detail = amount_can_use_detail;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public boolean isCommon() {
            // True only for tag_style 1; the default 0 and style 2 give false.
            return tag_style == 1;
        }

        public int getTag_style() {
            return tag_style;
        }

        public void setTag_style(int tag_style) {
            this.tag_style = tag_style;
        }

        public int getObj_type() {
            return obj_type;
        }

        public void setObj_type(int obj_type) {
            this.obj_type = obj_type;
        }

        public int getObj_id() {
            return obj_id;
        }

        public void setObj_id(int obj_id) {
            this.obj_id = obj_id;
        }

        public String getDirect_url() {
            return direct_url;
        }

        public void setDirect_url(String direct_url) {
            this.direct_url = direct_url;
        }

        public String getName() {
            // Trimmed, with null turned into an empty string, so the name can be shown or compared
            // without a null check.
            return null == name ? "" : name.trim();
        }

        public void setName(String name) {
            this.name = name;
        }


        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public String getValidity1() {
            return validity1;
        }

        public void setValidity1(String validity1) {
            this.validity1 = validity1;
        }

        public int getBtn_style() {
            return btn_style;
        }

        public void setBtn_style(int btn_style) {
            this.btn_style = btn_style;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getSurplus() {
            return surplus;
        }

        public void setSurplus(int surplus) {
            this.surplus = surplus;
        }

        public boolean isH5Game() {
            // True only when from is 0, which includes the unset default; 1 or any other value
            // gives false.
            return from == 0;
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        @Override
        public String toString() {
            // Prints raw fields, so null text shows as null even where the getter returns an empty
            // string. Unlike the other coupon beans, there is no platform field to print.
            return "Data{" +
                    "name='" + name + '\'' +
                    ", amount=" + amount +
                    ", amount_can_use='" + amount_can_use + '\'' +
                    ", amount_can_use_detail='" + amount_can_use_detail + '\'' +
                    ", des='" + des + '\'' +
                    ", tag='" + tag + '\'' +
                    ", tag_style=" + tag_style +
                    ", btn_style=" + btn_style +
                    ", validity='" + validity + '\'' +
                    ", validity1='" + validity1 + '\'' +
                    ", ignore_game_name='" + ignore_game_name + '\'' +
                    ", ignore_game_name_all='" + ignore_game_name_all + '\'' +
                    ", obj_type=" + obj_type +
                    ", obj_id=" + obj_id +
                    ", direct_url='" + direct_url + '\'' +
                    ", number='" + number + '\'' +
                    ", code='" + code + '\'' +
                    ", surplus='" + surplus + '\'' +
                    ", from='" + from + '\'' +
                    '}';
        }
    }

}
