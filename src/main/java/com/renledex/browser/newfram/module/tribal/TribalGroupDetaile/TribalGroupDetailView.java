/*
 * Callbacks that a screen implements so the presenter can deliver each request's reply: one method
 * per response model, a failure hook, and a pair of loading-indicator hooks.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.browser.newfram.model.BlockModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;

public interface TribalGroupDetailView {

    /**
     * Receives the server message when the detail or post-list request fails.
     */
    void getDataFail(String msg);

    void showLoading();

    void hideLoading();

   void getPostBlock(BlockModel model);
   void  getTribalGroupDetailData(TribalGroupDetailModel model);
   void  getGroupToPostListData(TribalGroupTopListModel model);
   void  getGroupPostListData(TribalGrouppostListModel model);
   /**
    * Report replies arrive as EnterGroupModel, the same type as join replies.
    */
   void PostReportData(EnterGroupModel model);
   void PostHandelData(PostHandleModel model);
   void  getGroupReportTypeListData(ReportTypeModel model);
   void getPostFavData(PostFavModel model);
   void getEnterGroupData(EnterGroupModel model);


}
