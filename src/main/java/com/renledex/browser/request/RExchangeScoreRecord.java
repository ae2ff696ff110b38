/*
 * Response whose data is a list of exchange records, each with a score, a name, a day string and
 * an integer status. Unlike most records here, Data has setters, so entries can be built or
 * changed in code as well as filled from a reply.
 */
package com.renledex.browser.request;

import java.util.List;

public class RExchangeScoreRecord extends BaseResponse<List<RExchangeScoreRecord.Data>> {
    public static class Data {
        private int score;
        private String name;
        /**
         * The day is kept as the text received. No date parsing happens here.
         */
        private String day;
        private int status;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
