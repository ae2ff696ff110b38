/*
 * Holds a friend's detail as a list of cards, reusing RedCardListModel's card type, plus a
 * UserBean that carries only a level string. Nothing here assigns the fields, so card and user
 * stay null until filled.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedFriendDetailModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RedCardListModel.DataBeanX.DataBean> card;
        private UserBean user;

        public List<RedCardListModel.DataBeanX.DataBean> getCard() {
            return card;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String level;

            public String getLevel() {
                return level;
            }
        }
    }
}
