/*
 * Holds VIP gift data in three levels: a DataBean with description texts and the user's recharge
 * amount, a list of DetailListBean sections each with a name, and in each section a list of
 * AwardListBean items with a name and an image.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class VipGiftModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String get_package_desc;
        private List<DetailListBean> detail_list;
        /**
         * Recharge amount is a String, so parse it before any arithmetic or comparison.
         */
        private String user_recharge_amount;
        private String package_desc;

        public String getGet_package_desc() {
            return get_package_desc;
        }

        public List<DetailListBean> getDetail_list() {
            return detail_list;
        }

        public String getUser_recharge_amount() {
            return user_recharge_amount;
        }

        public String getPackage_desc() {
            return package_desc;
        }

        public static class DetailListBean {
            private String detail_name;
            /**
             * Returned as is for each section, null or empty included.
             */
            private List<AwardListBean> award_list;

            public String getDetail_name() {
                return detail_name;
            }

            public List<AwardListBean> getAward_list() {
                return award_list;
            }

            public static class AwardListBean {
                private String award_name;
                private String award_img;

                public String getAward_name() {
                    return award_name;
                }

                public String getAward_img() {
                    return award_img;
                }
            }
        }
    }
}
