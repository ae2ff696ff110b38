/*
 * Models the server response for a coupon list: the inherited data payload is a list of Data
 * entries, one per coupon. Each entry carries a face value, a spending threshold, validity text,
 * game restrictions, and button and jump settings. getData never returns null, so callers can loop
 * over the result directly even when the payload is missing. Data is a plain mutable bean whose
 * getters mostly return fields as stored; only platform and ignore_game_name are turned into
 * non-null strings. No method depends on another having been called first.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class RCoupon2 extends BaseResponse<List<RCoupon2.Data>> {
    /**
     * Returns the parsed list, or a new empty ArrayList when data is null. Because a fresh list is
     * built on every such call, adding to it does not change the response, and two calls return
     * different objects.
     */
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }

    /**
     * One coupon entry. No setter checks its input or relates fields to each other, so for example
     * an amount_can_use larger than amount is stored unchanged.
     */
    public static class Data {
        /*
        "obj_type": "1",	//代表APP优惠券
        "obj_id": "44240",   //APPID
        "validity1": "2015-05-27 17:39:38",  //有效期截止时间描述
        "validity": "2015-05-27",            //有效期截止时间描述
        "amount": 20,     				 //代金券面值
        "number": 1,					//代金券bonusbagcoupon.id
        "code": "KPIJGF179",			//代金券编号
		"name": "20元优惠1",				//代金券的名称
		"des": "满18元可用",				//代金券的描述
        "amount_can_use": 18，			//可用金币数量（消费金币大于 >=18 才能使用）
        "amount_can_use_detail": " 满 18元可用"				//代金券的使用描述
        "surplus": 1					//代金券的可领取份数
        "tag": "无门槛优惠券",				//代金券的标签
        "tag_style": 2,					//代金券的标签类型
		 ignore_game_name_all,ignore_game_name，约束使用优惠券的游戏，其中，ignore_game_name_all如果存在，那么
		 忽略ignore_game_name，所有游戏可用；如果ignore_game_name_all不存在，约束指定的游戏，使用的时候，便捷按钮
		 则跳转盒游戏列表页面，但游戏列表里面只能显示指定的游戏
        "ignore_game_name_all":"",
        "ignore_game_name": ""//"幻灵纪,鸿󠄚洲萌剑"
        obj_type和obj_id用于找游戏，激活优惠券要额外加该两个参数
        "btn_style", //0通用（不检测） ，1需要登录后（检测优惠券领取按钮登录），2无需登录（默认，一般用于app、游戏首页的领取按钮）
        "direct_url"				//优惠券点击，直接跳转的链接地址
         */


        private String name;
        /**
         * Face value is held as a float, so a value such as 20 reads back as 20.0 and fractional
         * values are kept.
         */
        private float amount;
        /**
         * The spending threshold is stored as text, not a number, so callers that compare it
         * against a balance must parse it themselves.
         */
        private String amount_can_use;
        private String amount_can_use_detail;

        private String des;
        private String tag;
        private int tag_style;        //1为通用类型代金券 2为游戏类型代金券
        /**
         * Starts at 2 when the object is constructed, so an entry never given a button style
         * reports 2.
         */
        private int btn_style = 2;
        private String validity;      //有效期
        private String validity1;     //有效期
        private String ignore_game_name;
        private String ignore_game_name_all;
        private int obj_type;
        private int obj_id;
        private String direct_url;
        private String platform;      //"ios"
        private String number;
        private String code;
        private int surplus;

        public String getPlatform() {
            // Maps a null platform to an empty string but, unlike getIgnore_game_name, does not
            // trim it.
            return null == platform ? "" : platform;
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

        public String getIgnore_game_name() {
            // Null becomes an empty string and surrounding whitespace is trimmed. An all-space
            // value therefore also reads as empty, and callers can test isEmpty() to see whether a
            // game list was supplied.
            return null == ignore_game_name ? "" : ignore_game_name.trim();
        }

        public void setIgnore_game_name(String ignore_game_name) {
            this.ignore_game_name = ignore_game_name;
        }

        public String getIgnore_game_name_all() {
            // Returned as stored and possibly null, so callers must check for null before using
            // it, unlike with getIgnore_game_name.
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
            // True only for tag_style 1; the unset default 0 and style 2 both give false.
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
            // Returns the raw name, which may be null.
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

        @Override
        public String toString() {
            // Prints the raw fields, not getter results, so a missing platform or ignore_game_name
            // shows as null here even though their getters return empty strings.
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
                    ", platform='" + platform + '\'' +
                    '}';
        }
    }
}
