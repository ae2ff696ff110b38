/*
 * Describes a response listing a user's awards, each Data holding prize id, icon, name, creation
 * time and uid, plus two top-level strings, des and wx. The getters for des, wx and create_time
 * trim and turn null into an empty string, while getIconUrl and getName return their fields as
 * stored, possibly null.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

public class RMyAwards extends BaseResponse<List<RMyAwards.Data>> {

    @Override
    public List<Data> getData() {
        // Null data becomes a new empty list, so callers can iterate directly.
        return data == null ? new ArrayList<Data>() : data;
    }

    /**
     * des is exposed as tips through getTips and setTips.
     */
    private String des;
    private String wx;

    public String getTips() {
        return des == null ? "" : des.trim();
    }

    public void setTips(String tips) {
        this.des = tips;
    }

    public String getWx() {
        return wx == null ? "" : wx.trim();
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    @Override
    public String toString() {
        return super.toString() + " RMyAwards{" +
                "des='" + des + '\'' +
                "wx='" + wx + '\'' +
                '}';
    }

    public static class Data {

        /**
         * prize_id and uid have no accessors here and appear only in toString.
         */
        private String prize_id;
        private String icon;
        private String prize_name;
        private String create_time;
        private String uid;

        public String getIconUrl() {
            return icon;
        }

        public void setIconUrl(String iconUrl) {
            this.icon = iconUrl;
        }

        public String getName() {
            return prize_name;
        }

        public void setName(String name) {
            this.prize_name = name;
        }

        public String getTime() {
            return create_time == null ? "" : create_time.trim();
        }

        public void setTime(String time) {
            this.create_time = time;
        }

        /**
         * Starts with Object's toString, the class name and hash, before the field values.
         */
        @Override
        public String toString() {
            return super.toString() + " Data{" +
                    " uid='" + uid + '\'' +
                    ", prize_id='" + prize_id + '\'' +
                    ", icon='" + icon + '\'' +
                    ", prize_name='" + prize_name + '\'' +
                    ", create_time='" + create_time + '\'' +
                    '}';
        }
    }
}
