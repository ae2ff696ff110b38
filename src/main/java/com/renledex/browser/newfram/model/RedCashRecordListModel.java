/*
 * Describes a cash-record list response: a total amount and a list of entries, each with time,
 * week, applied and actual amounts as strings, and an int status. Nothing here assigns the fields,
 * so values come from outside the class and unfilled ones stay null or zero.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedCashRecordListModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_money;
        private List<ListBean> list;

        public String getTotal_money() {
            return total_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String time;
            private String week;
            private String apply_money;
            private int status;
            private String fact_money;

            public String getTime() {
                return time;
            }

            public String getWeek() {
                return week;
            }

            public String getApply_money() {
                return apply_money;
            }

            public int getStatus() {
                return status;
            }

            public String getFact_money() {
                return fact_money;
            }
        }
    }
}
