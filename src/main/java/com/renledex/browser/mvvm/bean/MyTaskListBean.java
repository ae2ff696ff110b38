/*
 * One task in a task list, read-only. Prices, time limit, status and id are all kept as strings,
 * so any arithmetic or comparison needs parsing first. order_type is the only numeric field. The
 * same fields minus status and order_type make up TrainTaskListBean.DataBean.
 */
package com.renledex.browser.mvvm.bean;

public class MyTaskListBean {
    private String server;
    private String price;
    private String time_limit;
    private String id;
    private String game_name;
    private String game_role;
    private String head_img;
    /**
     * Unlike ReleaseTaskBean and ReceiptTaskBean, status here is text, not an int.
     */
    private String status;
    private String safe_price;
    /**
     * An int defaults to 0 when absent, so 0 cannot be told apart from a missing value.
     */
    private int order_type;
    private String efficiency_price;
    private String platform;
    private String nickname;

    public String getServer() {
        return server;
    }

    public String getPrice() {
        return price;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public String getId() {
        return id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_role() {
        return game_role;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getStatus() {
        return status;
    }

    public String getSafe_price() {
        return safe_price;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getEfficiency_price() {
        return efficiency_price;
    }

    public String getPlatform() {
        return platform;
    }

    public String getNickname() {
        return nickname;
    }
}
