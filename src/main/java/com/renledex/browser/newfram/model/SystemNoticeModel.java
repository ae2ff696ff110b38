/*
 * Holds a list of system notices, each a DataBean with content, sender name and avatar, a receive
 * time, an object type and id, a link, plus game fields (name, logo, download URL) and group
 * fields (id, title). getData returns the list as is, null included.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class SystemNoticeModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gameName;
        /**
         * Receive time is text and is shown as it came.
         */
        private String receive_time;
        private int obj_id;
        private String gameLogo;
        private String content;
        private String avatar;
        private int groupId;
        private int wy_dj_flag;
        private String url;
        private String groupTitle;
        private String downloadUrl;
        private String username;
        /**
         * obj_type and obj_id are plain ints with no range checks here; an unset one reads as 0.
         */
        private int obj_type;
        /**
         * The notice id is a String, unlike the int obj_id and groupId.
         */
        private String id;

        public String getGameName() {
            return gameName;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public int getObj_id() {
            return obj_id;
        }

        public String getGameLogo() {
            return gameLogo;
        }

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public String getUrl() {
            return url;
        }

        public String getGroupTitle() {
            return groupTitle;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getUsername() {
            return username;
        }

        public int getObj_type() {
            return obj_type;
        }

        public String getId() {
            return id;
        }
    }
}
