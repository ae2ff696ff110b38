/*
 * Result callbacks that `MobileGameNewDetailPresenter` invokes on its view, one per request, on
 * top of what `IBaseView` declares.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;

public interface MobileGameNewDetailView extends IBaseView {
    /**
     * Receives the full detail response, including one whose data is null; the implementation
     * decides how to handle that.
     */
    void getGameDetail(MobileGameDetailModel mobileGameDetailModel);
    void praiseCommentData(PraiseCommentModel praiseCommentModel) ;
    void getEventCommentListData(EventCommentListModel eventCommentListModel) ;
    void sendCommentData(SendCommentModel praiseCommentModel) ;
}
