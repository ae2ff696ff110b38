/*
 * The outer class has no fields and does not extend BaseModel; it only groups DataBean, an entry
 * with f_type, gameid, status, type, points, title and icon. Entries have only getters, and points
 * is a string while gameid, status and type are ints.
 */
package com.renledex.browser.newfram.model;

public class ScoreTaskModel {
    public static class DataBean {
        private String f_type;
        private int gameid;
        private int status;
        private int type;
        private String points;
        private String title;
        private String icon;

        public String getF_type() {
            return f_type;
        }

        public int getGameid() {
            return gameid;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getPoints() {
            return points;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
