/*
 * Extends BaseModel with a list of comment entries. Each entry holds eight String fields,
 * including separate gid, tid and id values, and exposes them through getters only.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MyCommentModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field here, the ids and create_time included, is kept as a String, so any numeric or
     * date handling falls to the caller.
     */
    public static class DataBean {
        private String head_img;
        private String content;
        private String username;
        private String game_name;
        private String gid;
        private String tid;
        private String create_time;
        private String id;

        public String getHead_img() {
            return head_img;
        }

        public String getContent() {
            return content;
        }

        public String getUsername() {
            return username;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGid() {
            return gid;
        }

        public String getTid() {
            return tid;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }
    }
}
