package com.renledex.browser.newfram.module.event;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.EventListModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface EventListView extends IBaseView {

    void getEventListData(EventListModel model);
}
