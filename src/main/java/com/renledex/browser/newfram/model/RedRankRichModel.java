/*
 * Holds a ranking: the current user's rank and my_invete_num, plus a ranklist of entries with
 * award image, invite count, money and gold amounts, nickname and heam_img. Every value, counts
 * and amounts included, is a String, so sorting or arithmetic needs parsing first; as text, "10"
 * sorts before "9".
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedRankRichModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String my_rank;
        /**
         * Null when not filled; its order is kept as received, since nothing here sorts it.
         */
        private List<RanklistBean> ranklist;
        private String my_invete_num;

        public String getMy_rank() {
            return my_rank;
        }

        public List<RanklistBean> getRanklist() {
            return ranklist;
        }

        public String getMy_invete_num() {
            return my_invete_num;
        }

        public static class RanklistBean {
            private String award_img;
            private String invite_num;
            private String money_amount;
            private String nickname;
            private String gold_amount;
            private String heam_img;

            public String getAward_img() {
                return award_img;
            }

            public String getInvite_num() {
                return invite_num;
            }

            public String getMoney_amount() {
                return money_amount;
            }

            public String getNickname() {
                return nickname;
            }

            public String getGold_amount() {
                return gold_amount;
            }

            public String getHeam_img() {
                return heam_img;
            }
        }
    }
}
