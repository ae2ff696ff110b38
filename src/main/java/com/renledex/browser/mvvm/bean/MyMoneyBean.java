/*
 * Holds three money figures as strings, an available amount, a frozen amount and a sum, behind
 * plain getters and setters.
 */
package com.renledex.browser.mvvm.bean;

public class MyMoneyBean {
    private String money_canuse;
    private String money_frozen;
    /**
     * Starts as "0" so the sum reads as a number before it is set; the other two fields start as
     * null.
     */
    private String money_sum="0";
    public String getMoney_sum() {
        return money_sum;
    }

    public void setMoney_sum(String money_sum) {
        this.money_sum = money_sum;
    }

    public String getMoney_frozen() {
        return money_frozen;
    }

    public void setMoney_frozen(String money_frozen) {
        this.money_frozen = money_frozen;
    }

    public String getMoney_canuse() {
        return money_canuse;
    }

    public void setMoney_canuse(String money_canuse) {
        this.money_canuse = money_canuse;
    }


}
