/*
 * Carries the count of coupons that can still be claimed as a single int in the data payload; the
 * count stays 0 until set.
 */
package com.renledex.browser.request;

/**
 * 获取优惠券可领取数量
 */
public class RCouponNum extends BaseResponse<RCouponNum.Data> {
    public static class Data {
        private int cashcoupon;  // 可领取的优惠券数量

        public int getCashcoupon() {
            return cashcoupon;
        }

        public void setCashcoupon(int cashcoupon) {
            this.cashcoupon = cashcoupon;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "cashcoupon=" + cashcoupon +
                    '}';
        }
    }
}
