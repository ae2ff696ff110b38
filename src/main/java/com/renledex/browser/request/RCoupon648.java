/*
 * Models a coupon-list response that carries an img string besides the inherited list payload.
 * Each Data entry describes one coupon with the same fields as RCoupon2.Data plus a from code that
 * tells which source the coupon comes from. getData and getImg handle missing values, so a missing
 * payload reads as an empty list and a missing or blank image as an empty string. Inside Data,
 * only getPlatform, getIgnore_game_name and getName adjust text; the other getters return fields
 * as stored.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 648优惠券列表
 */
public class RCoupon648 extends BaseResponse<List<RCoupon648.Data>> {
    /**
     * Image address sent alongside the list; read it through getImg rather than directly to get
     * the null and blank handling.
     */
    private String img;

    @Override
    public List<Data> getData() {
        // Returns the list, or a new empty ArrayList when data is null; changes to that fresh list
        // are not kept in the response.
        return data == null ? new ArrayList<Data>() : data;
    }

    public String getImg() {
        // Null or whitespace-only values become an empty string and any other value is trimmed, so
        // "  a.png " yields "a.png" and "   " yields "".
        return img == null || img.trim().isEmpty() ? "" : img.trim();
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * One coupon entry; setters store values without checking them.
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
                "from": "0h5优惠券；1领取福利优惠券",
        "btn_style", //0通用（不检测） ，1需要登录后（检测优惠券领取按钮登录），2无需登录（默认，一般用于app、游戏首页的领取按钮）
        "direct_url"				//优惠券点击，直接跳转的链接地址
         */

        private String name;
        /**
         * Face value is held as a float, so 20 reads back as 20.0.
         */
        private float amount;
        /**
         * The threshold is kept as text, so parse it before comparing it with an amount.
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
         * obj_type and obj_id are ints with default 0, so an entry without them reports 0 for
         * both.
         */
        private int obj_type;
        private int obj_id;
        private String direct_url;
        private String platform;      //"ios"
        private String number;
        private String code;
        private int surplus;
        /**
         * Starts at 0, so an entry never given a source counts as an isH5Game coupon.
         */
        private int from = 0;//0h5优惠券；1领取福利优惠券

        public String getPlatform() {
            // Null becomes an empty string; non-null values are returned untrimmed.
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
            // Null reads as an empty string and whitespace is trimmed, so isEmpty() on the result
            // tells whether any game names were given.
            return null == ignore_game_name ? "" : ignore_game_name.trim();
        }

        public void setIgnore_game_name(String ignore_game_name) {
            this.ignore_game_name = ignore_game_name;
        }

        public String getIgnore_game_name_all() {
            // Returned raw and may be null.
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
            // True only when tag_style is 1; the default 0 and style 2 give false.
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
            // Unlike most getters here, name is trimmed and null becomes an empty string, so it
            // can be displayed or compared without a null check.
            return null == name ? "" : name.trim();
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

        public boolean isH5Game() {
            // True only for from 0, which includes the unset default; 1 and any other value give
            // false.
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
            // Prints raw field values, so nulls show as null even where the getters return empty
            // strings.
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
