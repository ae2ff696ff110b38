/*
 * Extends BaseModel with a flat list of RedCardListModel.DataBeanX.DataBean entries, without the
 * grouping level of DataBeanX.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedCardFriendModel extends BaseModel {
    private List<RedCardListModel.DataBeanX.DataBean> data;

    public List<RedCardListModel.DataBeanX.DataBean> getData() {
        return data;
    }
}
