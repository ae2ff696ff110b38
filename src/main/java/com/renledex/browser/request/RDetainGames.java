/*
 * Models a response whose payload is a list of games, each with an id, name and icon held as
 * strings. Every getter here returns a trimmed, non-null value, and getData returns an empty list
 * when the payload is missing.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

public class RDetainGames extends BaseResponse<List<RDetainGames.Data>> {
    @Override
    public List<Data> getData() {
        // A new empty list is made on each call while data is null, so changes to it are not kept.
        return data == null ? new ArrayList<RDetainGames.Data>() : data;
    }

    public static class Data {
        private String appid;
        private String appName;
        private String appIcon;

        public String getAppid() {
            return null == appid ? "" : appid.trim();
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppName() {
            return null == appName ? "" : appName.trim();
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppIcon() {
            return null == appIcon ? "" : appIcon.trim();
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "appid='" + appid + '\'' +
                    ", appName='" + appName + '\'' +
                    ", appIcon='" + appIcon + '\'' +
                    '}';
        }
    }
}
