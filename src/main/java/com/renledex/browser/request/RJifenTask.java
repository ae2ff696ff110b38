/*
 * Response whose data is a list of tasks, each with a game id, a points value, a status, a type
 * and a title.
 */
package com.renledex.browser.request;

import java.util.List;

public class RJifenTask extends BaseResponse<List<RJifenTask.Data>> {
    public static class Data {
        private int gameid;
        private String points;
        private int status;
        private int type;
        private String title;

        public int getGameid() {
            return gameid;
        }

        /**
         * points is a String, so callers must parse it before doing arithmetic.
         */
        public String getPoints() {
            return points;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }
}
