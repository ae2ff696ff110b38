/*
 * Loads member pages and sends member deletions through apiStores, then passes the results to the
 * attached view. Each request is registered with addSubscription and an ApiCallback: success goes
 * to the matching view method, failure passes its message to getDataFail, and completion calls
 * hideLoading. Each callback first checks that mvpView is not null.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;

public class TribalGroupMemberPresenter extends BasePresenter<TribalGroupMemberView> {

    public TribalGroupMemberPresenter(TribalGroupMemberView mvpView) {
        // The view is attached at construction, so callbacks can reach it from the first request
        // on.
        super.attachView(mvpView);
    }
    //部落成员
    public void getGroupMemberData(int group_id, int page, int row) {
        // page and row go to the server unchanged; the activity asks for 10 rows and treats fewer
        // as the last page.
        addSubscription(apiStores.getGroupMemberData(group_id, page, row), new ApiCallback<TribalGroupMemberListModel>() {
            @Override
            public void onSuccess(TribalGroupMemberListModel model) {
                if (mvpView != null) {
                    mvpView.getGroupMemberData(model);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
            }
            @Override
            public void onCompleted() {
                // hideLoading runs on completion, ending the spinner and the pull-refresh
                // indicator.
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }
    //删除部落成员
    public void getDeleteGroupMemberData(int group_id, String member_list_ids) {
        addSubscription(apiStores.getDeleteGroupMemberData(group_id, member_list_ids), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null) {
                    mvpView.getDeleteGroupMemberData(model);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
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
