/*
 * Response for a promotion slot. data is one Data item describing what to show: image, game,
 * group, links and counts. A separate fuliData member beside data carries coupons, a code and a
 * sort value. The nested types only expose getters and nothing here checks or converts values, so
 * unset strings come back null and unset numbers as 0.
 */
package com.renledex.browser.request;

import java.util.List;

public class RGActivity extends BaseResponse<RGActivity.Data> {
    /**
     * Lives next to data rather than inside it. It stays null unless the parser fills it.
     */
    private FuliData fuliData;

    public FuliData getFuliData() {
        return fuliData;
    }

    /**
     * The single item of the slot. Its fields are returned exactly as received.
     */
    public static class Data {
        private String gameName;
        private int obj_id;
        private String img;
        private String gameLogo;
        /**
         * today_show_frequency and data_count are held as received. Nothing in this class counts
         * or limits showings.
         */
        private int today_show_frequency;
        private int groupId;
        private String groupTitle;
        private String url;
        private String downloadUrl;
        private int obj_type;
        /**
         * id is a String here, while obj_id and groupId are ints.
         */
        private String id;
        private int wy_dj_flag;
        private int sorts;
        private int data_count;

        public String getGameName() {
            return gameName;
        }

        public int getObj_id() {
            return obj_id;
        }

        public String getImg() {
            return img;
        }

        public String getGameLogo() {
            return gameLogo;
        }

        public int getToday_show_frequency() {
            return today_show_frequency;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getGroupTitle() {
            return groupTitle;
        }

        public String getUrl() {
            return url;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getObj_type() {
            return obj_type;
        }

        public String getId() {
            return id;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public int getSorts() {
            return sorts;
        }

        public int getData_count() {
            return data_count;
        }
    }

    /**
     * The block read into fuliData: a coupon list, a code and its own sorts value.
     */
    public static class FuliData {
        /**
         * May be null. getCoupon returns it unchanged, without an empty-list fallback.
         */
        private List<CouponData> coupon;
        private String code;
        private int sorts;

        public List<CouponData> getCoupon() {
            return coupon;
        }

        public String getCode() {
            return code;
        }

        public int getSorts() {
            return sorts;
        }

        /**
         * One coupon: an end-of-validity string, an amount, a name and a usable amount, all kept
         * as text.
         */
        public static class CouponData {
            private String validity_end;
            /**
             * The amounts are strings, so any arithmetic needs the caller to parse them first.
             */
            private String amount;
            private String name;
            private String amount_can_use;

            public String getValidity_end() {
                return validity_end;
            }

            public String getAmount() {
                return amount;
            }

            public String getName() {
                return name;
            }

            public String getAmount_can_use() {
                return amount_can_use;
            }
        }
    }
}
