/*
 * Named entry with a string id, read-only.
 */
package com.renledex.browser.mvvm.bean;

public class MoneyLogTypeBean {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
