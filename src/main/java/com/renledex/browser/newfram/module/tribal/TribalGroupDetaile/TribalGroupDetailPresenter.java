/*
 * Turns each action on the group detail screen into one request through apiStores, registered with
 * addSubscription, and hands the parsed model to the matching method of the view attached in the
 * constructor. The calls are independent: apart from that view they share no state, and none needs
 * to come before another. Only the detail and post-list requests report failures to the view; all
 * the others drop them.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BlockModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;

public class TribalGroupDetailPresenter extends BasePresenter<TribalGroupDetailView> {

    /**
     * Attaches the view at once, so mvpView is set before any request can complete.
     */
    public TribalGroupDetailPresenter(TribalGroupDetailView view) {
        attachView(view);

    }

    /**
     * Every callback in this class has the same shape: onSuccess forwards the model, onFailure
     * does nothing (the detail and post list requests pass it to getDataFail), and onCompleted
     * hides the loading indicator only while a view is attached.
     */
    public void getPostBlock(int group_id) {
        // The group id is sent unchanged, and the reply is forwarded as the BlockModel received.
        addSubscription(apiStores.getPostBlock(group_id),
                new ApiCallback<BlockModel>() {
                    @Override
                    public void onSuccess(BlockModel model) {
                        mvpView.getPostBlock(model);
                    }
                    // A failure reaches no view method; only the detail and post list requests call
                    // getDataFail.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                });

    }

    /**
     * Loads the group's header data. Unlike most requests here, a failure reaches the view as the
     * server's message.
     */
    public void getTribalGroupDetailData(int group_id) {
        addSubscription(apiStores.getTribalGroupDetailData(group_id),
                new ApiCallback<TribalGroupDetailModel>() {
                    @Override
                    public void onSuccess(TribalGroupDetailModel model) {
                        mvpView.getTribalGroupDetailData(model);
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }

                });


    }

    public void getGroupToPostListData(int group_id) {
        // Requests the group's TribalGroupTopListModel list and forwards it to
        // getGroupToPostListData.
        addSubscription(apiStores.getGroupToPostListData(group_id),
                new ApiCallback<TribalGroupTopListModel>() {
                    @Override
                    public void onSuccess(TribalGroupTopListModel model) {
                        mvpView.getGroupToPostListData(model);
                    }
                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }

                });

    }

    public void getGroupPostListData(int group_id,int page_no,int page_size,int type) {
        LogHelper.e("tag","getGroupToPostListData");
        // page_no, page_size and type are sent as given, with no range check here.
        addSubscription(apiStores.getGroupPostListData(group_id,page_no,page_size,type),
                new ApiCallback<TribalGrouppostListModel>() {
                    @Override
                    public void onSuccess(TribalGrouppostListModel model) {
                        mvpView.getGroupPostListData(model);
                        LogHelper.e("tag","getGroupToPostListDataSuccess");
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        // This uses the same getDataFail as the detail request, so msg is the only
                        // thing that tells the two failures apart.
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }

                });

    }

    public void PostReportData(int group_id,int post_id,int type_id) {
        // type_id is sent as given. The reply is typed as EnterGroupModel, the same model the join
        // request uses.
        addSubscription(apiStores.PostReportData(group_id,post_id,type_id),
                new ApiCallback<EnterGroupModel>() {
                    @Override
                    public void onSuccess(EnterGroupModel model) {
                        mvpView.PostReportData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }

                });

    }

    public void PostHandelData(int group_id,int post_id,int type) {
        // type is sent unchanged for the given post, and the PostHandleModel reply is forwarded as
        // received.
        addSubscription(apiStores.PostHandelData(group_id,post_id,type),
                new ApiCallback<PostHandleModel>() {
                    @Override
                    public void onSuccess(PostHandleModel model) {
                        mvpView.PostHandelData(model);
                    }


                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }

                });

    }

    public void getGroupReportTypeListData() {
        // Fetches the report type list with no arguments and forwards the ReportTypeModel reply.
        addSubscription(apiStores.getGroupReportTypeListData(),
                new ApiCallback<ReportTypeModel>() {
                    @Override
                    public void onSuccess(ReportTypeModel model) {
                        mvpView.getGroupReportTypeListData(model);
                    }
                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }

                });

    }

    public void getEnterGroupData(int group_id) {
        // Join request for the group. Its reply goes to the view's single-argument
        // getEnterGroupData.
        addSubscription(apiStores.getEnterGroupData(group_id),
                new ApiCallback<EnterGroupModel>() {
                    @Override
                    public void onSuccess(EnterGroupModel model) {
                        mvpView.getEnterGroupData(model);
                    }
                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }

                });

    }

    // marks or unmarks a post as favourite
    public void  getEnterGroupData(int group_id,int post_id) {
        // This overload shares its name with the join request but sends the favourite request and
        // delivers to getPostFavData, not getEnterGroupData.
        addSubscription(apiStores.getPostFavData(group_id,post_id),
                new ApiCallback<PostFavModel>() {
                    @Override
                    public void onSuccess(PostFavModel model) {
                        mvpView.getPostFavData(model);
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }

                });

    }


}
