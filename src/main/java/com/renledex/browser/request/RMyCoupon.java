/*
 * Models the user's coupon list response. getData hands callers a list that is never null, and
 * each Data entry carries one coupon's display text, amount, validity strings, link target and
 * button state. A Data can be filled from an RCoupon.Data or an RCoupon648.Data through copyData,
 * which copies field by field and returns the same instance, so a caller can write new
 * Data().copyData(src). A few getters turn null into an empty string, while the rest hand back the
 * stored value as is.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的仟币券
 */
public class RMyCoupon extends BaseResponse<List<RMyCoupon.Data>> {

    /**
     * Returns the stored list, or a new empty ArrayList when none is held. The empty list is not
     * stored back, so items added to it are lost, and each call on a null payload yields a
     * different list instance.
     */
    @Override
    public List<RMyCoupon.Data> getData() {
        List<RMyCoupon.Data> list = data;
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * One coupon entry. Only getPlatform and getIgnore_game_name substitute an empty string for
     * null, so code that tests those two for null will never see it; every other getter can return
     * null.
     */
    public static class Data {

        private String name;
        /**
         * The face value is held as a float, so a value such as 0.1 is not stored exactly; format
         * it before showing it.
         */
        private float amount;
        private String amount_can_use;
        private String amount_can_use_detail;
        private String des;
        private String validity;         //指定游戏+生效时间+有效期
        private String validity1;         //生效时间+有效期
        private String tag;
        private int tag_style;                  //游戏名称显示样式：0蓝色标红，1：蓝底白字
        private String ignore_game_name;            //指定游戏名称（去除全部游戏id的串）
        private String ignore_game_name_all;        //全部游戏id串
        private String platform;

        private int obj_type;           //专用券链接类型：-1安卓游戏、-2ios游戏、-3h5游戏、0链接、1新闻、2专题，3存在游戏组里的游戏ID
        private int obj_id;             //专用券链接类型，新闻ID或游戏合集ID
        private String direct_url;      //专用券链接类型，游戏链接或网址链接

        /**
         * Starts at 2 rather than the int default 0, so an entry created without setting this
         * field is in the third case of the comment, with only the claim button clickable;
         * copyData overwrites it with the source value.
         */
        private int btn_style = 2;      //0：领取不可点击，立即使用不可点击1：领取不可点击，立即使用可点击2：领取可点击，立即使用不可点击
        private int surplus;            //代金券剩余数量
        private int from;               //0 前台，1 论坛

        public String getPlatform() {
            return platform == null ? "" : platform;
        }

        /**
         * Overwrites every field except amount_can_use_detail from an RCoupon.Data and returns
         * this. For a null source it returns null and leaves this object untouched, so chaining a
         * call on the result needs a null check; copying the same source twice gives the same
         * state.
         */
        public Data copyData(RCoupon.Data data) {
            if (data == null) return null;
            this.name = data.getName();
            this.amount = data.getAmount();
            this.amount_can_use = data.getAmount_can_use();
            this.des = data.getDes();
            this.validity = data.getValidity();
            this.validity1 = data.getValidity1();
            this.tag = data.getTag();
            this.tag_style = data.getTag_style();
            this.ignore_game_name = data.getIgnore_game_name();
            this.ignore_game_name_all = data.getIgnore_game_name_all();

            this.obj_type = data.getObj_type();
            this.obj_id = data.getObj_id();
            this.direct_url = data.getDirect_url();

            this.btn_style = data.getBtn_style();
            this.surplus = data.getSurplus();

            this.from = data.getFrom();

            this.platform = data.getPlatform();
            return this;
        }

        /**
         * Same field-by-field copy as the RCoupon overload, but from an RCoupon648.Data.
         * amount_can_use_detail is likewise left at its current value, and null input returns null
         * without changing anything.
         */
        public Data copyData(RCoupon648.Data data) {
            if (data == null) return null;
            this.name = data.getName();
            this.amount = data.getAmount();
            this.amount_can_use = data.getAmount_can_use();
            this.des = data.getDes();
            this.validity = data.getValidity();
            this.validity1 = data.getValidity1();
            this.tag = data.getTag();
            this.tag_style = data.getTag_style();
            this.ignore_game_name = data.getIgnore_game_name();
            this.ignore_game_name_all = data.getIgnore_game_name_all();

            this.obj_type = data.getObj_type();
            this.obj_id = data.getObj_id();
            this.direct_url = data.getDirect_url();

            this.btn_style = data.getBtn_style();
            this.surplus = data.getSurplus();

            this.from = data.getFrom();

            this.platform = data.getPlatform();
            return this;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Trims surrounding whitespace and maps null to an empty string, so a value of " " comes
         * back as "" and can be tested with isEmpty().
         */
        public String getIgnore_game_name() {
            return ignore_game_name == null ? "" : ignore_game_name.trim();
        }

        public void setIgnore_game_name(String ignore_game_name) {
            this.ignore_game_name = ignore_game_name;
        }

        /**
         * Unlike getIgnore_game_name, returns the raw value, which may be null or padded with
         * spaces.
         */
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
         * True only when tag_style is 1; 0 and any other value count as not common.
         */
        public boolean isCommon() {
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
            return name;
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

        public int getSurplus() {
            return surplus;
        }

        public void setSurplus(int surplus) {
            this.surplus = surplus;
        }

        /**
         * True only when from is 0; a from of 1 or any other number gives false.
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

        /**
         * Prints the raw fields, so null strings show as null and whitespace is kept, unlike the
         * trimming getters.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "name='" + name + '\'' +
                    ", amount=" + amount +
                    ", amount_can_use='" + amount_can_use + '\'' +
                    ", amount_can_use_detail='" + amount_can_use_detail + '\'' +
                    ", des='" + des + '\'' +
                    ", validity='" + validity + '\'' +
                    ", validity1='" + validity1 + '\'' +
                    ", tag='" + tag + '\'' +
                    ", tag_style=" + tag_style +
                    ", ignore_game_name='" + ignore_game_name + '\'' +
                    ", ignore_game_name_all='" + ignore_game_name_all + '\'' +
                    ", obj_type=" + obj_type +
                    ", obj_id=" + obj_id +
                    ", direct_url='" + direct_url + '\'' +
                    ", btn_style=" + btn_style +
                    ", surplus=" + surplus +
                    ", from=" + from +
                    ", platform=" + platform +
                    '}';
        }
    }
}
