/*
 * Extends BaseModel with a data object holding int experience and gold plus a float money, all
 * read-only; the ints read 0 and money 0.0 when not set.
 */
package com.renledex.browser.newfram.model;

public class RedCardNewBagModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int experience;
        private int gold;
        private float money;

        public int getExperience() {
            return experience;
        }

        public int getGold() {
            return gold;
        }

        public float getMoney() {
            return money;
        }
    }
}
