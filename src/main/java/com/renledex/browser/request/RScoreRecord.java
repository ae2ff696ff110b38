/*
 * Response holding a list of points records, each with a name, a time and a points value, all kept
 * as Strings. getData returns a new empty list when the payload is null.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取积分记录
 */

public class RScoreRecord extends BaseResponse<List<RScoreRecord.Data>> {

    @Override
    public List<Data> getData() {
        if (this.data == null) {
            return new ArrayList<Data>();
        }
        return this.data;
    }

    public static class Data {
        private String name;
        private String time;
        private String points;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns time untrimmed and possibly null; the getter and setter call it Day.
         */
        public String getDay() {
            return time;
        }

        public void setDay(String time) {
            this.time = time;
        }

        /**
         * points is a String here, so callers must parse it to compute with it.
         */
        public String getScore() {
            return points;
        }

        public void setScore(String points) {
            this.points = points;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "name='" + name + '\'' +
                    ", time='" + time + '\'' +
                    ", points=" + points +
                    '}';
        }
    }
}
