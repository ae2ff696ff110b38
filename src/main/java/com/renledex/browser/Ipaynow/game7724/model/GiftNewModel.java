/*
 * Represents one package in the gift center list: game details, package name and contents, time
 * window, counts, a flag and a card value. Most values are plain strings, but id and game_id are
 * ints, so they read as 0 when never set. getCard is the only accessor with logic. It turns null
 * into an empty string and trims whitespace, so callers always get a non-null value. toString
 * joins every field into one line.
 */
package com.renledex.browser.Ipaynow.game7724.model;

/**
 * 礼包中心礼包
 */

public class GiftNewModel {

    private String game_logo;
    private String public_time;
    private String package_name;
    private String game_name;
    /**
     * As an int, id defaults to 0, so a 0 cannot be told apart from a value that was never set.
     * The same holds for game_id.
     */
    private int id;
    private String end_time;
    private String time_interval;
    private int game_id;
    private String get_num;
    private String get_status;
    private String start_time;
    private String package_des;//礼包内容
    private String num_count;//礼包总数量
    private String surplus;//剩余数量

    /**
     * Explicit defaults: wy_dj_flag starts at 0 and card at an empty string. setCard can still
     * store null later.
     */
    private int wy_dj_flag = 0;
    private String card = "";

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    public void setPublic_time(String public_time) {
        this.public_time = public_time;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setTime_interval(String time_interval) {
        this.time_interval = time_interval;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setGet_num(String get_num) {
        this.get_num = get_num;
    }

    public void setGet_status(String get_status) {
        this.get_status = get_status;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setPackage_des(String package_des) {
        this.package_des = package_des;
    }

    public void setNum_count(String num_count) {
        this.num_count = num_count;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getPublic_time() {
        return public_time;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getGame_name() {
        return game_name;
    }

    public int getId() {
        return id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTime_interval() {
        return time_interval;
    }

    public int getGame_id() {
        return game_id;
    }

    public String getGet_num() {
        return get_num;
    }

    public String getGet_status() {
        return get_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getPackage_des() {
        return package_des;
    }

    public String getNum_count() {
        return num_count;
    }

    public String getSurplus() {
        return surplus;
    }

    public int getWy_dj_flag() {
        return wy_dj_flag;
    }

    public void setWy_dj_flag(int wy_dj_flag) {
        this.wy_dj_flag = wy_dj_flag;
    }

    public String getCard() {
        // A null stored through setCard(null) comes back as an empty string, so callers can
        // display or compare the result without a null check.
        if (card == null) {
            return "";
        } else {
            // Whitespace is stripped on read, not on write. A stored " ABC12 " comes back as
            // "ABC12", while the field itself keeps the spaces.
            return card.trim();
        }
    }

    public void setCard(String card) {
        this.card = card;
    }

    @Override
    public String toString() {
        // Prints card raw, without the trimming that getCard applies. It also wraps id in quotes
        // even though id is an int.
        return "GiftNewModel{" +
                "game_logo='" + game_logo + '\'' +
                ", public_time='" + public_time + '\'' +
                ", package_name='" + package_name + '\'' +
                ", game_name='" + game_name + '\'' +
                ", id='" + id + '\'' +
                ", end_time='" + end_time + '\'' +
                ", time_interval='" + time_interval + '\'' +
                ", game_id=" + game_id +
                ", get_num='" + get_num + '\'' +
                ", get_status='" + get_status + '\'' +
                ", start_time='" + start_time + '\'' +
                ", package_des='" + package_des + '\'' +
                ", num_count='" + num_count + '\'' +
                ", surplus='" + surplus + '\'' +
                ", wy_dj_flag=" + wy_dj_flag +
                ", card=" + card  +
                '}';
    }
}
