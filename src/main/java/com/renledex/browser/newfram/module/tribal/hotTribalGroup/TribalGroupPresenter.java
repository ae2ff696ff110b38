/*
 * Connects the group list API to a TribalGroupView: loadData requests one page by type id, page
 * number and page size. It passes the model, the failure message, or completion on to
 * getDataSuccess, getDataFail or hideLoading.
 */
package com.renledex.browser.newfram.module.tribal.hotTribalGroup;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.HotGroupModel;

public class TribalGroupPresenter extends BasePresenter<TribalGroupView> {

    public TribalGroupPresenter(TribalGroupView mvpView) {
        attachView(mvpView);
    }

    public void loadData(int type_id, int mCurrentPage, int pageSize) {
        addSubscription(apiStores.getGroupListData(type_id, mCurrentPage, pageSize), new ApiCallback<HotGroupModel>() {

            @Override
            public void onSuccess(HotGroupModel model) {
                mvpView.getDataSuccess(model);

            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            // Completion is the one place where loading UI is hidden, so the view's spinner and
            // refresh state depend on it.
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
}
