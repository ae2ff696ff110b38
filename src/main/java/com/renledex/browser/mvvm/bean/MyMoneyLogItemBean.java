package com.renledex.browser.mvvm.bean;

/**
 * One line of the boosting-money bill list (app/v2/train/mymoneylog): what it was, the signed
 * amount and when.
 */
public class MyMoneyLogItemBean {
    private String title;
    private String money;
    private String addtime;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getAddtime() {
        return addtime;
    }
}
