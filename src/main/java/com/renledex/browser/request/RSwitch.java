/*
 * Response carrying switch flags, successful when the inherited code is 1. Data defaults result to
 * true and shield to 0. showWeekMonthCard is true only when week_month_card_show equals 1, so an
 * unset value of 0 hides the card.
 */
package com.renledex.browser.request;

public class RSwitch extends BaseResponse<RSwitch.Data> {

    @Override
    public boolean isSuccess() {
        return code == 1;
    }

    public static class Data {
        private boolean result = true;
        private int shield = 0;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public int getShield() {
            return shield;
        }

        public void setShield(int shield) {
            this.shield = shield;
        }

        public boolean showWeekMonthCard() {
            return week_month_card_show == 1;
        }

        public void setWeek_month_card_show(int week_month_card_show) {
            this.week_month_card_show = week_month_card_show;
        }

        private int week_month_card_show;
    }
}
