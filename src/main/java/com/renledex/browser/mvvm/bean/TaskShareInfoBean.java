/*
 * Share content for a task: target url, title, body text and icon string, all read-only.
 */
package com.renledex.browser.mvvm.bean;

public class TaskShareInfoBean {
    private String url;
    private String title;
    private String content;
    private String icon;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }
}
