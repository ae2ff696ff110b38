/*
 * Extends BaseModel with one data object of result values: eight ints, a String kid and a float
 * money. Only money has a setter, so it can be changed after loading while the rest stays as
 * filled.
 */
package com.renledex.browser.newfram.model;

public class ReceiveFriendRedCardModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int user_status;
        private int experience;
        private int power;
        private int open_status;
        /**
         * rest_time and open_time are plain ints, and no unit is given for them here.
         */
        private int rest_time;
        private String kid;
        private int gold;
        private int odd;
        private int open_time;
        /**
         * A float holds about seven significant digits, so a value such as 0.1 is stored
         * approximately.
         */
        private float money;

        public int getUser_status() {
            return user_status;
        }

        public int getExperience() {
            return experience;
        }

        public int getPower() {
            return power;
        }

        public int getOpen_status() {
            return open_status;
        }

        public int getRest_time() {
            return rest_time;
        }

        public String getKid() {
            return kid;
        }

        public int getGold() {
            return gold;
        }

        public int getOdd() {
            return odd;
        }

        public int getOpen_time() {
            return open_time;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }
    }
}
