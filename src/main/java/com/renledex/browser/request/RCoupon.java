/*
 * Models a coupon-list reply whose data is a list of Data entries, and getData() never returns
 * null. Each Data holds a coupon's amounts, labels, validity text, target ids and display styles.
 * A few boolean helpers turn raw int codes into flags. btn_style and from have initial values, so
 * their helpers give defined answers even when nothing sets them.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class RCoupon extends BaseResponse<List<RCoupon.Data>> {

    /**
     * When the held list is null, a new empty ArrayList is returned each time. Items added to that
     * list are not kept.
     */
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }

    /**
     * amount is a float, while amount_can_use and amount_can_use_detail are strings. Only the
     * float can go straight into arithmetic.
     */
    public static class Data {
        /**
         * name : 21
         * amount : 12.00
         * amount_can_use : 21
         * amount_can_use_detail : 12.00
         * des :
         * tag : 1212
         * tag_style : 1
         * btn_style : 2
         * validity : 21-12-21~2112-12-12
         * validity1 : 21%E4%B8%87%E9%81%8A%E6%88%B2%E9%87%91%E5%B9%A3
         * ignore_game_name :
         * ignore_game_name_all : 1
         * obj_type : 1
         * obj_id : 2
         * direct_url :
         */
        private float amount;
        private String amount_can_use;
        private String amount_can_use_detail;
        private String des;
        private String tag;
        /**
         * Read through getPlatform, which turns null into "" but does not trim, unlike getName and
         * getIgnore_game_name.
         */
        private String platform;
        private int tag_style;
        /**
         * Starts at 2 in any instance built through the constructor and stays 2 until setBtn_style
         * changes it.
         */
        private int btn_style = 2;
        private String validity;
        private String validity1;
        private String ignore_game_name;
        /**
         * This is a String, such as "1" in the sample, so callers compare text rather than
         * numbers. No helper interprets it.
         */
        private String ignore_game_name_all;
        private int obj_type;
        private int obj_id;
        private String direct_url;
        private String number;
        private String code;
        private int surplus;
        /**
         * The initial 0 makes isH5Game() true until setFrom stores another value.
         */
        private int from = 0;
        private String name;

        /**
         * Only null is replaced with "", and a value made only of spaces comes back unchanged.
         */
        public String getPlatform() {
            return platform == null ? "" : platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * A null name becomes "", and anything else is trimmed, so " a " returns "a".
         */
        public String getIgnore_game_name() {
            return ignore_game_name == null ? "" : ignore_game_name.trim();
        }

        public void setIgnore_game_name(String ignore_game_name) {
            this.ignore_game_name = ignore_game_name;
        }

        public String getIgnore_game_name_all() {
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

        /**
         * 公共优惠券
         *
         * @return T/F
         */
        public boolean isCommon() {
            // Only tag_style 1 counts as common. The default 0 and every other value give false.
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

        /**
         * Like getIgnore_game_name, this maps null to "" and trims. That keeps the display name
         * free of stray whitespace.
         */
        public String getName() {
            return name == null ? "" : name.trim();
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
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

        /**
         * This is true only when from is exactly 0, which is also its initial value. setFrom(1) or
         * any other non-zero value makes it false.
         */
        public boolean isH5Game() {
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
            // surplus and from are ints but appear in quotes, so a surplus of 3 prints as
            // surplus='3'. platform is printed last, even though it is declared earlier.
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
                    ", platform='" + platform + '\'' +
                    '}';
        }
    }
}
