/*
 * Groups a coupon's name, title, usage condition, content, type, amount and time as private
 * fields.
 */
package com.renledex.browser.entity;

public class Coupon {
    private String title;      // 名称
    private String condition;  // 使用条件
    private String content;    // 内容
    private int type;          // 类型
    private int amount;        // 金额
    private String name;
    private String time;
}
