/*
 * A read-only record whose fields have no setters. A reflection-based JSON reader such as Gson
 * fills them by matching keys to field names (start_time_str, package_id and so on). When a key is
 * absent, package_id stays 0 and the strings stay null.
 */
package com.renledex.browser.Ipaynow.game7724.model;

public class MyboxModel {
    private String id;
    private String start_time_str;
    private String card;
    private String end_time_str;
    private String package_name;
    private String game_logo;
    private int package_id;

    public String getId() {
        return id;
    }

    public String getStart_time_str() {
        return start_time_str;
    }

    public String getCard() {
        return card;
    }

    public String getEnd_time_str() {
        return end_time_str;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public int getPackage_id() {
        return package_id;
    }
}
